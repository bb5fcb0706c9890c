/*
 * Logs into chat, using the stored openId as both user name and password. The outcome arrives on a
 * chat library callback, and both the success and the error path post to the main looper, where
 * the waiting dialog closes; a failure also toasts the library's message.
 */
package activity_social.chatting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;

import tool.MyDialogStyle;
import tool.ShardPreferencesTool;

/**
 * Logs the stored user into chat; the waiting dialog closes when chat answers.
 */
public class EasemobLogin {
	public static void login(final Context context) {
		final Handler main = new Handler(Looper.getMainLooper());
		// "" when logged out, and the login is still attempted with it.
		String openId = ShardPreferencesTool.getshare(context, "openId", "");
		EMChatManager.getInstance().login(openId, openId, new EMCallBack() {
			@Override
			public void onSuccess() {
				main.post(new Runnable() {
					@Override
					public void run() {
						MyDialogStyle.closeDialog();
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				main.post(new Runnable() {
					@Override
					public void run() {
						MyDialogStyle.closeDialog();
						Toast.makeText(context, "聊天登录失败：" + message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}
