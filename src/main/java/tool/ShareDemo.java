/*
 * Starts the platform's OAuth flow. On completion it stores the returned uid as openId and passes
 * the uid and the platform name to the backend's third-party login; a cancelled flow only toasts.
 */
package tool;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMAuthListener;
import com.umeng.socialize.controller.UMSocialService;

import tool.http_use.MyHttp;

/**
 * Social login: the platform's authorization, then the backend's login with its uid, answered
 * on what 0.
 */
public class ShareDemo {
	public static void login(final Activity activity, SHARE_MEDIA platform,
			UMSocialService controller, final Handler handler) {
		controller.doOauthVerify(activity, platform, new UMAuthListener() {
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				String uid = value.getString("uid");
				// Saved before the backend is asked, not after its reply.
				ShardPreferencesTool.saveshare(activity, "openId", uid);
				MyHttp.thirdLogin(handler, 0, uid, platform.name());
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
