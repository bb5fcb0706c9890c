/*
 * Read tab page: a fresh container into which AddFrament.newHolder adds a MainBarDown fragment
 * tagged "MainBarDown".
 */
package activity_reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tool.AddFrament;

public class Read_Main extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return AddFrament.newHolder(getActivity(), new MainBarDown(), "MainBarDown");
	}
}
