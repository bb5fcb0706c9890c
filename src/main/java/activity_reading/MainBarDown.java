/*
 * Read tab header text: "未登录" when no openId is stored, else the nickname from the stored "myuser"
 * JSON; both public methods recompute it.
 */
package activity_reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;

public class MainBarDown extends Fragment {
	private TextView text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		text = new TextView(getActivity());
		loginReback();
		return text;
	}

	public void loginReback() {
		// Refreshed only when called, so the text keeps its old value after the stored login
		// changes until loginReback or outLoginReback runs again.
		text.setText(ShardPreferencesTool.getshare(getActivity(), "openId", "")
				.length() == 0 ? "未登录" : JsonParser.UserInformation(
				ShardPreferencesTool.getshare(getActivity(), "myuser", "")).nickname);
	}

	public void outLoginReback() {
		loginReback();
	}
}
