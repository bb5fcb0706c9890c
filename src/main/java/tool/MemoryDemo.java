package tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

/**
 * Frees memory by ending the background processes of the other running apps.
 */
public class MemoryDemo {
	public static void kill(Activity activity) {
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningAppProcessInfo info : am.getRunningAppProcesses())
			for (String pkg : info.pkgList)
				if (!pkg.equals(activity.getPackageName()))
					am.killBackgroundProcesses(pkg);
	}
}
