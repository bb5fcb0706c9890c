package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK (a chat service that can't be had here): it keeps whether
 * a user is logged in, and answers a login on a worker thread as the SDK does.
 */
public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private volatile String user;

	public static EMChatManager getInstance() {
		return instance;
	}

	public boolean isConnected() {
		return user != null;
	}

	public void logout() {
		user = null;
	}

	public void login(final String userName, final String password,
			final EMCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				if (userName == null || userName.isEmpty() || password == null
						|| password.isEmpty()) {
					callBack.onError(-1, "用户名或密码为空");
				} else {
					user = userName;
					callBack.onSuccess();
				}
			}
		}.start();
	}
}
