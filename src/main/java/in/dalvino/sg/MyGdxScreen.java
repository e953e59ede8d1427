/*
 * The game's only screen. It builds a 1280x720 stretched stage, registers with SocketIOMgr for the
 * login, hall, room, online-count and notice commands, and then emits the login command. Each
 * incoming Action reaches execute, which swaps views through toViewPrepare, stores the online
 * count or adds a notice. All views share one stage, and the previous view is disposed before the
 * next is built.
 */
package in.dalvino.sg;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.enumerate.RoomType;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;
import in.dalvino.sg.view.HallView;
import in.dalvino.sg.view.LoadingView;
import in.dalvino.sg.view.LoginView;
import in.dalvino.sg.view.RoomHundredView;
import in.dalvino.sg.view.RoomPublicView;
import in.dalvino.sg.view.common.SystemNoticeView;

public class MyGdxScreen extends ScreenAdapter implements IActionExecutor {

	/**是否为测试模式*/
	public static final boolean isTest = false;

	/**公告显示界面组件*/
	public static SystemNoticeView mNoticeView;

	private Stage gdxStage;
	private BaseView curView;
	private LoadingView loadingView;

	/**用于控制在线时间*/
	private float stateTime;

	/**是否显示网页更多游戏*/
	public static boolean isShowWebMoreGame = false;

	@Override
	public void show() {
		super.show();

		// StretchViewport scales the fixed 1280x720 world to any window size, so layouts can
		// assume those coordinates. resize passes new sizes to it.
		gdxStage = new Stage(new StretchViewport(1280, 720));
		ViewMgr.register(gdxStage);

		Group group = new Group() {
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				// Frame time builds up while the stage draws. Each time the total reaches one
				// second, onlineTime drops by 1 and the remainder is dropped; for example, deltas
				// summing to 1.02 s reset to 0.
				stateTime += Gdx.graphics.getDeltaTime();
				if (stateTime >= 1) {
					Constant.onlineTime--;
					stateTime = 0;
				}
			};
		};
		gdxStage.addActor(group);

		// 登录、大厅、房间界面切换
		SocketIOMgr.register(Cmd.ClientLogin, this);
		SocketIOMgr.register(Cmd.ClientHall, this);
		SocketIOMgr.register(Cmd.ClientRoom, this);
		// 在线人数
		SocketIOMgr.register(Cmd.ONLINECOUNT, this);
		// 系统公告
		SocketIOMgr.register(Cmd.SYSMSG, this);

		bindingInputProcessor();

		// 进入登录界面
		SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientLogin, 1);
		// 初始化
		mNoticeView = new SystemNoticeView();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindingInputProcessor() {
		Gdx.input.setCatchBackKey(true);
		InputAdapter inputAdapter = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				boolean isIntercept = false;
				// Back is swallowed only while isShowWebMoreGame is false. Otherwise returning
				// false lets the stage handle the key.
				if(keycode == Keys.BACK && !isShowWebMoreGame) {
					ViewMgr.showQuitDialog();
					isIntercept = true;
				}
				return isIntercept;
			}
		};
		// The adapter comes first, so it sees Back before any stage actor does.
		InputMultiplexer multiProcessor = new InputMultiplexer(inputAdapter, gdxStage);
		Gdx.input.setInputProcessor(multiProcessor);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (gdxStage != null) {
			gdxStage.act();
			gdxStage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
		gdxStage.getViewport().update(width, height);
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		super.dispose();
		SocketIOMgr.unregister(Cmd.ClientLogin, this);
		SocketIOMgr.unregister(Cmd.ClientHall, this);
		SocketIOMgr.unregister(Cmd.ClientRoom, this);
		SocketIOMgr.unregister(Cmd.ONLINECOUNT, this);
		SocketIOMgr.unregister(Cmd.SYSMSG, this);

		LoadingView.ASSET_MANAGER.dispose();

		if (curView != null) {
			curView.dispose();
			curView = null;
		}
		if (gdxStage != null) {
			gdxStage.dispose();
			gdxStage = null;
		}
	}

	@Override
	public void execute(Action action) throws Exception {
		int what = action.what;
		JSONArray jaData = action.jaData;

		if (what == Cmd.ClientLogin
				|| what == Cmd.ClientHall
				|| what == Cmd.ClientRoom) {
			toViewPrepare(what, jaData);

		} else if (what == Cmd.ONLINECOUNT) {
			// Index 1 holds the count, so a null or shorter array leaves onlineNum unchanged.
			if (jaData != null && jaData.size() >= 2) {
				System.out.println(jaData.getLong(1));
				Constant.onlineNum = jaData.getLong(1);
			}

		} else if (what == Cmd.SYSMSG) {//系统公告
			mNoticeView.addNotice(action.jaData);
		}
	}

	/**
	 * 界面准备
	 * @param cmdId
	 * @param jaData
	 */
	private void toViewPrepare(int cmdId, JSONArray jaData) {
		// The outgoing view is disposed first, even when only a LoadingView will follow.
		if (curView != null) {
			curView.dispose();
			curView = null;
		}
		// jaData needs at least two elements here. A second element of 1 shows a LoadingView for
		// cmdId, and any other value builds the target view.
		if (jaData == null || jaData.getInteger(1) != 1) {
			if(loadingView != null) {
				loadingView.getView().remove();
				loadingView = null;
			}
			// The notice view is detached from its old parent each time, and only the hall branch
			// re-adds it.
			Group viewNotice = mNoticeView.getView();
			viewNotice.remove();
			switch (cmdId) {
			case Cmd.ClientLogin:
				curView = new LoginView();
				break;
			case Cmd.ClientHall:
				curView = new HallView();
				curView.addActorInContentLayer(viewNotice);
				break;
			case Cmd.ClientRoom:
				if (Constant.Room_Type == RoomType.HUNDRED) {
					curView = new RoomHundredView();
				} else {
					curView = new RoomPublicView();
				}
				break;
			}
			// execute forwards only the three view commands, so one case always matches and
			// curView is non-null.
			curView.show();
			gdxStage.addActor(curView.getView());

		} else {
			loadingView = new LoadingView(cmdId);
			gdxStage.addActor(loadingView.getView());
		}
	}

	@Override
	public void resume() {
		super.resume();
		// User info is refreshed on resume only while the hall view is current.
		if(curView instanceof HallView) {
			SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.UPDATEUSERINFO);
		}
	}
}
