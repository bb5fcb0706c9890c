/*
 * Main screen: inflates main_interface and adds the bottom bar fragment into main_down under tag
 * "BottomBar", the tag by which it is looked up later.
 */
package activity_main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yanwei.taiping.R;

public class Main_InterFace extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_interface);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_down, new RadioGroupDown(), "BottomBar").commit();
	}
}
