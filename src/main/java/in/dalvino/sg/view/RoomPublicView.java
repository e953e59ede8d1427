/*
 * Runs the table screen for the public and elite rooms of a banker card game: it builds the fixed
 * widgets once, then reacts to server commands that SocketIOMgr hands to execute. The constructor
 * registers this view for nine command ids, and dispose unregisters the same nine. Room states 0
 * to 3 (ready, rob banker, bet, result) drive the buttons, clock and status label. A GAMEOVER
 * command starts a chain of callbacks: deal three cards per player, sweep a light to each player
 * in turn and flip their cards, then show the results. Players live in mapRoles by user id, and
 * each round's actors are cached until statusReady clears them.
 */
package in.dalvino.sg.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsRoomHundred;
import in.dalvino.sg.assets.loadtype.AssetsRoomPublic;
import in.dalvino.sg.assets.loadtype.AssetsSound;
import in.dalvino.sg.bean.User;
import in.dalvino.sg.bean.unhundred.PResultItem;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.enumerate.RoomPosition;
import in.dalvino.sg.enumerate.RoomType;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.logic.TaskSysLogic;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;
import in.dalvino.sg.utils.IBinder;
import in.dalvino.sg.utils.LogFast;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.room.PlayerRole;
import in.dalvino.sg.view.room.common.DotView;
import in.dalvino.sg.view.room.common.MenuView;
import in.dalvino.sg.view.room.common.PhoneMsgView;
import in.dalvino.sg.view.room.common.VictoryView;
import in.dalvino.sg.view.room.common.WaitPlayGroup;
import in.dalvino.sg.view.room.nohundred.ChipsBarView;
import in.dalvino.sg.view.room.nohundred.ClockView;
import in.dalvino.sg.view.room.nohundred.MandateView;
import in.dalvino.sg.view.room.nohundred.adapter.SimpleBettorActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 大众场、精英场
 */
public class RoomPublicView extends BaseView implements IActionExecutor {

	/**
	 * Each font is created from a size and a string that holds the characters its labels later
	 * show; dispose releases all five.
	 */
	private BitmapFont btmFontReadyMandate = TextUtils.getFreeTypeBitmapFont(25, "自动准备 托管");
	private BitmapFont btmFontGetBossReady = TextUtils.getFreeTypeBitmapFont(25, "抢庄不准备（）()0123456789 ");
	private BitmapFont btmFontCurrentStatus = TextUtils.getFreeTypeBitmapFont(30, "当前阶段1/4【准备阶段】当前3/4 【下注阶段】当前4/4 【发牌比牌】当前2/4 【抢庄阶段】");
	private BitmapFont btmFontRoomInfo = TextUtils.getFreeTypeBitmapFont(25, "大众场精英场 第0123456789桌");
	private BitmapFont btmFontResult = TextUtils.getFreeTypeBitmapFont(35, "本轮赢输：:庄家通杀赔123456789.0 ");
	private ClockView clockView;
	private MenuView menuView;
	private VictoryView victoryView;
	private MandateView mandateView;
	private ChipsBarView chipsBarView;
	private PhoneMsgView phoneMsgView;

	private Image btnMore;
	private ImageButton btnPaiXing;
	private ImageTextButton btnGetBoss;
	private ImageTextButton btnNoGetBoss;
	private ImageTextButton btnReay;
	private CheckBox cbxAutoReay;
	private CheckBox cbxMandate;
	private Image imgFapaiBox;
	private Image imgBoss;
	private Label labStatusInfo;
	private Label labCurrentResult;
	private Label labRoomInfo;
	private Image imgLight;

	private Group waitPlayGroup;

	/**
	 * Seats keyed by user id; the handlers look players up by the id found at index 1 of the
	 * command data. The local player is always put here by the constructor, and dispose empties
	 * the map and sets it to null.
	 */
	private Map<String, PlayerRole> mapRoles = new HashMap<String, PlayerRole>();
	/**
	 * Chip images from executeBet and point groups from showCardAnimeStep2 gathered during a
	 * round, so statusReady can take them all off the stage.
	 */
	private List<Actor> listCacheActors = new ArrayList<Actor>();
	/**
	 * One inner list of card images per player, in the same order as the reordered result list of
	 * executeGameOver, so inner list i belongs to result item i; each inner list ends with three
	 * cards.
	 */
	private List<List<Image>> listCacheAllCards = new ArrayList<List<Image>>();

