package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng social SDK's platforms (a sign-in service that can't be had here).
 */
public enum SHARE_MEDIA {
	SINA, QQ, WEIXIN
}
