package com.umeng.socialize.controller;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the umeng social SDK's listener (a sign-in service that can't be had here).
 */
public interface UMAuthListener {
	void onComplete(Bundle value, SHARE_MEDIA platform);

	void onCancel(SHARE_MEDIA platform);
}
