package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMAuthListener;

/**
 * Stand-in for the umeng social SDK's SSO handler (a sign-in service that can't be had here): it
 * ends the authorization that a result's request code answers with the platform app's result.
 */
public class UMSsoHandler {
	private final SocializeConfig config;
	private final SHARE_MEDIA platform;
	private final UMAuthListener listener;

	public UMSsoHandler(SocializeConfig config, SHARE_MEDIA platform, UMAuthListener listener) {
		this.config = config;
		this.platform = platform;
		this.listener = listener;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		UMSsoHandler asked = config.getSsoHandler(requestCode);
		if (asked == null)
			return;
		if (resultCode == Activity.RESULT_OK && data != null)
			asked.listener.onComplete(data.getExtras(), asked.platform);
		else
			asked.listener.onCancel(asked.platform);
	}
}
