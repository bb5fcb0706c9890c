package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMAuthListener;

/**
 * Stand-in for the umeng social SDK's SSO handler (a sign-in service that can't be had here): it
 * ends its platform's authorization with the platform app's result.
 */
public class UMSsoHandler {
	private final SHARE_MEDIA platform;
	private final UMAuthListener listener;

	public UMSsoHandler(SHARE_MEDIA platform, UMAuthListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null)
			listener.onComplete(data.getExtras(), platform);
		else
			listener.onCancel(platform);
	}
}
