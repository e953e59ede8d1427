/*
 * Side menu panel on the menu background, holding a column of icon-and-label buttons. One shared
 * click listener dispatches by which button was clicked. Back and change-desk show loading and
 * send the exit-room command, the hide button closes the panel, and the setting button opens the
 * setup dialog in a higher layer. show and hide call the base class, then run a slide animation.
 * The font created here is disposed here, while the atlas and background are left for their owner.
 */
package in.dalvino.sg.view.room.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.hall.dialog.GameSetup_View;

public class MenuView extends BaseView {

	private BitmapFont bitmapFont;
	private Label.LabelStyle labelStyle;

	private Group btnHide;
	private Group btnHelp;
	private Group btnBack;
	private Group btnChangeDesk;
	private Group btnSetting;

	/**
	 * One listener instance is attached to every button and tells them apart by reference;
	 * super.clicked runs the base listener's behaviour before dispatch.
	 */
	private ScaleEffectClickListener listener = new ScaleEffectClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor listenerActor = event.getListenerActor();
			if (listenerActor == btnBack) {
				ViewMgr.showLoading();
				// Back and change-desk send the same exit-room command. Change-desk differs only by
				// setting Constant.isChangeTable first.
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.EXITROOM);
			} else if (listenerActor == btnHelp) {

			} else if (listenerActor == btnHide) {
				hide();
			} else if (listenerActor == btnChangeDesk) {
				ViewMgr.showLoading();
				Constant.isChangeTable = true;
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.EXITROOM);
			} else if (listenerActor == btnSetting) {
				addActorInDialogHigherLayer(new GameSetup_View(null, 3));
			}

		}

	};

	public MenuView(TextureAtlas atlas, boolean isHasChangeDesk) {
		super(atlas, atlas.findRegion("img-caidanbeijing"));

		// The font is generated only for the characters in this string, so any new or changed
		// label text must have its characters added here.
		bitmapFont = TextUtils.getFreeTypeBitmapFont(25, "返回大厅帮助换桌 设置");
		labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);

		// The hide button reuses an arrow image turned 180 degrees and has an empty label.
		btnHide = createButtonItem("btn-fanhuianniu", "", true);
		btnHide.addListener(listener);

		btnHelp = createButtonItem("btn-bangzhu", "帮助");
		btnHelp.addListener(listener);

		btnBack = createButtonItem("btn-fanhuidating", "返回大厅");
		btnBack.addListener(listener);

		btnChangeDesk = createButtonItem("btn-huanzhuo", "换桌");
		btnChangeDesk.addListener(listener);

		btnSetting = createButtonItem("btn-shezhi", "设置");
		btnSetting.addListener(listener);

		VerticalGroup verticalGroup = new VerticalGroup();
		verticalGroup.padTop(5);
		// Spacing is 10 with the extra change-desk button and 40 without it.
		verticalGroup.center().space(isHasChangeDesk ? 10 : 40);
		verticalGroup.addActor(btnHide);
		verticalGroup.addActor(btnBack);

		// The change-desk button is always built and listened to, but joins the column only when
		// requested; disableExitAndChangeDesk still acts on it either way.
		if (isHasChangeDesk) {
			verticalGroup.addActor(btnChangeDesk);
		}
		verticalGroup.addActor(btnSetting);

		// The column is sized to the panel so center() centres the buttons within the panel.
		verticalGroup.setSize(getView().getWidth(), getView().getHeight());
		addActorInContentLayer(verticalGroup);
	}

	private Group createButtonItem(String imgPath, String label) {
		return createButtonItem(imgPath, label, false);
	}

	/**
	 * 旋转180
	 * 
	 * @param imgPath
	 * @param label
	 * @param hasRotation
	 * @return
	 */
	private Group createButtonItem(String imgPath, String label, boolean hasRotation) {
		VerticalGroup group = new VerticalGroup();
		group.center();
		Image img = createImage(imgPath);
		img.setOrigin(Align.center);
		if (hasRotation) {
			img.setRotation(180);
		}
		Label labCaidan = new Label(label, labelStyle);
		group.addActor(img);
		group.addActor(labCaidan);
		// Setting the size to the preferred size first makes the centre origin the true middle of
		// icon plus label.
		group.setSize(group.getPrefWidth(), group.getPrefHeight());
		group.setOrigin(Align.center);
		return group;
	}

	// 点击,直接禁用效果就行
	public void disableExitAndChangeDesk(boolean disable) {
		WidgetFactory.disableBtnEffect(btnBack, disable);
		WidgetFactory.disableBtnEffect(btnChangeDesk, disable);
	}

	@Override
	public boolean show() {
		boolean showRet = super.show();
		openCloseMenuAnim(true);
		return showRet;
	}

	@Override
	public boolean hide() {
		boolean hideRet = super.hide();
		openCloseMenuAnim(false);
		return hideRet;
	}

	/**
	 * 侧边栏进出,动画效果
	 * 
	 * @param isOpen
	 *            true表示进,false表示出
	 */
	private void openCloseMenuAnim(boolean isOpen) {
		// Example with width 300: opening jumps to x = -300 at once, then slides to 0 over 0.2s.
		// Closing first moves to x = 0 over 0.2s, then jumps to -300 with no duration.
		float totalWidth = getView().getWidth();
		MoveToAction moveToAction1 = Actions.moveTo(totalWidth * (isOpen ? -1 : 0), 0, isOpen ? 0f : 0.2f, Interpolation.circle);
		MoveToAction moveToAction2 = Actions.moveTo(isOpen ? 0 : -1 * totalWidth, 0, !isOpen ? 0 : 0.2f, Interpolation.circle);
		// Old moves are cleared so an open and a close issued close together never run mixed.
		getView().clearActions();
		getView().addAction(Actions.sequence(moveToAction1, moveToAction2));
	}

	@Override
	public boolean isNeedDisposeTextureAtlas() {
		return false;
	}

	@Override
	public boolean isNeedDisposeTextureBg() {
		return false;
	}

	@Override
	public void dispose() {
		// The base class disposes its own resources first; then the font created in the
		// constructor is released.
		super.dispose();
		if (bitmapFont != null) {
			bitmapFont.dispose();
			bitmapFont = null;
		}
	}
}
