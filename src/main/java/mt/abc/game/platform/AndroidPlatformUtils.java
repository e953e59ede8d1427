/*
 * Reports whether external storage is mounted, and gives the path of the app's own external files
 * directory ending in a separator, so a file name can be appended directly.
 */
package mt.abc.game.platform;

import android.os.Environment;

import java.io.File;

import in.dalvino.sg.MyApplication;
import in.dalvino.sg.platform.imp.IPlatformUtils;

/**
 * 外部存储
 */
public class AndroidPlatformUtils implements IPlatformUtils {

	@Override
	public boolean isSDcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 应用专属的外部目录，不需要存储权限；以分隔符结尾 */
	@Override
	public String getExternalStorageDirectory() {
		return MyApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
	}
}
