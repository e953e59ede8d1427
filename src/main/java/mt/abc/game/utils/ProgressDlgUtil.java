/*
 * Keeps at most one native progress dialog: showing a new one first closes any earlier one, and
 * the dialog is indeterminate and cannot be cancelled by the user.
 */
package mt.abc.game.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 原生进度对话框，须在 UI 线程调用
 */
public class ProgressDlgUtil {
	private static ProgressDialog progressDlg;

	public static void showProgressDlg(Context context, String msg) {
		stopProgressDlg();
		progressDlg = ProgressDialog.show(context, null, msg, true, false);
	}

	public static void stopProgressDlg() {
		if (progressDlg != null) {
			progressDlg.dismiss();
			progressDlg = null;
		}
	}
}
