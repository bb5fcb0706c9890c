/*
 * Shop tab page: a fresh container into which AddFrament.newHolder adds a Shop_Main_Bar fragment
 * tagged "Shop_Main_Bar".
 */
package activity_shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tool.AddFrament;

public class Shop_Main extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return AddFrament.newHolder(getActivity(), new Shop_Main_Bar(), "Shop_Main_Bar");
	}
}
