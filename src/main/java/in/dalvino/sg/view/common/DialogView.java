/*
 * Builds a modal dialog for one of three cases: a lost server connection, too few coins to pay, or
 * quitting. The constructor stores the type, then initWidget picks the message label and
 * createCommon lays out the shared background, title and buttons around the point 640×360. A
 * single click listener is shared by both buttons. It checks which button was hit and the type,
 * then closes the dialog, exits the app, or closes and emits the open-shop command. The bitmap
 * font is static, so every dialog after the first reuses the one built on first use.
 */
package in.dalvino.sg.view.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.utils.TextUtils;

public class DialogView extends BaseView {

	/**
	 * Static, so the font is generated once and shared by all dialogs; its color, set to white on
	 * creation, is also the label color in labelStyle.
	 */
	private static BitmapFont btmFont;
	private ImageTextButton btnYes;
	private ImageTextButton btnNo;
	private DialogType type;
	private LabelStyle labelStyle;

	@Override
	public boolean isNeedDisposeTextureAtlas() {
		return false;
	}

	public enum DialogType {
		NoNet, NoEnoughMoneyPay, Quit
	}

	/**
	 * type is stored before initWidget runs because initWidget and createCommon both branch on it;
	 * a null type throws NullPointerException at the switch. The listener field is already set
	 * here, since field initializers run after super() and before the rest of the constructor
	 * body.
	 */
	public DialogView(TextureAtlas atlas, DialogType type) {
		super(atlas, null);
		this.type = type;
		initWidget();

	}

	private void initWidget() {
		if (btmFont == null) {
			btmFont = TextUtils
					.getFreeTypeBitmapFont(
							32,
							"您与服务器已断开!请重新进入游戏!您系统提示的金币不足是否充值！确定取消？您确定要退出游戏吗？");
			btmFont.setColor(Color.WHITE);
		}
		labelStyle = new LabelStyle(btmFont, btmFont.getColor());

		switch (type) {
		case NoNet:
			Label labNoNetMsg = new Label("您与服务器已断开！\n请重新进入游戏！",
					labelStyle);
			createCommon(labNoNetMsg);
			break;

		case NoEnoughMoneyPay:
			Label labMsg = new Label("您的金币不足！是否充值？", labelStyle);
			createCommon(labMsg);
			break;

		case Quit:
			Label labQuitMsg = new Label("您确定要退出游戏吗？", labelStyle);
			createCommon(labQuitMsg);
			break;
		default:
			break;
		}

	}

	/**
	 * Both buttons are always created and given the listener, but only the two-button types add
	 * btnNo to the content layer.
	 */
	private void createCommon(Actor act) {
		Image imgBg = createImage("img-tishikuangbeijing");
		imgBg.setPosition(640 - imgBg.getWidth() / 2, 360 - imgBg.getHeight()
				/ 2);
		addActorInContentLayer(imgBg);

		Label labSysHint = new Label("系统提示", labelStyle);
		// The title sits one and a half label heights below the background's top edge.
		labSysHint.setPosition(640 - labSysHint.getWidth() / 2, imgBg.getTop()
				- labSysHint.getHeight() * 1.5f);
		addActorInContentLayer(labSysHint);
		btnYes = WidgetFactory.createImageTextButton(createDrawable("btn-queren"), null, null, btmFont, "确定");
		btnNo = WidgetFactory.createImageTextButton(createDrawable("btn-quxiao"), null, null, btmFont, "取消");
		btnYes.addListener(listener);
		btnNo.addListener(listener);
		if (type == DialogType.NoEnoughMoneyPay || type == DialogType.Quit) {
			// The buttons sit 20 px on either side of x = 640; with a 160 px wide button, Yes
			// spans 460 to 620 and No starts at 660.
			btnYes.setPosition(640 - btnYes.getWidth() - 20, 210);
			btnNo.setPosition(640 + 20, 210);
			addActorInContentLayer(btnYes);
			addActorInContentLayer(btnNo);
		} else {
			btnYes.setPosition(640 - btnYes.getWidth() / 2, 210);
			addActorInContentLayer(btnYes);
		}
		// The message is added after the background, so it is drawn above it.
		act.setPosition(640 - act.getWidth() / 2, 360 - act.getHeight() / 2);
		addActorInContentLayer(act);
	}

	@Override
	public boolean isDrawShade() {
		return true;
	}

	private SoundEffectClickListener listener = new SoundEffectClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// getListenerActor returns the button the listener is attached to, not the inner label
			// or image that was hit, so the identity checks below hold wherever the button is
			// pressed.
			Actor listenerActor = event.getListenerActor();
			if (listenerActor == btnNo) {
				close();
			} else if (listenerActor == btnYes) {
				if (type == DialogType.NoNet || type == DialogType.Quit) {
					Constant.gdxGame.dispose();
					Constant.platformCommon.exitApp();
				} else if (type == DialogType.NoEnoughMoneyPay) {
					// The dialog is removed before the shop is opened.
					close();
					SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientOpenShop);
				}
			}
		}	
	};

	/**
	 * Only detaches the view from its parent; nothing is disposed here.
	 */
	private void close() {
		getView().remove();
	}
}
