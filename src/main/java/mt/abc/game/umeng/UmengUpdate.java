/*
 * Starts Umeng's update check for the given context in one static call.
 */
package mt.abc.game.umeng;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;

/**
 * 启动时自动检查更新
 */
public class UmengUpdate {
	public static void integrationUmengUpdate(Context context) {
		UmengUpdateAgent.update(context);
	}
}
