/*
 * Records a logged-in user's openId in preferences and in AppWord.myopenid, then sends the empty
 * message what, so the receiver already finds the stored id.
 */
package tool.http_use.httpurl;

import android.content.Context;
import android.os.Handler;

import com.yanwei.taiping.AppWord;

import tool.ShardPreferencesTool;
import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;

public class HttpLoginReturn {
	public static void saveUser(RootUserInformation root, Context context,
			Handler handler, int what) {
		ShardPreferencesTool.saveshare(context, "openId", root.openId);
		AppWord.myopenid = root.openId;
		handler.sendEmptyMessage(what);
	}
}
