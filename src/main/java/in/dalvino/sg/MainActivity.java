/*
 * Android entry activity that installs a global crash handler, sets up Umeng update and encrypted
 * analytics, and puts the Android platform helpers into Constant. It then starts the libGDX game
 * with a wakelock, no status bar and no accelerometer or compass. The lifecycle methods forward
 * analytics resume and pause, route activity results, and close any progress dialog.
 */
package in.dalvino.sg;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import in.dalvino.sg.config.Constant;

import mt.abc.game.CatchUnknowExceptionHandler;
import mt.abc.game.platform.AndroidPlatformCommon;
import mt.abc.game.platform.AndroidPlatformPayLogin;
import mt.abc.game.platform.AndroidPlatformUtils;
import mt.abc.game.umeng.UmengConfig;
import mt.abc.game.umeng.UmengUpdate;
import mt.abc.game.utils.ProgressDlgUtil;

public class MainActivity extends AndroidApplication {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CatchUnknowExceptionHandler());

        // 初始化友盟Update
        UmengConfig.updateConfigFromRemote(this);
        UmengUpdate.integrationUmengUpdate(this);
        AnalyticsConfig.enableEncrypt(true);

        // The helpers are assigned before initialize, so the game started below finds them already
        // in Constant.
        Constant.platformCommon = new AndroidPlatformCommon(this);
        Constant.platformUtils = new AndroidPlatformUtils();
        Constant.platformPayLogin = new AndroidPlatformPayLogin(this);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useWakelock = true;
        cfg.hideStatusBar = true;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;

        initialize(new MyGdxGame(), cfg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((AndroidPlatformCommon)Constant.platformCommon).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDlgUtil.stopProgressDlg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        ViewMgr.hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The progress dialog is closed whenever the activity leaves the foreground, not only on
        // destroy.
        ProgressDlgUtil.stopProgressDlg();
    }
}
