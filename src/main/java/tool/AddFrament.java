/*
 * An instance tracks its current page in mContent: ShowFrament adds the first page, and
 * switchContent must come after it, hiding that page and then showing or adding the next. The
 * static newHolder gives a page its own container, and checkButton marks a bar tab and repaints
 * with the stored colour.
 */
package tool;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.yanwei.taiping.R;

/**
 * Shows one page at a time in a container, keeping the others added but hidden.
 */
public class AddFrament {
	private Fragment mContent;

	public void ShowFrament(FragmentActivity activity, int id, Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction()
				.add(id, fragment).commit();
		mContent = fragment;
	}

	public void switchContent(FragmentActivity activity, int id, Fragment to,
			String tag) {
		// Switching to the page already shown makes no transaction at all.
		if (mContent == to)
			return;
		FragmentTransaction transaction = activity.getSupportFragmentManager()
				.beginTransaction().hide(mContent);
		// A page added before is only shown, so its view and state survive; the tag is set only on
		// the first add.
		if (to.isAdded())
			transaction.show(to);
		else
			transaction.add(id, to, tag);
		transaction.commit();
		mContent = to;
	}

	/** A page's view: a container of its own, into which fragment is added with tag. */
	public static View newHolder(FragmentActivity activity, Fragment fragment, String tag) {
		FrameLayout view = new FrameLayout(activity);
		// A fresh id for each holder keeps pages apart; the commit runs later, once the returned
		// view is in the layout.
		int id = View.generateViewId();
		view.setId(id);
		activity.getSupportFragmentManager().beginTransaction()
				.add(id, fragment, tag).commit();
		return view;
	}

	public void checkButton(int id, View v, FragmentActivity activity,
			RelativeLayout relativeLayout) {
		RadioGroup group = v.findViewById(R.id.main_down_radiogroup);
		((RadioButton) group.getChildAt(id)).setChecked(true);
		relativeLayout.setBackgroundColor(ShardPreferencesTool.getshare(
				activity, "backgroundcolor", Color.WHITE));
	}
}
