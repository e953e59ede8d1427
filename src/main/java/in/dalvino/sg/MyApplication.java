/*
 * Keeps the application context and a WxRealize, both created in onCreate, in static fields that
 * the two getters return. Both stay null until onCreate has run.
 */
package in.dalvino.sg;

import android.app.Application;
import android.content.Context;

import com.cybetec.pay.WxRealize;

public class MyApplication extends Application {

	private static Context context;
	private static WxRealize wxRealize;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();

		// 微信支付实现类
		wxRealize = new WxRealize();
		wxRealize.init(context, null);
	}

	public static Context getContext() {
		return context;
	}

	public static WxRealize getWxRealize() {
		return wxRealize;
	}
}
