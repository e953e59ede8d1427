/*
 * Asks Umeng analytics to refresh its online parameters for the given context.
 */
package mt.abc.game.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟在线参数
 */
public class UmengConfig {
	public static void updateConfigFromRemote(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}
}
