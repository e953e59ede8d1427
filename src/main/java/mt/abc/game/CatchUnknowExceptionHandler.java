/*
 * Uncaught-exception handler: it logs the error with the thread name, reports it to Umeng
 * analytics and then kills the current process.
 */
package mt.abc.game;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import in.dalvino.sg.MyApplication;

/**
 * 未捕获异常：记录并上报，然后结束进程
 */
public class CatchUnknowExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CatchUnknowException", "未捕获异常 " + thread.getName(), ex);
		MobclickAgent.reportError(MyApplication.getContext(), ex);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
