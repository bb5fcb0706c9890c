/*
 * Logs msg at error level under tag "yanwei".
 */
package tool;

import android.util.Log;

public class MyLog {
	public static void L(String msg) {
		Log.e("yanwei", msg);
	}
}
