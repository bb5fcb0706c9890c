/*
 * Wrappers over the analytics agent: turns on activity-duration tracking and reports a screen's
 * resume and pause.
 */
package tool;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MyMobclickAgent {
	public static void initMobclickAgent() {
		MobclickAgent.openActivityDurationTrack(true);
	}

	public static void Resume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void Pause(Context context) {
		MobclickAgent.onPause(context);
	}
}
