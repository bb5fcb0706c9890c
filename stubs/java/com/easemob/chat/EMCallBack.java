package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's callback: how a login ends.
 */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);
}
