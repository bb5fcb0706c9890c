/*
 * Keeps one static progress dialog: each openDialog replaces the reference, and closeDialog does
 * nothing when none is open or showing.
 */
package tool;

import android.app.ProgressDialog;
import android.content.Context;

public class MyDialogStyle {
	private static ProgressDialog dialog;

	public static void openDialog(Context context, String text) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(text);
		dialog.show();
	}

	public static void closeDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
