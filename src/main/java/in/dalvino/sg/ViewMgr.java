/*
 * Keeps the libGDX stage and the thread that registered it, and puts the loading sign, toasts and
 * dialogs on that stage. register must run first, on the GL thread, because every show method uses
 * the stored stage and runOnGl compares against the stored thread. A no-network request made
 * before the shared atlas and background are loaded only sets a pending flag. An invisible actor
 * added at register checks that flag each frame and shows the dialog once the assets are there.
 */
package in.dalvino.sg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.dalvino.sg.assets.loadtype.AssetsCommon;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.view.common.DialogView;
import in.dalvino.sg.view.common.LibgdxToast;
import in.dalvino.sg.view.common.LoadingSmView;

/**
 * 全局浮层：加载圈、游戏内提示、系统对话框。hideLoading 与 showNoNetDialog 可在任意线程调用。
 */
public class ViewMgr {
	private static Stage stage;
	private static Thread glThread;
	/** 公用资源未加载完时先记下断网提示 */
	private static boolean isNoNetPending;
	private static DialogView noNetDialog;

	public static void register(Stage gdxStage) {
		stage = gdxStage;
		glThread = Thread.currentThread();
		Constant.settingModel = ConfigSave.readySetting();
		// This actor draws nothing; its act runs on every stage act and serves as the poll for the
		// pending no-network dialog.
		stage.addActor(new Actor() {
			@Override
			public void act(float delta) {
				if (isNoNetPending && isCommonLoaded()) {
					isNoNetPending = false;
					showDialog(DialogView.DialogType.NoNet);
				}
			}
		});
	}

	private static boolean isCommonLoaded() {
		return AssetsCommon.atlas != null && AssetsCommon.ttureShadeBg != null;
	}

	/**
	 * Runs at once on the registering thread and otherwise queues the runnable for the next frame;
	 * if Gdx.app is null the runnable is dropped.
	 */
	private static void runOnGl(Runnable runnable) {
		if (Thread.currentThread() == glThread) {
			runnable.run();
		} else if (Gdx.app != null) {
			Gdx.app.postRunnable(runnable);
		}
	}

	private static DialogView showDialog(DialogView.DialogType type) {
		DialogView dialog = new DialogView(AssetsCommon.atlas, type);
		stage.addActor(dialog.getView());
		return dialog;
	}

	public static void showLoading() {
		LoadingSmView.showLoading(stage);
	}

	public static void hideLoading() {
		runOnGl(new Runnable() {
			@Override
			public void run() {
				LoadingSmView.closeLoading();
			}
		});
	}

	public static void showToast(String msg) {
		LibgdxToast toast = new LibgdxToast();
		stage.addActor(toast.getView());
		toast.showMsg(msg);
	}

	/** 公用资源加载前按返回键不处理 */
	public static void showQuitDialog() {
		if (isCommonLoaded()) {
			showDialog(DialogView.DialogType.Quit);
		}
	}

	public static void showNoNetDialog() {
		runOnGl(new Runnable() {
			@Override
			public void run() {
				// A no-network dialog still attached to a stage means one is already showing, so
				// repeated calls never add a second copy.
				if (noNetDialog != null && noNetDialog.getView().getStage() != null) {
					return;
				}
				if (isCommonLoaded()) {
					noNetDialog = showDialog(DialogView.DialogType.NoNet);
				} else {
					isNoNetPending = true;
				}
			}
		});
	}

	public static void showNoMoneyDialog() {
		showDialog(DialogView.DialogType.NoEnoughMoneyPay);
	}
}
