package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the umeng social SDK's service (a sign-in service that can't be had here): it asks
 * the platform's app to authorize, for a result that the activity hands to the SSO handler.
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform,
			UMAuthListener listener) {
		int requestCode = 5650 + platform.ordinal();
		config.put(requestCode, new UMSsoHandler(platform, listener));
		activity.startActivityForResult(new Intent(
				"com.umeng.socialize.AUTHORIZE").putExtra("platform", platform.name()), requestCode);
	}
}
