/*
 * Shows the stored user's nickname in a plain text view, or "未登录" when no user JSON is saved;
 * addItem simply repeats that lookup.
 */
package activity_mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;

public class Mine_Main_Text extends Fragment {
	public int point;
	private TextView text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		text = new TextView(getActivity());
		getUser();
		return text;
	}

	public void getUser() {
		// Keyed on "myuser", not "openId", so a saved user keeps showing after openId is cleared.
		String user = ShardPreferencesTool.getshare(getActivity(), "myuser", "");
		text.setText(user.length() == 0 ? "未登录"
				: JsonParser.UserInformation(user).nickname);
	}

	public void addItem() {
		getUser();
	}
}
