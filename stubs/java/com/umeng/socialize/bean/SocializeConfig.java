package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the umeng social SDK's config (a sign-in service that can't be had here): the
 * handler of the last authorization for each request code.
 */
public class SocializeConfig extends SparseArray<UMSsoHandler> {
	public UMSsoHandler getSsoHandler(int requestCode) {
		return get(requestCode);
	}
}
