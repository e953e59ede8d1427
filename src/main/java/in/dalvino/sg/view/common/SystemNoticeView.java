/*
 * Scrolls notice text from right to left across a banner near the top of the screen. Notices
 * arrive through addNotice. Every 20 seconds the window's act override also queues the next of the
 * two built-in messages in turn. Each act call moves every label 2 px left, drops labels whose
 * right edge has passed 0, and fades the banner out once none are left. Each label owns its own
 * font, which is disposed when the label scrolls off, on hide and on dispose.
 */
package in.dalvino.sg.view.common;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.UmengEvent;
import in.dalvino.sg.utils.GraphicsUtils;
import in.dalvino.sg.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯效果
 *
 */
public class SystemNoticeView extends BaseView {

	/**
	 * Built-in messages, queued in array order and repeated.
	 */
	private static final String[] clientMsgs = { "[系统]唯一官方客服QQ:12345678",
			"[系统]购买金币可以到商城购买" };

	/** 滚动 */
	private Window window;
	/**
	 * Index of the next built-in message; it wraps to 0 once it equals the array length.
	 */
	private int clientMsgIndex = 0;
	/**
	 * Seconds since the last built-in message check, reset to 0 at 20.
	 */
	private float clientIntervalTime = 0;
	private boolean isShow = false;
	/**
	 * Labels now scrolling, in the order added; the last one sets where the next one starts.
	 */
	private List<Label> listMsgs;

	public SystemNoticeView() {
		// The banner image gives the view its size; the view is centered horizontally at y = 540
		// and stays transparent until a message is added.
		super(null, new TextureRegion(GraphicsUtils.textureOptimize("data/hall/img-gonggaolan.png")));
		getView().setPosition(640 - getView().getWidth() / 2, 540);
		getView().addAction(Actions.alpha(0));
		listMsgs = new ArrayList<Label>();
		init();
	}

	private void init() {
		// A default BitmapFont serves only as the title font and is released in dispose.
		WindowStyle windowStyle = new WindowStyle(new BitmapFont(), Color.BLACK, null);

		window = new Window("", windowStyle) {
			// Because act is overridden, the timer and the scroll advance only while the window is
			// on a stage that is being acted.
			public void act(float delta) {
				clientIntervalTime += delta;
				if (clientIntervalTime >= 20f) {
					clientIntervalTime = 0;
					if (!isShow) {
						if (clientMsgIndex == clientMsgs.length) {
							clientMsgIndex = 0;
						}
						addNoticeMsg(clientMsgs[clientMsgIndex]);
						clientMsgIndex++;
					}
				}
				// The scroll runs on every act call at 2 px per call, whatever delta is.
				showSysMsg();
				super.act(delta);
			}
		};
		// 700 wide and two thirds of the banner height, placed at x = 100 and centered vertically.
		window.setSize(700, getView().getHeight() / 3 * 2);
		window.setPosition(100,
				getView().getHeight() / 2 - window.getHeight() / 2);
		addActorInContentLayer(window);
	}

	public void addNotice(JSONArray info) {
		Constant.platformCommon.umengEvent(UmengEvent.notice);
		// Only element 1 of the array is read as the message text.
		addNoticeMsg(info.getString(1));
		getView().toFront();
	}

	private void addNoticeMsg(String msg) {
		BitmapFont btmFont = TextUtils.getFreeTypeBitmapFont(25, msg);
		LabelStyle labelStyle_msg = new LabelStyle(btmFont, Color.YELLOW);
		final Label labCurrent = new Label(msg, labelStyle_msg);
		if (listMsgs.size() > 0) {
			Label labItem = listMsgs.get(listMsgs.size() - 1);
			// New labels keep an 80 px gap. If the last label's right edge is 80 px or more
			// left of width − 80, the new one starts at width − 80. Otherwise it starts 80 px
			// after the last one's right edge. For example, window 700 with the last label at
			// x = 500 and width 300 gives 880.
			if (labItem.getX() + labItem.getWidth() + 80 < window.getWidth() - 80) {
				labCurrent.setX(window.getWidth() - 80);
			} else {
				labCurrent
						.setX(labItem.getX() + labItem.getWidth() + 80);
			}
		} else {
			// The first label starts at the window's right edge, so it scrolls in from the right.
			labCurrent.setX(window.getWidth());
		}

		labCurrent
				.setY(window.getHeight() / 2 - labCurrent.getHeight() / 2);
		window.addActor(labCurrent);
		listMsgs.add(labCurrent);
		// The banner fades in over 0.2 s whenever a label is added.
		getView().addAction(Actions.alpha(1, 0.2f));
	}

	@Override
	public boolean show() {
		// One scroll step runs before the base show.
		showSysMsg();
		return super.show();
	}

	@Override
	public boolean hide() {
		// The banner fades over 0.3 s, but all labels are removed and their fonts freed at once.
		getView().addAction(Actions.alpha(0, 0.3f));
		for (int i = 0; i < listMsgs.size(); i++) {
			listMsgs.get(i).remove();
			listMsgs.get(i).getStyle().font.dispose();
		}
		listMsgs.clear();
		isShow = false;
		return super.hide();
	}

	private void showSysMsg() {
		for (int i = 0; i < listMsgs.size(); i++) {
			final Label labShow = listMsgs.get(i);
			float x = labShow.getX();
			labShow.setPosition(x - 2, labShow.getY());
			if (labShow.getWidth() + x < 0) {
				labShow.remove();
				labShow.getStyle().font.dispose();
				listMsgs.remove(labShow);
				// Removing shifts later labels down one place, so i steps back to avoid skipping
				// the next label.
				--i;
			}
		}
		if (listMsgs.size() == 0) {
			getView().addAction(Actions.alpha(0, 0.2f));
		}
	}

	@Override
	public void dispose() {
		// Afterwards window and listMsgs are null, so addNotice, show and hide must not be called
		// again.
		super.dispose();
		for (int i = 0; i < listMsgs.size(); i++) {
			listMsgs.get(i).getStyle().font.dispose();
		}
		listMsgs.clear();
		window.getStyle().titleFont.dispose();
		window = null;
		listMsgs = null;
	}
}
