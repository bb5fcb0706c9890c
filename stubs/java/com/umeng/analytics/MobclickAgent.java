package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for umeng's analytics SDK (a service that can't be had here): it keeps the screens'
 * resumes and pauses in memory, once tracking is open, instead of sending them.
 */
public class MobclickAgent {
	public static final List<String> events = new ArrayList<String>();
	private static boolean track;

	public static void openActivityDurationTrack(boolean open) {
		track = open;
	}

	public static void onResume(Context context) {
		if (track)
			events.add("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		if (track)
			events.add("onPause " + context.getClass().getSimpleName());
	}
}
