/*
 * Shows, as plain text, how many entries AppWord.foot_list holds.
 */
package activity_shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanwei.taiping.AppWord;

public class Shop_Main_Bar extends Fragment {
	private TextView text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		text = new TextView(getActivity());
		getNumber();
		return text;
	}

	public void getNumber() {
		// The size is read only at view creation and on each getNumber call, so later changes to
		// the list show after the next call.
		text.setText(String.valueOf(AppWord.foot_list.size()));
	}
}