	/**
	 * A single listener is shared by every clickable control and picks the branch by comparing the
	 * listener actor by identity. The rob and no-rob buttons send ROBBOSS with 1 or 0, and both
	 * then hide the pair. Auto-ready sends READY only when the box turns checked, not when it is
	 * cleared.
	 */
	private ScaleEffectClickListener listener = new ScaleEffectClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor listenerActor = event.getListenerActor();
			if (listenerActor == btnGetBoss) {
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.ROBBOSS, 1);
				showGetBossButton(false);
			} else if (listenerActor == btnNoGetBoss) {
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.ROBBOSS, 0);
				showGetBossButton(false);
			} else if (listenerActor == btnReay) {
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.READY);
				showReayButton(false);
			} else if (listenerActor == cbxAutoReay) {
				if (cbxAutoReay.isChecked()) {
					SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.READY);
					showReayButton(false);
				}
			} else if (listenerActor == cbxMandate) {
				if (cbxMandate.isChecked()) {
					// The box is cleared at once, so it turns on only when the mandate dialog
					// confirms through its IBinder callback further down.
					cbxMandate.setChecked(false);
					mandateView.show();
				}
			} else if (listenerActor == btnMore) {
				menuView.show();
			} else if (listenerActor == btnPaiXing) {
				// The card-type list image was stored as this button's user object in initWidget.
				Actor userObject = (Actor) btnPaiXing.getUserObject();
				userObject.setVisible(true);
			}
		}
	};

	/**
	 * initWidget has to run before executeAddPlayer(null), because showReayButton reads
	 * cbxAutoReay and btnReay, which initWidget creates.
	 */
	public RoomPublicView() {
		super(AssetsRoomPublic.atlasRoom, new TextureRegion(AssetsRoomPublic.ttureRoomBg));
		AssetsSound.playBg();
		initWidget();

		SocketIOMgr.register(Cmd.ADDPLAYER, this);
		SocketIOMgr.register(Cmd.ROOMSTATE, this);
		SocketIOMgr.register(Cmd.ROBBOSS, this);
		SocketIOMgr.register(Cmd.BET, this);
		SocketIOMgr.register(Cmd.GAMEOVER, this);
		SocketIOMgr.register(Cmd.EXITROOM, this);
		SocketIOMgr.register(Cmd.READY, this);
		SocketIOMgr.register(Cmd.REMOVEPLAYER, this);
		SocketIOMgr.register(Cmd.JOINROOM, this);

		{ // 先显示自己
			// The local player takes the Default seat before any ADDPLAYER command for the other
			// seats arrives.
			executeAddPlayer(null);
		}

		// When the joined game is already running, an overlay is shown in the top layer;
		// statusReady removes it at the next ready state.
		if (Constant.Room_Type.isStart) {
			waitPlayGroup = new WaitPlayGroup(AssetsRoomHundred.ttureWaitingBg).getWaitPlayGroup();
			addActorInTopLayer(waitPlayGroup);
		}
	}

	private void testMethod() {
		{
			int posIndex = RoomPosition.gamePos[Constant.Room_Type.posIndex][3];
			User bean = new User("1", "1", 100L, "玩家1", "1", "头像", "地区", 150L, "玩家1", "man");
			PlayerRole role = new PlayerRole(this, bean, RoomPosition.checkPosition(posIndex), false);
			mapRoles.put(bean.getId(), role);
		}

		{
			int posIndex = RoomPosition.gamePos[Constant.Room_Type.posIndex][2];
			User bean = new User("2", "2", 1000L, "玩家2", "2", "头像", "地区", 1500L, "玩家2", "man");
			PlayerRole role = new PlayerRole(this, bean, RoomPosition.checkPosition(posIndex), false);
			mapRoles.put(bean.getId(), role);
		}

		{
			int posIndex = RoomPosition.gamePos[Constant.Room_Type.posIndex][1];
			User bean = new User("3", "3", 10000L, "玩家3", "3", "头像", "地区", 15000L, "玩家3", "man");
			PlayerRole role = new PlayerRole(this, bean, RoomPosition.checkPosition(posIndex), false);
			mapRoles.put(bean.getId(), role);
		}

		{
			int posIndex = RoomPosition.gamePos[Constant.Room_Type.posIndex][0];
			User bean = new User("4", "4", 100000L, "玩家4", "4", "头像", "地区", 150000L, "玩家4", "man");
			PlayerRole role = new PlayerRole(this, bean, RoomPosition.checkPosition(posIndex), false);
			mapRoles.put(bean.getId(), role);
		}
	}

	/**
	 * Showing snaps the box to y = 720, just above the top of the 720-high layout, then slides it
	 * down to 660 in 0.3 s. Hiding slides it back to 720. clearActions stops a slide that is still
	 * running from fighting the new one.
	 */
	public void showFapai(boolean isShow) {
		if (isShow) {
			MoveToAction action_1 = Actions.moveTo(imgFapaiBox.getX(), 720);
			MoveToAction action_2 = Actions.moveTo(imgFapaiBox.getX(), 660, 0.3f);
			imgFapaiBox.clearActions();
			imgFapaiBox.addAction(Actions.sequence(action_1, action_2));
		} else {
			MoveToAction action_1 = Actions.moveTo(imgFapaiBox.getX(), 720, 0.3f);
			imgFapaiBox.clearActions();
			imgFapaiBox.addAction(action_1);
		}
	}

	/**
	 * Positions use a 1280 x 720 layout, so 640 and 360 are the horizontal and vertical centres.
	 */
	private void initWidget() {
		{ // 当前牌局结果
			Image imgCurrentResultBg = createImage("img-zongzhuxinxi");
			// Centred horizontally with its top edge at the top of the screen.
			imgCurrentResultBg.setPosition(640 - imgCurrentResultBg.getWidth() / 2, 720 - imgCurrentResultBg.getHeight());
			addActorInContentLayer(imgCurrentResultBg);

			labCurrentResult = new Label("", new LabelStyle(btmFontResult, Color.WHITE));
			labCurrentResult.setAlignment(Align.center);
			labCurrentResult.setSize(350, 50);
			// Vertically centred on the background: y = bgY + bgHeight / 2 - 25, since the label
			// is 50 high.
			labCurrentResult.setPosition(640 - labCurrentResult.getWidth() / 2, imgCurrentResultBg.getY() + (imgCurrentResultBg.getHeight() / 2 - labCurrentResult.getHeight() / 2));
			addActorInContentLayer(labCurrentResult);
		}

		{ // 菜单、手机消息、牌型
			btnMore = new Image(AssetsRoomPublic.atlasCommon.findRegion("btn-fanhuianniu"));
			btnMore.setOrigin(Align.center);
			btnMore.setPosition(40, 720 - btnMore.getHeight() - 5);
			btnMore.addListener(listener);
			addActorInContentLayer(btnMore);

			// 菜单界面
			menuView = new MenuView(AssetsRoomHundred.atlasCommon, true);
			menuView.disableExitAndChangeDesk(false);
			Group view = menuView.getView();
			menuView.hide();
			addActorInDialogHigherLayer(view);

			// 手机消息界面
			phoneMsgView = new PhoneMsgView(AssetsRoomHundred.atlasCommon.findRegion("img-dianchikuang"), AssetsRoomHundred.atlasCommon.findRegion("img-dianchiliang"));
			Actor showView = phoneMsgView.getShow();
			showView.setPosition(1280 - showView.getWidth() - 80, 720 - showView.getHeight() - 20);
			addActorInContentLayer(showView);

			// 牌型按钮
			btnPaiXing = createImageButton(AssetsRoomPublic.atlasCommon, "btn-paixing2", "btn-paixing1");
			btnPaiXing.setX(30);
			btnPaiXing.setY(3);
			btnPaiXing.addListener(listener);

			// 牌型列表
			final Image imgPaiXing = new Image(AssetsRoomPublic.tturePaixingBg);
			imgPaiXing.setPosition(10, 360 - imgPaiXing.getHeight() / 2);
			imgPaiXing.addListener(new SoundEffectClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					imgPaiXing.setVisible(!imgPaiXing.isVisible());
				}
			});
			imgPaiXing.setVisible(false);
			addActorInDialogLayer(imgPaiXing);

			// The button is added after the list, but the list sits in the dialog layer, so it
			// still draws above the button when it is opened.
			addActorInContentLayer(btnPaiXing);
			// 点击牌型按钮时显示牌型列表
			btnPaiXing.setUserObject(imgPaiXing);
		}

		{ // 当前房间类型和号码
			// Any room type other than PUBLIC is labelled as the elite room here.
			boolean isPublic = Constant.Room_Type == RoomType.PUBLIC;
			String roomTypeName = isPublic ? "大众场" : "精英场";
			String roomNum = " 第" + Constant.Room_Type.roomNumber + "桌";
			labRoomInfo = new Label(roomTypeName + roomNum, new LabelStyle(btmFontRoomInfo, Color.WHITE));
			labRoomInfo.setHeight(50);
			labRoomInfo.setAlignment(Align.center);
			labRoomInfo.setPosition(180, 720 - labRoomInfo.getHeight() - 15);
			addActorInContentLayer(labRoomInfo);
		}

		{ // 发牌盒子
			imgFapaiBox = new Image(ttureAtlas.findRegion("img-kacao"));
			// Starts at y = 720, off the top edge; showFapai slides it into view during dealing.
			imgFapaiBox.setPosition(640 - imgFapaiBox.getWidth() / 2, 720);
			addActorInContentLayer(imgFapaiBox);
		}

		{ // 抢庄、准备按钮
			// The rob button sits right of centre at x = 660, the no-rob button ends 20 px left of
			// centre, and the ready button is centred higher up at y = 233.
			btnGetBoss = creaTextButton("抢庄", "btn-dapaianniu1", btmFontGetBossReady);
			btnGetBoss.setPosition(660, 2);
			btnNoGetBoss = creaTextButton("不抢", "btn-dapaianniu2", btmFontGetBossReady);
			btnNoGetBoss.setPosition(640 - btnNoGetBoss.getWidth() - 20, 2);
			btnReay = creaTextButton("准备", "btn-dapaianniu1", btmFontGetBossReady);
			btnReay.setPosition(640 - btnReay.getWidth() / 2, 233);

			btnGetBoss.addListener(listener);
			btnNoGetBoss.addListener(listener);
			btnReay.addListener(listener);
			addActorInContentLayer(btnGetBoss);
			addActorInContentLayer(btnNoGetBoss);
			addActorInContentLayer(btnReay);
		}

		{// 自动准备和托管
			Image imgRightBg = new Image(AssetsRoomPublic.atlasRoom.findRegion("img-kaiguanbeijing"));
			imgRightBg.setPosition(1280 - imgRightBg.getWidth(), 0);
			addActorInContentLayer(imgRightBg);

			Table tableReayMandate = new Table();
			// Cells get 35 px of right spacing, which separates the two columns.
			tableReayMandate.center().defaults().space(0, 35, 0, 0);
			tableReayMandate.padBottom(5);
			tableReayMandate.padRight(10);

			LabelStyle labelStyle = new LabelStyle(btmFontReadyMandate, Color.WHITE);
			TextureRegionDrawable drawableOff = new TextureRegionDrawable(AssetsRoomPublic.atlasCommon.findRegion("btn-shezhi-kaiguan2"));
			TextureRegionDrawable drawableOn = new TextureRegionDrawable(AssetsRoomPublic.atlasCommon.findRegion("btn-shezhi-kaiguan1"));
			CheckBoxStyle cbxStyle = new CheckBoxStyle(drawableOff, drawableOn, btmFontReadyMandate, Color.WHITE);

			Label labReay = new Label("自动准备", labelStyle);
			labReay.setAlignment(Align.center);
			Label labMandate = new Label("托管", labelStyle);
			labMandate.setAlignment(Align.center);

			cbxAutoReay = new CheckBox("", cbxStyle);
			cbxMandate = new CheckBox("", cbxStyle);
			cbxMandate.addListener(listener);
			cbxAutoReay.addListener(listener);

			// Both columns take the width of the auto-ready label plus 10, so the two labels and
			// switches line up in equal columns.
			tableReayMandate.defaults().width(labReay.getWidth() + 10);
			tableReayMandate.add(labReay);
			tableReayMandate.add(labMandate).row();
			// The switches are drawn at 60 percent of the size of their drawables.
			tableReayMandate.add(cbxAutoReay).center().size(cbxAutoReay.getWidth() * 0.6f, cbxAutoReay.getHeight() * 0.6f);
			tableReayMandate.add(cbxMandate).center().size(cbxMandate.getWidth() * 0.6f, cbxMandate.getHeight() * 0.6f);
			// Sized to its preferred size, then anchored to the bottom-right corner above the
			// background image.
			tableReayMandate.setSize(tableReayMandate.getPrefWidth(), tableReayMandate.getPrefHeight());
			tableReayMandate.setPosition(1280 - tableReayMandate.getWidth(), 0);
			addActorInContentLayer(tableReayMandate);
		}

		{
			// 托管设置界面
			// 确认托管后勾选托管开关
			mandateView = new MandateView(new IBinder() {
				@Override
				public void doListener() {
					// Called back by MandateView on confirmation; this is the only place the
					// mandate box is turned on.
					cbxMandate.setChecked(true);
				}
			});
			mandateView.hide();
			addActorInDialogHigherLayer(mandateView.getView());
		}
		// ===========================================================以下动态显示============================================================
		{
			// 闹钟(牌局状态)
			clockView = new ClockView(ttureAtlas.findRegion("img-naozhong"));
			// Centred horizontally, 80 px above the screen centre.
			clockView.setPosition(640 - clockView.getWidth() / 2, 360 - clockView.getHeight() / 2 + 80);
			addActorInDialogLayer(clockView);

			// 派牌灯光
			imgLight = new Image(ttureAtlas.findRegion("img-dapaisaoguang"));
			// The origin is at the top middle of the image, so rotation swings the beam around
			// that point, and the position puts that point at the screen centre (y = 360). Scaling
			// to 0 keeps it invisible until showCardAnimeStep1 scales it up.
			imgLight.setOrigin(imgLight.getWidth() / 2, imgLight.getHeight());
			imgLight.addAction(Actions.scaleTo(0, 0));
			imgLight.setPosition(640 - imgLight.getWidth() / 2, 360 - imgLight.getHeight());
			imgLight.setZIndex(Integer.MAX_VALUE);
			addActorInContentLayer(imgLight);

			// 状态显示
			labStatusInfo = new Label("", new LabelStyle(btmFontCurrentStatus, Color.YELLOW));
			labStatusInfo.setSize(350, 50);
			labStatusInfo.setAlignment(Align.center);
			labStatusInfo.setPosition(640 - labStatusInfo.getWidth() / 2, 490);
			addActorInContentLayer(labStatusInfo);
		}

		{
			chipsBarView = new ChipsBarView(this);
		}

		// Both button groups start hidden; executeAddPlayer(null) may then show the ready button.
		showReayButton(false);
		showGetBossButton(false);
	}

	/**
	 * With auto-ready checked, a request to show sends READY at once and recurses with false to
	 * hide the button. For example, statusReady calls this with true: if the box is checked, no
	 * button appears and the server gets READY.
	 */
	public void showReayButton(boolean isShow) {
		if (cbxAutoReay.isChecked() && isShow) {
			SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.READY);
			showReayButton(false);
		} else {
			btnReay.setVisible(isShow);
		}
	}

	/**
	 * The rob and no-rob buttons are always shown or hidden together.
	 */
	public void showGetBossButton(boolean isShow) {
		btnGetBoss.setVisible(isShow);
		btnNoGetBoss.setVisible(isShow);
	}

	// 创建文字按钮
	private ImageTextButton creaTextButton(String content, String downStr, BitmapFont font) {
		// Only the up drawable is set, with no down or checked image. Transform and a centred
		// origin make scale and rotation act around the button's centre.
		ImageTextButton imgBtn = new ImageTextButton(content, new ImageTextButtonStyle(createDrawable(downStr), null, null, btmFontGetBossReady));
		imgBtn.setOrigin(Align.center);
		imgBtn.setTransform(true);
		return imgBtn;
	}

	// =========================================================以下是接收动作的处理===================================================

	@Override
	public void execute(Action action) throws Exception {
		// Dispatches on the command id; any id not listed here is ignored.
		int what = action.what;
		JSONArray jaData = action.jaData;
		if (what == Cmd.ADDPLAYER) {
			executeAddPlayer(jaData);
		} else if (what == Cmd.ROOMSTATE) { // 房间进入下一个状态
			executeRoomStatus(jaData);
		} else if (what == Cmd.ROBBOSS) {
			executeRobBoss(jaData);
		} else if (what == Cmd.BET) {
			executeBet(jaData);
		} else if (what == Cmd.GAMEOVER) {
			executeGameOver(jaData);
		} else if (what == Cmd.EXITROOM) {
			executeExitRoom(jaData);
		} else if (what == Cmd.READY) {
			executeReady(jaData);
		} else if (what == Cmd.REMOVEPLAYER) {
			executeRemovePlayer(jaData);
		} else if (what == Cmd.JOINROOM) {
			executeJoinRoom(jaData);
		}
	}

	/**
	 * Data layout: [1] state code, [2] seat index, [3] started flag, [4] room number, [5] bet
	 * array for non-hundred rooms. Code 1 stores these and switches to the room screen. Codes 0
	 * and 2 show a message and go back to the hall. Code 11 cancels a pending table change. Any
	 * other code does nothing.
	 */
	private void executeJoinRoom(JSONArray jaData) {
		LogFast.info("================进入房间指令  分割线===============");
		int stateCode = jaData.getIntValue(1);
		int pos = jaData.getIntValue(2);
		boolean isStart = jaData.getIntValue(3) != 0;
		if (stateCode == 1) {
			Constant.Room_Type.isStart = isStart;
			if (Constant.Room_Type != RoomType.HUNDRED) { // 大众场或是精英场
				// The posIndex stored here is the row that executeAddPlayer later uses in
				// RoomPosition.gamePos to turn server seats into screen seats.
				Constant.Room_Type.bets = jaData.getJSONArray(5).toArray(new Integer[4]);
				Constant.Room_Type.posIndex = pos;
				Constant.Room_Type.roomNumber = jaData.getString(4);
			}
			SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientRoom, 1);

		} else if (stateCode == 0) {
			Constant.platformCommon.toast("金币不够,你已被淘汰!即将离开本桌...");
			SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientHall, 1);
		} else if (stateCode == 2) {
			Constant.platformCommon.toast("金币超过了该房限制，即将离开本桌...");
			SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientHall, 1);
		} else if (stateCode == 11) {
			ViewMgr.hideLoading();
			Constant.isChangeTable = false;
			ViewMgr.showToast("游戏未结束！无法退出！");
		}
	}

	/**
	 * Takes the player out of the map first, then removes that player's actors from the stage.
	 */
	private void executeRemovePlayer(JSONArray jaData) {
		String strId = jaData.getString(1);
		PlayerRole role = mapRoles.remove(strId);
		role.removeAndDispose();
	}

	/**
	 * During a table change, the view asks to join a new room of the same type instead of leaving.
	 * Otherwise the score at index 1, when present, updates the local user before the return to
	 * the hall.
	 */
	private void executeExitRoom(JSONArray jaData) {
		if (Constant.isChangeTable) {
			LoadingView.strLoadingMsg = "换桌中";
			SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.JOINROOM, Constant.Room_Type.type);
			ViewMgr.hideLoading();
			Constant.isChangeTable = false;
		} else {
			if (jaData != null && jaData.size() >= 2) {
				long numScore = jaData.getLongValue(1);
				Constant.beanUser.setScore(numScore);
			}
			LoadingView.strLoadingMsg = "返回大厅中";
			SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientHall, 1);
			ViewMgr.hideLoading();
		}
	}

	/**
	 * A ready player is also marked as taking part in the round.
	 */
	private void executeReady(JSONArray jaData) {
		String strId = jaData.getString(1);
		PlayerRole role = mapRoles.get(strId);
		role.setReady(true);
		role.setPlayering();
	}

	/**
	 * Data: [1] player id, [2] chip amount, [3] score after the bet. The chip image is looked up
	 * as "chip" + amount, so each amount needs a matching atlas region. The chip starts at the
	 * player's card spot, shrinks to 70 percent at once, then after 0.2 s flies in 0.35 s to a
	 * random point with x in [457, 634) and y in [380, 418).
	 */
	private void executeBet(JSONArray jaData) {
		String strId = jaData.getString(1);
		long numBetChips = jaData.getLongValue(2);
		long numCurrentScore = jaData.getLongValue(3);// 这个下注后的金额

		AssetsSound.playBet();

		PlayerRole role = mapRoles.get(strId);
		role.getBettorActor().showChip(numBetChips); // 下注筹码
		role.getBettorActor().showScore(numCurrentScore); // 显示头像金额

		Vector2 vector2 = role.getCardPos(); // 1.开始点
		Image imgChip = new Image(AssetsRoomPublic.atlasChips.findRegion("chip" + numBetChips));
		imgChip.setPosition(vector2.x, vector2.y);
		addActorInContentLayer(imgChip);
		listCacheActors.add(imgChip);

		float px = (float) Math.random() * 177 + 457; // 2.移动区间X
		float py = (float) Math.random() * 38 + 380; // 2.移动区间Y
		
		imgChip.addAction(Actions.scaleTo(0.7f, 0.7f));
		imgChip.addAction(Actions.delay(0.2f, Actions.moveTo(px, py, 0.35f)));
		// The player's own bet ends their choice, so the chip bar is hidden.
		if (strId.equals(Constant.beanUser.getId())) {
			chipsBarView.hideChipsBar();
		}
	}

	/**
	 * The first item is moved to the end and the list is reversed, so [A, B, C, D] becomes [B, C,
	 * D, A] and then [A, D, C, B]. The server's first item stays at index 0, which sendCardAnime
	 * uses as the banker seat for the light, and the rest run in reverse order.
	 */
	private void executeGameOver(JSONArray jaData) {
		String strJson = jaData.getString(1);
		List<PResultItem> listResultItems = JSONArray.parseArray(strJson, PResultItem.class);
		PResultItem remove = listResultItems.remove(0);
		listResultItems.add(remove);
		Collections.reverse(listResultItems);

		showFapai(true);
		sendCardAnime(listResultItems, 0);
	}

	/**
	 * Deals one face-down card per call, and each card's finishing action calls this again with
	 * currentCount + 1. Counts 3k to 3k + 2 go to result item k, because a new inner list starts
	 * whenever the count divides by 3. With 4 players, counts 0 to 11 deal 12 cards, and call 12
	 * finds 4 lists with 3 cards in the last one, so dealing stops.
	 */
	private void sendCardAnime(final List<PResultItem> listResultItems, final int currentCount) {
		int size = listCacheAllCards.size();
		// This needs listCacheAllCards to be empty when GAMEOVER arrives; statusReady empties it.
		if (size == listResultItems.size()) {
			List<Image> listImage = listCacheAllCards.get(size - 1);
			if (listImage.size() == 3) { // 所有人的牌发一遍了,可以进行下一步动画
				showFapai(false);

				PResultItem bossItem = listResultItems.get(0);
				RoomPosition posBoss = mapRoles.get(bossItem.getId()).getPosition();
				showCardAnimeStep1(posBoss, listResultItems, 0);
				return;
			}
		}

		Image imgCard = new Image(AssetsRoomHundred.atlasCards.findRegion("beimian"));
		AssetsSound.playFapai();
		// Cards are 64 x 86 and start turned -90 degrees, so they lie sideways under the box and
		// turn upright during the flight.
		imgCard.setSize(64, 86);
		imgCard.setRotation(-90);
		imgCard.setPosition(imgFapaiBox.getX() + (imgFapaiBox.getWidth() / 2 - imgCard.getWidth() / 2), imgFapaiBox.getY() - imgCard.getHeight() / 3);
		imgCard.setOrigin(Align.center);
		addActorInContentLayer(imgCard);

		if (currentCount % 3 == 0) { // 每个玩家的第一张牌时新建牌列表
			listCacheAllCards.add(new ArrayList<Image>());
		}

		PResultItem resultItem = listResultItems.get(listCacheAllCards.size() - 1);
		PlayerRole role = mapRoles.get(resultItem.getId());
		Vector2 vector2 = role.getCardPos();
		List<Image> listRoleCards = listCacheAllCards.get(listCacheAllCards.size() - 1); // 再拿到
		listRoleCards.add(imgCard);
		// Cards sit side by side 64 px apart: the third card's x is cardPos.x + 128.
		float px = vector2.x + (listRoleCards.size() - 1) * imgCard.getWidth(); // 终点
		float py = vector2.y;
		float sx = Math.abs(imgCard.getX() - px); // 长度
		float sy = Math.abs(imgCard.getY() - py);
		// Duration is 0.05 s per 200 px of straight-line distance, so a 400 px flight takes 0.1 s.
		float delta = (float) (0.05f * (Math.sqrt(sx * sx + sy * sy) / 200)); // 持续时间

		MoveToAction moveToStep1 = Actions.moveTo(px, py, delta);
		RotateToAction rotateToStep2 = Actions.rotateTo(0, delta);
		ParallelAction parallelStep1 = Actions.parallel(moveToStep1, rotateToStep2);

		imgCard.addAction(Actions.sequence(parallelStep1, Actions.run(new Runnable() {
			@Override
			public void run() {
				sendCardAnime(listResultItems, currentCount + 1);
			}
		})));
	}

	// 灯光依次照向玩家看牌
	private void showCardAnimeStep1(final RoomPosition posBoss, final List<PResultItem> listResultItems, final int count) {
		if (count >= listResultItems.size()) { // 整个派牌动画结束
			showCardAnimeStep3(listResultItems);
			return;
		}

		final PResultItem resultItem = listResultItems.get(count);
		RoomPosition posGetter = mapRoles.get(resultItem.getId()).getPosition();
		AssetsSound.playLook();

		float scaleX = 1.5f;
		float scaleY = 1.5f;
		float duration = 0.5f;
		switch (posGetter) {
		// The local seat uses a wider, flatter beam (2 x 0.9) than the 1.5 x 1.5 used for the
		// other seats.
		case Default:
			scaleX = 2;
			scaleY = 0.9f;
			break;
		default:
		}
		// The angle comes from a table indexed by banker seat and target seat; when the target is
		// the banker, the turn is instant.
		int rotation = RoomPosition.lightRotation[posBoss.position][posGetter.position];
		RotateToAction rotateToStep1 = Actions.rotateTo(rotation, posBoss == posGetter ? 0 : duration);
		ScaleToAction scaleToStep2 = Actions.scaleTo(scaleX, scaleY, duration);
		imgLight.addAction(Actions.sequence(Actions.parallel(rotateToStep1, scaleToStep2), Actions.run(new Runnable() {
			@Override
			public void run() {
				showCardAnimeStep2(posBoss, listResultItems, count, resultItem);
			}
		})));
	}

	// 最后把结果都显示出来
	private void showCardAnimeStep3(List<PResultItem> listResultItems) {
		boolean isBossTongWin = true; // 庄家通杀
		boolean isBossTongFail = true; // 庄家通赔
		long numResult = 0;
		for (PResultItem resultItem : listResultItems) {
			String strId = resultItem.getId();
			PlayerRole role = mapRoles.get(strId);
			SimpleBettorActor bettorActor = role.getBettorActor();
			bettorActor.showLevel(resultItem.getLevel());
			bettorActor.showScore(resultItem.getScore());

			if (Constant.beanUser.getId().equals(strId)) {
				numResult = resultItem.getClip();
				if (numResult < 0) {
					bettorActor.showResult(numResult);
				}
				//用来判断做哪种任务
				if (Constant.Room_Type == RoomType.PUBLIC){
					TaskSysLogic.doRoomTask_Public_230();
					TaskSysLogic.doRoomTask_Public_250();
				}else if (Constant.Room_Type == RoomType.ELITE){
					TaskSysLogic.doRoomTask_Elite_270();
				}
			} else {
				bettorActor.showResult(resultItem.getClip());
			}

			if (!resultItem.isBoss()) {
				if (resultItem.getClip() > 0)
					isBossTongWin = false;
				if (resultItem.getClip() < 0)
					isBossTongFail = false;
			}
		}

		if (numResult > 0) {
			victoryView = new VictoryView(AssetsRoomPublic.atlasWin, numResult);
			addActorInDialogHigherLayer(victoryView.getView());
		}

		String strContent = "";
		if (isBossTongWin) {
			strContent = "庄家通杀";
		} else if (isBossTongFail) {
			strContent = "庄家通赔";
		} else if (numResult != 0) {
			strContent = "本轮" + (numResult > 0 ? "赢" : "输") + Math.abs(numResult);
		}
		labCurrentResult.setText(strContent);
	}

	/**
	 * Every card runs the same sequence at once, right to left: slide onto the first card, wait
	 * 0.3 s, change face, slide back, about 0.9 s in all. Only the last card's runnable changes
	 * the faces, setting card k to getCard()[k] for all cards together. Card 0, which does not
	 * move, also appends the point display and the call to the next player, so the next step
	 * starts when the flip ends.
	 */
	private void showCardAnimeStep2(final RoomPosition boss, final List<PResultItem> listResultItems, final int index, final PResultItem resultItem) {
		float delta = 0.3f;
		final List<Image> listPlayerCards = listCacheAllCards.get(index);
		Image imgCardFirst = listPlayerCards.get(0); // 第一张牌不动,每张牌的位置

		for (int i = listPlayerCards.size() - 1; i >= 0; i--) { // 从右往左翻
			final Image image = listPlayerCards.get(i);
			float x = image.getX();
			float y = image.getY();

			MoveToAction moveToClose = Actions.moveTo(imgCardFirst.getX(), imgCardFirst.getY(), delta);
			RunnableAction runChangeCard = Actions.run(new Runnable() {
				@Override
				public void run() {
					// 换最后一张改了所有牌
					if (listPlayerCards.indexOf(image) == listPlayerCards.size() - 1) {
						String[] strCards = resultItem.getCard();
						for (int k = 0; k < listPlayerCards.size(); k++) {
							TextureRegionDrawable imgDrawFront = new TextureRegionDrawable(AssetsRoomHundred.atlasCards.findRegion(strCards[k]));
							listPlayerCards.get(k).setDrawable(imgDrawFront);
						}
					}
				}
			});
			MoveToAction moveToOpen = Actions.moveTo(x, y, delta);
			SequenceAction seqActionStep2 = Actions.sequence(moveToClose, Actions.delay(0.3f), runChangeCard, moveToOpen);

			if (i == 0) {// 最后执行寻找下一个玩家看牌
				RunnableAction runShowPoint = Actions.run(new Runnable() {
					@Override
					public void run() {
						PlayerRole role = mapRoles.get(resultItem.getId());
						Vector2 vector2 = role.getCardPos();
						DotView pointView = new DotView(AssetsRoomHundred.atlasPoint, resultItem.getType(), resultItem.getPoint());
						Group pointGroup = pointView.getView();
						// 96 is half of three 64 px cards, so the point group is centred under or
						// over the hand.
						float px = vector2.x + (96 - pointGroup.getWidth() / 2);
						float py = 0;
						if (resultItem.getId().equals(Constant.beanUser.getId())) {
							// Card height 86 plus a 5 px gap puts the local player's points above
							// the cards.
							py = vector2.y + 86 + 5; // 自己的dot显示在牌上面
						} else {
							py = vector2.y - pointGroup.getHeight();
						}
						pointGroup.setPosition(px, py);
						addActorInContentLayer(pointGroup);
						listCacheActors.add(pointGroup);
					}
				});

				RunnableAction runNext = Actions.run(new Runnable() {
					@Override
					public void run() {
						showCardAnimeStep1(boss, listResultItems, index + 1);
					}
				});
				seqActionStep2.addAction(runShowPoint);
				seqActionStep2.addAction(runNext);
			}
			image.addAction(seqActionStep2);
		}
	}

	/**
	 * A value of 1 at index 2 means the player robbed the banker role; any other value means not.
	 */
	private void executeRobBoss(JSONArray jaData) {
		String strId = jaData.getString(1);
		boolean isGetBoss = jaData.getIntValue(2) == 1;

		PlayerRole role = mapRoles.get(strId);
		role.setGetBoss(isGetBoss);
		role.setPlayering();
	}

	/**
	 * Passes false to the menu only in state 0 and true in states 1 to 3. State 2 carries the
	 * banker id at index 2; any state above 3 only updates the menu.
	 */
	private void executeRoomStatus(JSONArray jaData) {
		int numRoomStatus = jaData.getIntValue(1);

		if (numRoomStatus == 0) {
			menuView.disableExitAndChangeDesk(false);
		} else {
			menuView.disableExitAndChangeDesk(true);
		}

		switch (numRoomStatus) {
		case 0:
			statusReady(); // 准备状态
			break;
		case 1:
			showReayButton(false);
			statusGetBoss(); // 抢庄状态
			break;
		case 2: // 下注状态
			showGetBossButton(false);
			showReayButton(false);
			statusBeting(jaData.getString(2));
			break;
		case 3: // 结束状态
			statusResult();
			break;
		default:
		}
	}

	/**
	 * Snaps the label to y = 440, then slides it up to its resting y = 490 in 0.5 s, so every
	 * phase change looks the same.
	 */
	private void changeStatusInfo(String content) {
		labStatusInfo.setText(content);
		labStatusInfo.addAction(Actions.sequence(Actions.moveTo(labStatusInfo.getX(), 440), Actions.moveTo(labStatusInfo.getX(), 490, 0.5f)));
	}

	// 结果状态
	private void statusResult() {
		clockView.hide();
		changeStatusInfo("当前4/4 【发牌比牌】");
	}

	// 下注状态,庄家标记移到庄家位置
	private void statusBeting(final String strId) {
		final PlayerRole role = mapRoles.get(strId);
		if (imgBoss != null) {
			imgBoss.clearActions();
			Vector2 jiaPos = role.getZhuangJiaPos();
			imgBoss.addAction(Actions.sequence(Actions.moveTo(jiaPos.x, jiaPos.y, 0.2f), Actions.run(new Runnable() {
				@Override
				public void run() {
					imgBoss.remove();
					role.showZhuanJiaTag(true);
				}
			})));
		} else {
			role.showZhuanJiaTag(true);
		}
		{
			String id = Constant.beanUser.getId();
			if (mapRoles.get(id).isPlayering() && !id.equals(strId)) {
				if (cbxMandate.isChecked()) {
					mandateView.mandateBetting();
				} else {
					chipsBarView.showChipsBar();
				}
			}
		}

		clockView.setCount(10); // 倒计时
		for (Entry<String, PlayerRole> entry : mapRoles.entrySet()) { // 隐藏抢庄标记
			PlayerRole player = entry.getValue();
			player.hideGetBoss();
		}
		changeStatusInfo("当前3/4 【下注阶段】");
	}

	// 移动庄家标记
	private void moveZhuangJiaTagAnime() {
		if (imgBoss == null) {
			imgBoss = createImage("img-zhuangjia");
			imgBoss.setSize(imgBoss.getWidth() * 0.8f, imgBoss.getHeight() * 0.8f);
			imgBoss.setOrigin(Align.center);
		}
		imgBoss.clearActions();
		imgBoss.setPosition(640 - imgBoss.getWidth(), 720 - imgBoss.getHeight());
		addActorInContentLayer(imgBoss);

		MoveToAction moveTo_1 = Actions.moveTo(630, 265, 0.2f);
		MoveToAction moveTo_2 = Actions.moveTo(460, 355, 0.2f);
		MoveToAction moveTo_3 = Actions.moveTo(535, 470, 0.2f);
		MoveToAction moveTo_4 = Actions.moveTo(725, 470, 0.2f);
		MoveToAction moveTo_5 = Actions.moveTo(805, 355, 0.2f);
		RepeatAction repeat = Actions.forever(Actions.sequence(moveTo_1, moveTo_2, moveTo_3, moveTo_4, moveTo_5));
		imgBoss.addAction(repeat);
	}

	// 抢庄状态
	private void statusGetBoss() {
		imgLight.addAction(Actions.scaleTo(0, 0));

		moveZhuangJiaTagAnime();

		// 自己参与游戏时抢庄
		{
			PlayerRole role = mapRoles.get(Constant.beanUser.getId());
			if (role.isPlayering()) {
				if (cbxMandate.isChecked()) {
					mandateView.mandateGetBoss();
				} else {
					showGetBossButton(true);
				}
				role.setReady(false);
			}
		}

		// Clears every ready mark, including the local one already cleared above.
		for (Entry<String, PlayerRole> entry : mapRoles.entrySet()) { // 所有人未准备
			PlayerRole value = entry.getValue();
			value.setReady(false);
		}
		clockView.setCount(10);
		changeStatusInfo("当前2/4 【抢庄阶段】");
	}

	// 准备状态
	private void statusReady() {

		if (waitPlayGroup != null && waitPlayGroup.isVisible()) {
			waitPlayGroup.setVisible(false);
			waitPlayGroup.remove();
			waitPlayGroup = null;
		}

		labCurrentResult.setText("");

		imgLight.addAction(Actions.scaleTo(0, 0));

		showReayButton(true);
		clockView.setCount(8);

		for (Entry<String, PlayerRole> entry : mapRoles.entrySet()) {
			PlayerRole role = entry.getValue();
			role.resetToDefault();
		}

		Iterator<Actor> iterActor = listCacheActors.iterator();
		while (iterActor.hasNext()) {
			iterActor.next().remove();
			iterActor.remove();
		}
		listCacheActors.clear();

		Iterator<List<Image>> iter = listCacheAllCards.iterator();
		while (iter.hasNext()) {
			List<Image> allCards = iter.next();
			Iterator<Image> iter_2 = allCards.iterator();
			while (iter_2.hasNext()) {
				Image next = iter_2.next();
				// clear() removes the card's actions and listeners before it leaves the stage, so
				// no pending flip or next-player callback runs afterwards.
				next.clear();
				next.remove();
				iter_2.remove();
			}
			allCards.clear();
			iter.remove();
		}
		listCacheAllCards.clear();

		changeStatusInfo("当前1/4 【准备阶段】");
		if (victoryView != null) {
			victoryView.dispose();
			victoryView = null;
		}
	}

	// jaData为空时添加自己，否则添加新加入的玩家
	private void executeAddPlayer(JSONArray jaData) {
		if (jaData == null) {
			PlayerRole selfRole = new PlayerRole(this, Constant.beanUser, RoomPosition.Default, true);
			selfRole.setPlayeringNo();
			if (!Constant.Room_Type.isStart) {
				showReayButton(true);
			}
			mapRoles.put(Constant.beanUser.getId(), selfRole);
		} else {
			JSONObject jobData = jaData.getJSONObject(1);
			boolean isReady = jobData.getBooleanValue("ready");
			User bean = JSONObject.parseObject(jobData.toString(), User.class);
			bean.setNickName(jobData.getString("name"));

			final int posIndex = jobData.getIntValue("pos");
			int numParsePos = RoomPosition.gamePos[Constant.Room_Type.posIndex][posIndex];

			PlayerRole role = new PlayerRole(this, bean, RoomPosition.checkPosition(numParsePos), false);
			role.setReady(isReady && !Constant.Room_Type.isStart);
			if (isReady) {
				role.setPlayering();
			} else {
				role.setPlayeringNo();
			}
			mapRoles.put(bean.getId(), role);
		}
	}

	/**
	 * Returns false so the base view does not dispose the room atlas; the atlas is held in static
	 * asset fields shared with other screens.
	 */
	@Override
	public boolean isNeedDisposeTextureAtlas() {
		return false;
	}

	/**
	 * Returns false for the same reason: the background texture belongs to the static asset class.
	 */
	@Override
	public boolean isNeedDisposeTextureBg() {
		return false;
	}

	/**
	 * Unregisters the nine commands from the constructor, disposes the sub-views and the five
	 * fonts, removes every role, and stops the background music that the constructor started.
	 */
	@Override
	public void dispose() {
		super.dispose();

		SocketIOMgr.unregister(Cmd.ADDPLAYER, this);
		SocketIOMgr.unregister(Cmd.ROOMSTATE, this);
		SocketIOMgr.unregister(Cmd.ROBBOSS, this);
		SocketIOMgr.unregister(Cmd.BET, this);
		SocketIOMgr.unregister(Cmd.GAMEOVER, this);
		SocketIOMgr.unregister(Cmd.EXITROOM, this);
		SocketIOMgr.unregister(Cmd.READY, this);
		SocketIOMgr.unregister(Cmd.REMOVEPLAYER, this);
		SocketIOMgr.unregister(Cmd.JOINROOM, this);

		if (victoryView != null) {
			victoryView.dispose();
			victoryView = null;
		}

		if (mandateView != null) {
			mandateView.dispose();
			mandateView = null;
		}

		if (menuView != null) {
			menuView.dispose();
			menuView = null;
		}

		if (btmFontResult != null) {
			btmFontResult.dispose();
			btmFontResult = null;
		}

		if (btmFontRoomInfo != null) {
			btmFontRoomInfo.dispose();
			btmFontRoomInfo = null;
		}

		if (btmFontReadyMandate != null) {
			btmFontReadyMandate.dispose();
			btmFontReadyMandate = null;
		}

		if (btmFontGetBossReady != null) {
			btmFontGetBossReady.dispose();
			btmFontGetBossReady = null;
		}

		if (btmFontCurrentStatus != null) {
			btmFontCurrentStatus.dispose();
			btmFontCurrentStatus = null;
		}

		if (clockView != null) {
			clockView.dispose();
			clockView = null;
		}

		// Each role removes its own actors before its entry is dropped; the map is then set to
		// null.
		if (mapRoles != null) {
			Iterator<Entry<String, PlayerRole>> iter = mapRoles.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, PlayerRole> entry = iter.next();
				PlayerRole value = entry.getValue();
				value.removeAndDispose();
				iter.remove();
			}
			mapRoles = null;
		}

		AssetsSound.stopBg();
	}
}
