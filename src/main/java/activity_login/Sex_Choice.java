/*
 * Guide screen: either sex button stores the choice, marks the guide done with is_guide 1, then
 * opens the main screen and closes itself.
 */
package activity_login;

import activity_main.Main_InterFace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yanwei.taiping.R;

import tool.ShardPreferencesTool;

public class Sex_Choice extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex_choice);
		findViewById(R.id.sex_man).setOnClickListener(this);
		findViewById(R.id.sex_woman).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any button other than sex_man counts as the woman's choice.
		ShardPreferencesTool.saveshare(this, "sex",
				v.getId() == R.id.sex_man ? "男" : "女");
		ShardPreferencesTool.saveshare(this, "is_guide", 1);
		startActivity(new Intent(this, Main_InterFace.class));
		finish();
	}
}
