/*
 * Builds and runs the lobby screen's widgets: a top bar with avatar, nickname, level, coins, clock
 * and battery, a horizontally scrolling row of room-type entries, and a bottom bar of task,
 * ranking, quick-start, help and settings buttons. One shared click listener handles every button.
 * Room buttons send a join-room command over the socket, and the server's reply comes back through
 * execute, which is registered for four commands in the constructor and unregistered in dispose.
 * When the lobby is built it also asks the HTTP service whether today's login award can be
 * claimed, and then whether the account is bound. Dialog views are kept in fields so that opening
 * one again, or disposing the lobby, disposes the previous instance.
 */
package in.dalvino.sg.view.hall;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import in.dalvino.sg.MyGdxScreen;
import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.enumerate.RoomType;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.god.base.IWidgetView;
import in.dalvino.sg.logic.TaskSysLogic;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.HttpMgr;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.UmengEvent;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;
import in.dalvino.sg.net.imp.IHttpCallBackListener;
import in.dalvino.sg.utils.GraphicsUtils;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.LoadingView;
import in.dalvino.sg.view.hall.dialog.ActorWindow;
import in.dalvino.sg.view.hall.dialog.AwardView;
import in.dalvino.sg.view.hall.dialog.GameSetup_View;
import in.dalvino.sg.view.hall.dialog.HelpView;
import in.dalvino.sg.view.hall.dialog.RankingView;
import in.dalvino.sg.view.hall.dialog.RemindingView;
import in.dalvino.sg.view.hall.dialog.ShopView;
import in.dalvino.sg.view.hall.dialog.TaskView;
import in.dalvino.sg.view.hall.widget.AwardAnime;


/**
 * Screen layout assumes a 1280×720 stage: the top bar is pinned to y = 720 minus its background
 * height, and the room list and quick-start button are centred on 360 and 640.
 */
public class HlWidgetView extends IWidgetView implements IActionExecutor {

	// ///////////////////////////////////////////////////////////////////////////
	// 声明区域
	// ///////////////////////////////////////////////////////////////////////////

	private Group group_top, group_down,group;// 顶部信息栏
	private Image Top_bg;// 顶部背景

	private Image img_task, img_begin, img_ranking, img_help, img_setup, img_hot;
	private Label labLevel;// 等级
	private Label labTime;
	private Image begin_img, img_dianliangbj, img_dianliangline;
	private Window window;
	private Label L_dianliang;
	private Button btn_zxjl,btn_shop;

	// 房间按钮
	private Image btnPublic;// 公共场
	private Image btnElite;// 精英场
	private Image btnHundred;// 百人场
	private Image btnUnknow;// 台湾三公

	private Image img_gold;// 金币图标
	private Image img_hander;// 头像框
	private ShopView  shopView;// 商城窗口

	private GameSetup_View Gamesetting;
	private TaskView taskView;
	private RankingView rankingView;
	private RemindingView remindingView;// 绑定提醒
	private AwardView awardView;// 在线奖励
	private HelpView helpView;// 帮助

	private Lightsweep_actor action_begin, action_public;// 扫光特效

	private BitmapFont btmFontUserName;// 用户姓名字体
	private BitmapFont btmFontLevel;// 等级
	private BitmapFont btmFontSocre;// 金币
	private BitmapFont btmFontRule;// 在线人数
	private BitmapFont btmFontPhoneMsg;
	private Image imgGameTag;
	private Image imgHeader;// 头像
	private Image img_banshou;// 半守
	private Label labUserName;// 呢称
	private Label labJingBi;// 筹码

	private ActorWindow actorWindow;
	private Image img_zx, img_shaizi, img_shaizi1;
	private Label Lb_online;// 在线人数
	/**
	 * The clock text read when the lobby was built; labTime compares fresh readings against it.
	 */
	private String currentTime;// 时间
	/**
	 * Battery text, e.g. a battery fraction of 0.75 gives "75%".
	 */
	private String result;

	/**
	 * Seconds gathered by labTime.act; it is cleared each time it reaches 60.
	 */
	private float deltaSpace = 0;
	private boolean isCanGetAward = false;

	/**
	 * Seconds gathered by group.draw; it is reset at 1, so the award check runs about once a
	 * second.
	 */
	private float stateTime;// 在线奖励时间计时

	/**
	 * Starts as "1" and is set to "0" once an uploaded avatar has been applied in execute.
	 */
	public static String ls_tx = "1";

