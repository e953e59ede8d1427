/*
 * Android side of the common platform bridge, built around one Activity. Toasts, progress dialogs
 * and the image picker run on the UI thread, and Umeng is called for events, feedback and forced
 * updates. Changing the avatar takes two steps: selectImage opens the system picker, then the
 * Activity must pass its result to onActivityResult. That method reads, uploads and stores the
 * image on a new thread and then tells the game through a local socket command. The constructor
 * also registers a battery receiver that keeps Constant.numBatteryPercent current.
 */
package mt.abc.game.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import in.dalvino.sg.MyGdxScreen;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.HttpMgr;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.platform.PlatformTools;
import in.dalvino.sg.platform.imp.IPlatformCommon;
import mt.abc.game.utils.ProgressDlgUtil;

/**
 * 原生提示、进度框、退出、友盟、选择并上传头像
 */
public class AndroidPlatformCommon implements IPlatformCommon {
	private static final int REQUEST_SELECT_IMAGE = 1001;
	private final Activity activity;

	public AndroidPlatformCommon(Activity activity) {
		this.activity = activity;
		// 电量
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Battery broadcasts are sticky, so the receiver gets a value right after
				// registering; missing extras default to level 0 out of 100.
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Float division keeps the fraction: level 45 with scale 100 gives 0.45.
				Constant.numBatteryPercent = (float) level / scale;
			}
		}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void exitApp() {
		activity.finish();
		// Finishing the activity alone can leave the process and its static state alive, so the
		// process is killed as well.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void toast(final String string) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void hideProgress() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressDlgUtil.stopProgressDlg();
			}
		});
	}

	@Override
	public void showProgress(final String string) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressDlgUtil.showProgressDlg(activity, string);
			}
		});
	}

	@Override
	public void umengForceUpdate() {
		// A false return is treated as having no update to apply, and an already-latest toast is
		// shown.
		if (!UmengUpdateAgent.forceUpdate(activity)) {
			toast("当前已是最新版本");
		}
	}

	@Override
	public void umengEvent(String category) {
		MobclickAgent.onEvent(activity, category);
	}

	@Override
	public void umengFeedBack() {
		new FeedbackAgent(activity).startFeedbackActivity();
	}

	@Override
	public void selectImage() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
			}
		});
	}

	@Override
	public void hideWebMoreGame() {
		MyGdxScreen.isShowWebMoreGame = false;
	}

	@Override
	public void showWebMoreGame() {
		MyGdxScreen.isShowWebMoreGame = true;
	}

	/**
	 * 读取所选图片，上传后交给游戏（本地命令 786）
	 */
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Ignores other request codes, cancelled picks and results that carry no image URI.
		if (requestCode != REQUEST_SELECT_IMAGE || resultCode != Activity.RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		// Reading and uploading run on a separate thread, because Android refuses network access
		// on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any failure while reading, uploading or saving falls into the catch and
					// shows a toast; the user's avatar changes only after the upload returns an
					// address.
					byte[] bytes = readAll(activity.getContentResolver().openInputStream(data.getData()));
					String avatar = uploadAvatar(bytes);
					Constant.beanUser.setAvatar(avatar);
					// The bytes are saved under the MD5 of the new avatar address and kept in
					// Constant.bytesAvatar before the game is told.
					PlatformTools.writeFileToExternalStorage(PlatformTools.md5(avatar), bytes, bytes.length);
					Constant.bytesAvatar = bytes;
					SocketIOMgr.emitCmdInClient(new Action(Cmd.ClientUploadingAvatar));
				} catch (Exception e) {
					e.printStackTrace();
					toast("头像上传失败");
				}
			}
		}).start();
	}

	/** 上传头像，返回新头像地址 */
	private String uploadAvatar(byte[] bytes) throws Exception {
		// The name and password come from Constant.beanUser and go in the query string, and the
		// raw image bytes form the POST body.
		URL url = new URL(HttpMgr.updateAvatarReady + "?username=" + Constant.beanUser.getName() + "&pwd="
				+ Constant.beanUser.getPwd());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream out = connection.getOutputStream();
		out.write(bytes);
		out.close();
		JSONObject result = JSONObject.parseObject(new String(readAll(connection.getInputStream()), "UTF-8"));
		connection.disconnect();
		// Any status other than 1 becomes an exception carrying the server's msg, which
		// onActivityResult shows as a failure toast.
		if (result.getIntValue("status") != 1) {
			throw new IllegalStateException(result.getString("msg"));
		}
		return result.getString("avatar");
	}

	/**
	 * Copies the stream in 4 KB chunks until read returns -1, then closes it and returns every
	 * byte read.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toByteArray();
	}
}
