package com.yanwei.taiping;

import android.app.Application;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import tool.ShardPreferencesTool;

public class AppWord extends Application {
	private static AppWord app;
	public static FragmentActivity MainActivity;
	/** What MainBarDown is told when the read tab is shown next: 1 logged out, 2 logged in. */
	public static int MANBARDOWN = -1;
	public static boolean isSocialLogin = false;
	public static boolean canlogin = true;
	public static int canchat = 0;
	public static String myopenid;
	public static List<Object> news_readIds = new ArrayList<Object>();
	public static List<Object> news_other_readIds = new ArrayList<Object>();
	public static List<Object> foot_list = new ArrayList<Object>();
	private static long lastClickTime;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		myopenid = ShardPreferencesTool.getshare(this, "openId", "");
	}

	/** The list saved as JSON under name in the app's files; empty when there is none. */
	public static List<Object> LoadFileData(String name, int type) {
		try {
			return JSON.parseArray(new String(Files.readAllBytes(new File(app
					.getFilesDir(), name).toPath()), "UTF-8"));
		} catch (Exception e) {
			return new ArrayList<Object>();
		}
	}

	public static List<Object> LoadFileData2(String name, int type) {
		return LoadFileData(name, type);
	}

	/** True when the previous call was under a second ago. */
	public static boolean isFastClick() {
		long time = SystemClock.uptimeMillis();
		boolean fast = lastClickTime != 0 && time - lastClickTime < 1000;
		lastClickTime = time;
		return fast;
	}
}
