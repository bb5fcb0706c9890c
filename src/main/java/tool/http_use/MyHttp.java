/*
 * Each public call names an endpoint path and its form fields and passes them to post, which sends
 * the request on a new thread. Any exception during the request is replaced by a made-up status
 * reply, so a failure still reaches the handler as text.
 */
package tool.http_use;

import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import httpurl.HttpFile;

/**
 * The backend's calls. Each POSTs its form fields on a worker thread and sends the reply's text
 * to the handler as obtainMessage(what, reply).
 */
public class MyHttp {
	public static void GetCode(Handler handler, int what, String phone,
			String type) {
		post(handler, what, "code", "phone", phone, "type", type);
	}

	public static void phoneLoadAPI(Handler handler, int what, String phone,
			String password) {
		post(handler, what, "login", "phone", phone, "password", password);
	}

	public static void yanzhengDenglu(Handler handler, int what, String phone,
			String code) {
		post(handler, what, "codelogin", "phone", phone, "code", code);
	}

	public static void thirdLogin(Handler handler, int what, String openId,
			String platform) {
		post(handler, what, "thirdlogin", "openId", openId, "platform", platform);
	}

	public static void regist(Handler handler, int what, String phone,
			String code, String password) {
		post(handler, what, "regist", "phone", phone, "code", code, "password",
				password);
	}

	public static void resetPassword(Handler handler, int what, String phone,
			String code, String password) {
		post(handler, what, "resetpwd", "phone", phone, "code", code,
				"password", password);
	}

	/**
	 * fields alternate name and value, so their count must be even; path is appended to
	 * HttpFile.head.
	 */
	private static void post(final Handler handler, final int what,
			final String path, final String... fields) {
		new Thread() {
			@Override
			public void run() {
				String reply;
				try {
					StringBuilder form = new StringBuilder();
					// Example: fields "phone", "13800000001", "type", "regist" build
					// phone=13800000001&type=regist; only the values are URL-encoded.
					for (int i = 0; i < fields.length; i += 2)
						form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
								.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
					HttpURLConnection connection = (HttpURLConnection) new URL(
							HttpFile.head + path).openConnection();
					// Writing a request body makes HttpURLConnection send a POST.
					connection.setDoOutput(true);
					connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
					// The \A delimiter makes the first token the whole body; an error status or an
					// empty body throws and falls to the catch.
					reply = new Scanner(connection.getInputStream(), "UTF-8")
							.useDelimiter("\\A").next();
				} catch (Exception e) {
					// Shaped like RootCode with code "-1", so screens show msg as they do for any
					// backend error.
					reply = "{\"code\":\"-1\",\"msg\":\"网络连接失败\"}";
				}
				handler.obtainMessage(what, reply).sendToTarget();
			}
		}.start();
	}
}
