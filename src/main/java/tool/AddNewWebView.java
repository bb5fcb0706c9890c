/*
 * Opens a URL full screen in a dialog that holds a WebView; the latest dialog and view are kept
 * statically, so Refresh reloads them and Close dismisses and forgets them.
 */
package tool;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AddNewWebView {
	private static Dialog dialog;
	private static WebView webView;

	public static void NewWebView(Activity activity, String url) {
		webView = new WebView(activity);
		// Keeps followed links inside this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		dialog = new Dialog(activity,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(webView);
		dialog.show();
	}

	public static void Refresh() {
		if (webView != null)
			webView.reload();
	}

	public static void Close() {
		if (dialog != null)
			dialog.dismiss();
		dialog = null;
		webView = null;
	}
}