	Timer.Task timerTask = new Timer.Task() {
		@Override
		public void run() {
		}
	};

	// ///////////////////////////////////////////////////////////////////////////
	// 定义响应区域
	// ///////////////////////////////////////////////////////////////////////////

	/****
	 * 点击按钮的事件类
	 */
	private SoundEffectClickListener listener = new SoundEffectClickListener() {
		// Returns true so scene2d keeps delivering the matching touchUp; only the five bottom-bar
		// buttons get the 1.1× press effect, using the centre origins set in initWidgetModify.
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			super.touchDown(event, x, y, pointer, button);
			Actor listenerActor = event.getListenerActor();
			if (listenerActor == img_task || listenerActor == img_ranking || listenerActor == img_begin || listenerActor == img_help || listenerActor == img_setup) {
				listenerActor.addAction(Actions.scaleTo(1.1f, 1.1f, .1f));
			}
			return true;
		}

		// Brings the same five buttons back to scale 1 over 0.1 s, undoing touchDown.
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			Actor listenerActor = event.getListenerActor();
			if (listenerActor == img_task || listenerActor == img_ranking || listenerActor == img_begin || listenerActor == img_help || listenerActor == img_setup) {
				listenerActor.addAction(Actions.scaleTo(1, 1, .1f));
			}
		}

		// Loading is shown before branching. Room joins and quick start leave it up until execute
		// hides it on the server's reply. Every local branch (dialogs, toast, shop, award) hides
		// it again itself.
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);

			LoadingView.strLoadingMsg = "正在进入房间";
			ViewMgr.showLoading();
			Actor listenerActor = event.getListenerActor();
			// 指令 1: 加入房间
			if (listenerActor == btnPublic) {
				Constant.Room_Type = RoomType.PUBLIC;
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.JOINROOM, Constant.Room_Type.type);

			} else if (listenerActor == btnElite) {
				Constant.Room_Type = RoomType.ELITE;
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.JOINROOM, Constant.Room_Type.type);

			} else if (listenerActor == btnHundred) {
				Constant.Room_Type = RoomType.HUNDRED;
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.JOINROOM, Constant.Room_Type.type);
			} else if (listenerActor == btnUnknow) {
				ViewMgr.hideLoading();
				Constant.platformCommon.toast("暂未开放，请期待下一版本！");
			} else if (listenerActor == btn_zxjl) {
				showAward();
			} else if (listenerActor == btn_shop) {
				goShop();

			} else if (listenerActor == img_task) {
				// 任务按钮
				if (taskView != null) {
					taskView.dispose();
					taskView = null;
				}
				taskView = new TaskView(parentView);
				ViewMgr.hideLoading();

			} else if (listenerActor == img_ranking) {
				// 排行榜
				if (rankingView != null) {
					rankingView.dispose();
					rankingView = null;
				}
				rankingView = new RankingView(parentView);
				ViewMgr.hideLoading();

			} else if (listenerActor == img_begin) {
				// Quick start picks the room from the coin balance. For example, a score of 30000
				// is below 50000 and joins PUBLIC, while 80000 joins ELITE.
				Constant.platformCommon.umengEvent(UmengEvent.quickStart);
				ViewMgr.showLoading();
				// 开始游戏
				if (Constant.beanUser.getScore() < 50000) {
					Constant.Room_Type = RoomType.PUBLIC;
					SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.JOINROOM, Constant.Room_Type.type);
				} else {
					Constant.Room_Type = RoomType.ELITE;
					SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.JOINROOM, Constant.Room_Type.type);
				}
			} else if (listenerActor == img_help) {
				// 帮助
				if (helpView != null) {
					helpView.dispose();
					helpView = null;
				}
				helpView = new HelpView(parentView);
				ViewMgr.hideLoading();
			} else if (listenerActor == img_setup) {
				// 设置
				parentView.addActorInDialogLayer(new GameSetup_View(HlWidgetView.this, 1));
				ViewMgr.hideLoading();
			} else if (listenerActor == imgHeader) {
				// 更换头像
				parentView.addActorInDialogLayer(new GameSetup_View(HlWidgetView.this, 2));
				ViewMgr.hideLoading();
			}

		}
	};

	// ///////////////////////////////////////////////////////////////////////////
	// 构造函数
	// ///////////////////////////////////////////////////////////////////////////

	public HlWidgetView(BaseView parentView) {
		// Registration comes before the widgets are built. initWidgetFunction runs before
		// initWidgetModify, so the room list is added to the content layer first and is drawn
		// beneath both bars.
		super(parentView);

		SocketIOMgr.register(Cmd.JOINROOM, this);
		SocketIOMgr.register(Cmd.UPDATEUSERINFO, this);
		SocketIOMgr.register(Cmd.ClientUploadingAvatar, this);
		SocketIOMgr.register(Cmd.ClientOpenShop, this);

		initAssets();
		initWidgetFunction();
		initWidgetModify();
		// 每日登录奖励
		initOut();
	}

	/**
	 * Each font is generated for a fixed character string: the nickname itself for the name, and
	 * "Lv", digits and commas for level and score. That is why update_userinfo regenerates the
	 * name font when the nickname changes.
	 */
	@Override
	public void initAssets() {
		// 用户昵称字体
		btmFontUserName = TextUtils.getFreeTypeBitmapFont(23, Constant.beanUser.getCutNickName());
		// 等级字体
		btmFontLevel = TextUtils.getFreeTypeBitmapFont(20, "Lv 1234567890,");
		// Colours set on the fonts here carry into the labels, because createLabel builds its
		// style from font.getColor().
		btmFontLevel.setColor(0.2f, 0.53333336f, 0.98039216f, 1);
		// 筹码字体
		btmFontSocre = TextUtils.getFreeTypeBitmapFont(20, "1234567890,");
		btmFontPhoneMsg = TextUtils.getFreeTypeBitmapFont(19, "1234567890%:,");
		btmFontSocre.setColor(Color.YELLOW);
	}

	@Override
	public void initWidgetModify() {
		// The anime is played on btn_zxjl, so the effect appears at the online-award button.
		final AwardAnime anime = new AwardAnime();

		// 方便特效播放，添加一个page,事实上 anime.play(actor)需要填入一个参数
		// 即特效播放的位置
		group = new Group() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);

				// Delta time accumulates per frame. At 60 fps about 60 frames pass before the
				// once-a-second check, which replays the award animation while Constant.onlineTime
				// is zero or below.
				stateTime += Gdx.graphics.getDeltaTime();
				if (stateTime >= 1) {
					stateTime = 0;

					if (Constant.onlineTime <= 0)// 当计时结束后，去播放
					{

						anime.play(btn_zxjl);

					}

				}


			}
		};
		// Added after the room scroll pane, so it is drawn above it.
		parentView.addActorInContentLayer(group);

		group_top = new Group();
		group_top.setHeight(AssetsHall.ttureTopBg.getHeight());
		group_top.setWidth(1280);
		// With a background height of 100 this puts the bar at y = 620, flush with the top edge.
		group_top.setPosition(0, 720 - AssetsHall.ttureTopBg.getHeight());

		// 内容
		// 游戏标签
		imgGameTag = parentView.createImage("img-game-tag");
		// Centre origin so any scaling of the tag stays centred; the tag is added to group_top
		// before Top_bg, so it is drawn behind the background.
		imgGameTag.setOrigin(imgGameTag.getWidth() / 2, imgGameTag.getHeight() / 2);

		// 背景
		Top_bg = new Image(AssetsHall.ttureTopBg);
		Top_bg.setPosition(0, 0);
		// 电量背景
		img_dianliangbj = new Image(AssetsHall.atlas.findRegion("img-dianliangkuang"));
		// Battery frame sits at x = 1150, matching the x of window below, which holds the fill
		// bar.
		img_dianliangbj.setPosition(1150, -10);
		// 电量条
		img_dianliangline = new Image(AssetsHall.atlas.findRegion("img-dianliang"));
		img_dianliangline.setPosition(0, 20);

		// 现在时间
		currentTime = TextUtils.getCurrentTime();

		// Percent is truncated by the int cast, e.g. 0.756 becomes "75%".
		result = (int) (Constant.numBatteryPercent * 100f) + "%";
		L_dianliang = new Label(result, new Label.LabelStyle(btmFontPhoneMsg, Color.WHITE));
		L_dianliang.setPosition(1195, 30);
		L_dianliang.setText((int) (Constant.numBatteryPercent * 100f) + "%");
		// The window only serves to crop the battery bar: it clips its children, so narrowing it
		// later shows part of the bar.
		window = new Window("", new Window.WindowStyle(btmFontPhoneMsg, Color.BLACK, null));
		window.addActor(img_dianliangline);
		// Sized to the bar plus 20 to make room for the bar's y offset of 20.
		window.setSize(img_dianliangline.getWidth(), img_dianliangline.getHeight() + 20);
		window.setPosition(1150, 680);

		labTime = new Label(currentTime, new Label.LabelStyle(btmFontPhoneMsg, Color.WHITE)) {
			@Override
			public void act(float delta) {
				// The clock only refreshes once 60 seconds of act time have built up; the battery
				// label text is refreshed in the same step.
				deltaSpace += delta;
				if (deltaSpace >= 60) {
					deltaSpace = 0;
					String latestTime = TextUtils.getCurrentTime();
					if (!currentTime.equals(latestTime)) {
						// 防止重复赋值
						this.setText(latestTime);

						result = (int) (Constant.numBatteryPercent * 100f) + "%";
						L_dianliang.setText(result);
					}
				}

				// super.act still runs every frame so any actions on the label keep working.
				super.act(delta);
			}

		};

		labTime.setPosition(1185, 55);
		// 在线奖励按钮
		Drawable up = parentView.createDrawable("btn-online1");
		Drawable down = parentView.createDrawable("btn-online2");
		btn_zxjl = new Button(up, down);
		btn_zxjl.setOrigin(btn_zxjl.getWidth() / 2, btn_zxjl.getHeight() / 2);
		btn_zxjl.addListener(listener);
		// Vertically centred in the top bar, then raised by 5; the shop button below uses the same
		// rule.
		btn_zxjl.setPosition(1010, group_top.getHeight() / 2 - btn_zxjl.getHeight() / 2 + 5);

		// 商城按钮
		Drawable dr_up = parentView.createDrawable("btn-shop1");
		Drawable dr_down = parentView.createDrawable("btn-shop2");
		btn_shop = new Button(dr_up,dr_down);
		btn_shop.setOrigin(btn_shop.getWidth() / 2, btn_shop.getHeight() / 2);
		btn_shop.addListener(listener);
		btn_shop.setPosition(855, group_top.getHeight() / 2 - btn_shop.getHeight() / 2 + 5);

		// 热卖
		img_hot = new Image(parentView.createDrawable("img-hot"));
		img_hot.setPosition(900, 50);
		img_hot.setOrigin(img_hot.getWidth() / 2, img_hot.getHeight());
		// A null touchable is passed here, unlike Touchable.disabled used for img_banshou.
		img_hot.setTouchable(null);

		// 头像
		img_hander = new Image(parentView.createDrawable("img-touxiangkuang"));
		img_hander.setOrigin(Align.center);
		img_hander.setPosition(10, -10);
		imgHeader = new Image(Constant.textureAvatar);
		// Fixed 108×110 size so any avatar texture fills the same frame; img_banshou is
		// right-aligned to this 108 width.
		imgHeader.setSize(108, 110);
		imgHeader.setOrigin(Align.center);
		imgHeader.setPosition(16, -5);
		// Tapping the avatar opens the settings view in mode 2 through the shared listener.
		imgHeader.addListener(listener);
		// 半首
		img_banshou = new Image(parentView.createDrawable("img-banshou"));
		img_banshou.setPosition(imgHeader.getX() + 108 - img_banshou.getWidth(), imgHeader.getY());
		// Touch is disabled so taps on the overlay fall through to imgHeader beneath it.
		img_banshou.setTouchable(Touchable.disabled);

		// 昵称
		labUserName = createLabel(btmFontUserName, Constant.beanUser.getCutNickName());
		labUserName.setEllipsis(true);
		labUserName.setPosition(150, 60);
		// 等级
		labLevel = createLabel(btmFontLevel, "Lv " + Constant.beanUser.getDouSpaceLevel());
		labLevel.setPosition(330, 60);
		// 筹码
		labJingBi = createLabel(btmFontSocre, Constant.beanUser.getDouSpaceSocre());
		labJingBi.setPosition(190, 25);
		// 标牌放置
		imgGameTag.setPosition(group_top.getWidth() / 2 - imgGameTag.getWidth() / 2, group_top.getHeight() / 2 - imgGameTag.getHeight() / 2);
		// 金币标
		img_gold = new Image(parentView.createDrawable("img-jinbi"));
		img_gold.setPosition(155, 29);

		// Children draw in insertion order, so later actors, such as the labels and the hot badge,
		// are drawn over Top_bg.
		group_top.addActor(imgGameTag);
		group_top.addActor(Top_bg);
		group_top.addActor(btn_zxjl);
		group_top.addActor(btn_shop);
		group_top.addActor(img_hander);
		group_top.addActor(imgHeader);
		group_top.addActor(img_banshou);
		group_top.addActor(labUserName);
		group_top.addActor(labLevel);

		group_top.addActor(img_gold);
		group_top.addActor(labJingBi);
		group_top.addActor(img_hot);
		group_top.addActor(img_dianliangbj);
		group_top.addActor(labTime);
		group_top.addActor(L_dianliang);
		// Clears any running actions on the hot badge and sets its origin to the top centre.
		Action_shop(img_hot);

		parentView.addActorInContentLayer(group_top);
		parentView.addActorInContentLayer(window);
		// The window is narrowed to the battery fraction of the bar's width, e.g. 0.5 on a
		// 120-pixel bar leaves 60 pixels visible.
		window.setWidth(img_dianliangline.getWidth() * Constant.numBatteryPercent);
		// 底部部分

		group_down = new Group();
		group_down.setHeight(200);
		group_down.setWidth(1280);
		group_down.setPosition(0, 0);
		// 任务
		img_task = new Image(parentView.createDrawable("btn-renwu"));
		img_task.setOrigin(img_task.getWidth() / 2, img_task.getHeight() / 2);
		img_task.setPosition(50, 20);
		img_task.addListener(listener);
		// 排行
		img_ranking = new Image(parentView.createDrawable("btn-paihang"));
		img_ranking.setOrigin(img_ranking.getWidth() / 2, img_ranking.getHeight() / 2);
		img_ranking.setPosition(275, 20);
		img_ranking.addListener(listener);
		// 开始游戏
		img_begin = new Image(parentView.createDrawable("btn-kuaisukaishi"));
		img_begin.setOrigin(img_begin.getWidth() / 2, img_begin.getHeight() / 2);
		// 640 minus half the width centres quick start on the 1280-wide bar.
		img_begin.setPosition(640 - img_begin.getWidth() / 2, 20);
		img_begin.addListener(listener);
		// The light-sweep overlay is placed at the quick-start button's position and added to
		// group_down after it, so it draws on top.
		action_begin = new Lightsweep_actor("btn-ksksanim", 7, 0.05f);
		action_begin.setPosition(img_begin.getX(), img_begin.getY());
		// 帮助
		img_help = new Image(parentView.createDrawable("btn-bangzhu"));
		img_help.setOrigin(img_help.getWidth() / 2, img_help.getHeight() / 2);
		img_help.setPosition(820, 20);
		img_help.addListener(listener);
		// 设置
		img_setup = new Image(parentView.createDrawable("btn-shezhi"));
		img_setup.setOrigin(img_setup.getWidth() / 2, img_setup.getHeight() / 2);
		img_setup.setPosition(1040, 20);
		img_setup.addListener(listener);
		// 在线人数
		img_zx = new Image(parentView.createDrawable("img-zaixianrenshu"));
		img_zx.setOrigin(img_zx.getWidth() / 2, img_zx.getHeight() / 2);
		// Placed 55 below the bottom group's 200-pixel height, with the online-count label 5 lower
		// beside it.
		img_zx.setPosition(530, group_down.getHeight() - 55);

		btmFontRule = TextUtils.getFreeTypeBitmapFont(30, "在线玩家:1234567890,");
		Label.LabelStyle labelStyle = new Label.LabelStyle(btmFontRule, Color.WHITE);
		Lb_online = new Label("在线玩家:", labelStyle);
		Lb_online.setPosition(570, group_down.getHeight() - 60);

		group_down.addActor(img_task);
		group_down.addActor(img_begin);
		group_down.addActor(img_ranking);
		group_down.addActor(img_help);
		group_down.addActor(img_setup);
		group_down.addActor(Lb_online);
		group_down.addActor(img_zx);
		group_down.addActor(action_begin);
		parentView.addActorInContentLayer(group_down);
		System.out.println(Constant.onlineNum);
		// A missing online count is shown as 1 rather than being passed on as null to addDouHao.
		if (Constant.onlineNum == null) {
			Constant.onlineNum = 1L;
		}
		Lb_online.setText("在线玩家:" + TextUtils.addDouHao(Constant.onlineNum));

	}

	/**
	 * Builds a label whose style colour is the font's current colour.
	 */
	private Label createLabel(BitmapFont font, String msg) {
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, font.getColor());
		Label label = new Label(msg, labelStyle);
		return label;
	}

	/**
	 * Only clears the badge's actions and moves its origin to the top centre; no animation is
	 * started here.
	 */
	private void Action_shop(Actor image) {
		image.clearActions();

		image.setOrigin(image.getWidth() / 2, image.getHeight());

	}


	@Override
	public void initWidgetFunction() {

		// saizi wraps the hundred-player entry with its dice and sweep, and xinGroup wraps the
		// elite entry with actorWindow. Each is sized to its button so the HorizontalGroup lays
		// them out like plain buttons.
		Group saizi = new Group();
		Group xinGroup = new Group();
		// 初始化按钮
		btnPublic = parentView.createImage("img-public");// 公共场
		btnPublic.addListener(listener);
		btnElite = parentView.createImage("img-jingyingchang");// 精英场
		btnElite.addListener(listener);
		btnHundred = parentView.createImage("img-bairenchang");// 百人场
		btnHundred.addListener(listener);
		btnUnknow = parentView.createImage("img-taiwansangong");// 台湾三公
		btnUnknow.addListener(listener);

		// Row order is public, elite, hundred, then the unopened entry, with 60 pixels between
		// entries and 40 at each end.
		HorizontalGroup roomTypes = new HorizontalGroup();
		// 设置房间类型按钮，在横向的垂直中间位置
		roomTypes.padLeft(40).padRight(40);
		roomTypes.space(60);

		roomTypes.addActor(btnPublic);
		saizi.setHeight(btnHundred.getHeight());
		saizi.setWidth(btnHundred.getWidth());
		saizi.addActor(btnHundred);
		xinGroup.setHeight(btnElite.getHeight());
		xinGroup.setWidth(btnElite.getWidth());
		xinGroup.addActor(btnElite);
		actorWindow = new ActorWindow(null, null, 1);
		actorWindow.setPosition(15, 0);
		// Touch is disabled on this overlay so clicks pass through to btnElite.
		actorWindow.setTouchable(Touchable.disabled);
		xinGroup.addActor(actorWindow);

		action_public = new Lightsweep_actor("img-dazhongchangsaoguang", 9, 0.05f);
		// The x is relative to saizi: twice the hundred button's width plus 120 to the left. For
		// example, a 250-wide button gives x = -620.
		action_public.setPosition(0 - btnHundred.getWidth() * 2 - 120, btnHundred.getY());
		// 骰子
		img_shaizi = parentView.createImage("img-saizi");
		img_shaizi.setScale(0.3f);
		img_shaizi.setOrigin(img_shaizi.getWidth() / 2, img_shaizi.getHeight() / 2);
		img_shaizi.setPosition(btnHundred.getWidth() / 2 - 110, btnHundred.getHeight() / 2 - 85);
		// The two dice spin in opposite directions at one full turn per second, with touch
		// disabled so the hundred button underneath still receives clicks.
		img_shaizi.addAction(Actions.forever(Actions.rotateBy(-360, 1)));
		img_shaizi.setTouchable(Touchable.disabled);
		// 骰子
		img_shaizi1 = parentView.createImage("img-saizi");
		img_shaizi1.setScale(0.3f);
		img_shaizi1.setOrigin(img_shaizi1.getWidth() / 2, img_shaizi1.getHeight() / 2);
		img_shaizi1.setPosition(btnHundred.getWidth() / 2 - 55, btnHundred.getHeight() / 2 - 85);
		img_shaizi1.addAction(Actions.forever(Actions.rotateBy(360, 1)));
		img_shaizi1.setTouchable(Touchable.disabled);

		saizi.addActor(img_shaizi);
		saizi.addActor(img_shaizi1);
		saizi.addActor(action_public);
		roomTypes.addActor(xinGroup);
		roomTypes.addActor(saizi);
		roomTypes.addActor(btnUnknow);
		// The row is sized to its preferred size so the ScrollPane knows the content width to
		// scroll.
		roomTypes.setSize(roomTypes.getPrefWidth(), roomTypes.getPrefHeight());

		// 房间列表可横向滚动
		ScrollPane scrollPane = new ScrollPane(roomTypes);
		// Horizontal scrolling only; vertical scrolling is disabled.
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setSize(1280, roomTypes.getHeight());
		// Centres the row vertically on the 720-high stage.
		scrollPane.setPosition(0, 360 - scrollPane.getHeight() / 2);
		parentView.addActorInContentLayer(scrollPane);
	}


	private void initOut() {
		// 每天登录点击奖励
		 CanGetLogin();
	}

	/**
	 * Responses that do not start with "[" are ignored, as are error and cancel. The array is read
	 * on the render thread through postRunnable. Index 0 equal to 1 means today's award can be
	 * claimed. For example, [1,3] sets loginAwardDay to 2 and opens the award view, while [0,3]
	 * sets it to 3 without opening it. Both paths then run IsBind.
	 */
	private void CanGetLogin() {
		HttpMgr.requestGetLoginAwardTime(Constant.beanUser.getName(), new IHttpCallBackListener() {
			@Override
			public void success(Object obj) {
				if (obj.toString().substring(0, 1).equals("[")) {
					final JSONArray awardArray = JSONArray.parseArray(obj.toString());
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							if (awardArray.getInteger(0) == 1) {
								// 可以获取
								Constant.loginAwardDay = awardArray.getIntValue(1) - 1;
								TaskSysLogic.doLoginTask_310(Constant.loginAwardDay);
								Constant.isCanGet = true;
								showAward();
								// 当不绑定，领取完免费金币后开始判断是否绑定
								IsBind();
							} else {
								Constant.loginAwardDay = awardArray.getIntValue(1);
								TaskSysLogic.doLoginTask_310(Constant.loginAwardDay);
								Constant.isCanGet = false;
								// 当不绑定，领取完免费金币后开始判断是否绑定
								IsBind();
							}

						}
					});
				}
			}

			@Override
			public void error(Object obj) {
			}

			@Override
			public void cancel(Object obj) {

			}
		});
	}

	/**
	 * Runs at most once while Constant.isLogin is false. The flag is set to true as soon as the
	 * request is issued, before any reply arrives, and the error callback puts it back to false so
	 * the check repeats on a later lobby entry. A reply of exactly "true" opens the binding
	 * reminder; any other reply completes the bind task.
	 */
	private void IsBind() {
		if (!Constant.isLogin) {
			ViewMgr.showLoading();
			HttpMgr.requestIsRandUser(Constant.beanUser.getName(), new IHttpCallBackListener() {
				@Override
				public void success(final Object obj) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							if (obj.toString().equals("true")) {
								remindingView = new RemindingView(parentView);
							} else {
								TaskSysLogic.doBindTask_330();
							}
							ViewMgr.hideLoading();
						}
					});
				}

				@Override
				public void error(Object obj) {
					ViewMgr.hideLoading();
					// 下次进入大厅时重新检查
					Constant.isLogin = false;
				}

				@Override
				public void cancel(Object obj) {

				}
			});
			Constant.isLogin = true;
		}


	}

	// ///////////////////////////////////////////////////////////////////////////
	// 对外操作
	// ///////////////////////////////////////////////////////////////////////////

	// 弹出商城
	private void goShop() {
		// 调用初始化计费
		Constant.platformPayLogin.initPayCommodity();


		// Any earlier shop is disposed before a new one is built, so only one ShopView is held;
		// the pay commodity initialisation runs before it is created.
		if (shopView != null) {
			shopView.dispose();
			shopView = null;
		}
		// 打开商城
		shopView = new ShopView(Constant.beanUser);
		parentView.addActorInDialogLayer(shopView.getView());
		ViewMgr.hideLoading();

	}

	/**
	 * Called both by the award button and by the login check when the award is claimable; the
	 * previous AwardView is disposed first.
	 */
	private void showAward() {
		// 显示在线奖励
		if (awardView != null) {
			awardView.dispose();
			awardView = null;
		}
		awardView = new AwardView(parentView);
		ViewMgr.hideLoading();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ui操作
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	public void execute(Action action) throws Exception {
		// Loading is hidden for every command, which closes the loading shown by the click
		// listener once the server answers.
		int what = action.what;
		JSONArray jaData = action.jaData;
		ViewMgr.hideLoading();
		if (what == Cmd.SYSMSG) {
			MyGdxScreen.mNoticeView.addNotice(action.jaData);
		} else if (what == Cmd.JOINROOM) {
			executeJoinRoom(jaData);
		} else if (what == Cmd.UPDATEUSERINFO) {
			executeUpdateUserInfo(jaData);
		} else if (what == Cmd.ClientUploadingAvatar) {
			// The texture is built from the bytes in Constant.bytesAvatar and stored in
			// Constant.textureAvatar, so later views that read that field get the new avatar too.
			Texture texture = GraphicsUtils.transformTexture(Constant.bytesAvatar);
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			Constant.textureAvatar = texture;
			imgHeader.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
			ls_tx = "0";
		} else if (what == Cmd.ClientOpenShop) {
			goShop();
		}
	}

	public void update_userinfo(String valuse) {
		// The old name font is disposed before a new one is generated for the current nickname,
		// because the name font only covers that nickname's characters.
		btmFontUserName.dispose();
		btmFontUserName = TextUtils.getFreeTypeBitmapFont(25, Constant.beanUser.getCutNickName());
		labUserName.setStyle(new Label.LabelStyle(btmFontUserName, Color.WHITE));
		labUserName.setText(Constant.beanUser.getCutNickName());

	}

	private void executeUpdateUserInfo(JSONArray jaData) {
		// Index 1 of the payload is the new coin total; it is written both to the user bean and to
		// the coins label.
		Long numScore = jaData.getLong(1);
		Constant.beanUser.setScore(numScore);
		labJingBi.setText("" + numScore);
	}

	/**
	 * Payload layout: index 1 is the status code, 2 the seat, 3 a started flag (non-zero means
	 * true), 4 the room number and 5 the bet list. HUNDRED rooms only record the started flag.
	 * Status 1 asks for room data, 0, 2 and 11 show messages, and any other code does nothing
	 * beyond the loading already hidden in execute.
	 */
	private void executeJoinRoom(JSONArray jaData) {
		int stateCode = jaData.getIntValue(1);
		int pos = jaData.getIntValue(2);
		boolean isStart = jaData.getIntValue(3) != 0;
		if (stateCode == 1) {
			// 加入房间
			RoomType roomType = Constant.Room_Type;
			roomType.isStart = isStart;
			if (roomType != RoomType.HUNDRED) {
				roomType.bets = jaData.getJSONArray(5).toArray(new Integer[4]);
				roomType.posIndex = pos;
				roomType.roomNumber = jaData.getString(4);
			}
			// 请求房间数据
			SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientRoom, 1);
		} else if (stateCode == 0) {
			// 账号金币不足
			ViewMgr.showNoMoneyDialog();
		} else if (stateCode == 2) {
			ViewMgr.showToast("金币超过了该房限制，请前往更高级场!");
		} else if (stateCode == 11) {
			ViewMgr.showToast("游戏未结束！无法退出！");
		}

	}

	// ///////////////////////////////////////////////////////////////////////////
	// 销毁区域
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	public void dispose() {
		// The same four commands registered in the constructor are unregistered first, before the
		// fonts they update are disposed.
		SocketIOMgr.unregister(Cmd.JOINROOM, this);
		SocketIOMgr.unregister(Cmd.UPDATEUSERINFO, this);
		SocketIOMgr.unregister(Cmd.ClientUploadingAvatar, this);
		SocketIOMgr.unregister(Cmd.ClientOpenShop, this);
		if (btmFontRule != null) {
			btmFontRule.dispose();
			btmFontRule = null;
		}
		// These four fonts are disposed without null checks, so dispose relies on initAssets
		// having run, as the constructor does.
		btmFontUserName.dispose();
		btmFontLevel.dispose();
		btmFontSocre.dispose();
		btmFontPhoneMsg.dispose();
		if (taskView != null) {
			taskView.dispose();
			taskView = null;
		}
		if (rankingView != null) {
			rankingView.dispose();
			rankingView = null;
		}
		if (shopView != null) {
			shopView.dispose();
			shopView = null;
		}
		if (action_begin != null) {
			action_begin.dispose();
			action_begin = null;
		}
		if (awardView != null) {
			awardView.dispose();
			awardView = null;
		}
		if (helpView != null) {
			helpView.dispose();
			helpView = null;
		}
		if (action_public != null) {
			action_public.dispose();
			action_public = null;
		}
		// actorWindow is only cleared of its children, not disposed, before the field is dropped.
		if (actorWindow != null) {
			actorWindow.clear();
			actorWindow = null;
		}

	}


}
