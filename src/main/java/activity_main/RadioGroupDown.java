/*
 * Bottom tab bar fragment for the main screen. It inflates four tab buttons plus a center button
 * and shows the reading page first. Each tab click runs its own cleanup and refresh steps, swaps
 * the container `R.id.main_fram` to a lazily created shared fragment through `AF`, then restyles
 * the bar with `setSelectDibu`. State is spread across static fields here and globals in
 * `AppWord`. `findView` must run before `inIt` and `setSelectDibu`, since both dereference the
 * views it assigns.
 */
package activity_main;

import activity_login.Login;

import activity_mine.Mine_Main;
import activity_mine.Mine_Main_Text;

import activity_reading.MainBarDown;
import activity_reading.Read_Main;

import activity_shopping.Shop_Main;
import activity_shopping.Shop_Main_Bar;

import activity_social.Social_Main;
import activity_social.chatting.EasemobLogin;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.yanwei.taiping.AppWord;
import com.yanwei.taiping.R;

import httpurl.HttpFile;

import tool.AddFrament;
import tool.AddNewWebView;
import tool.MemoryDemo;
import tool.MyDialogStyle;
import tool.MyLog;
import tool.ShardPreferencesTool;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RadioGroupDown extends Fragment {
	private RadioGroup radioGroup;
	RadioButton radioButton1, radioButton2, radioButton3, radioButton4;
	/**
	 * Public and static, so this points at the view from the most recently created instance of
	 * this fragment.
	 */
	public static TextView imageButton;
	public static RelativeLayout button_rl;
	RelativeLayout relativeLayout;
	View v;
	private static final String TAG = "RadioGroupDown";
	/**
	 * Unselected tab icons, indexed by tab position 0 to 3 in the same order as the radio buttons;
	 * `DIBU_2` holds the selected icons in that same order.
	 */
	public final static int[] DIBU_1 = { R.drawable.dibu1, R.drawable.dibu2,
			R.drawable.dibu3, R.drawable.dibu4 };
	public final static int[] DIBU_2 = { R.drawable.dibu11, R.drawable.dibu22,
			R.drawable.dibu33, R.drawable.dibu44 };
	private TextView read_ima, social_ima, shop_ima, mine_ima;

	/**
	 * Text color for the selected tab; `tsGray` is used for the other three.
	 */
	public static int tsZiLan = Color.parseColor("#006CC8");// 字体
	public static int tsGray = Color.parseColor("#2D2D2D");// 字体

	/**
	 * Static, so each page fragment is created once by its getter and reused by every instance of
	 * this bar.
	 */
	private static Fragment fragment_Read_Main, fragment_Social_Main,
			fragment_Shop_Main, fragment_Mine_Main;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// `AppWord.MainActivity` is set before any listener is attached, because the listeners
		// look up other fragments through it.
		v = inflater.inflate(R.layout.radiogroupdown_item, container, false);
		AppWord.MainActivity = getActivity();
		findView(v);
		inIt(v);
		// Starts on the reading page with tab 0 styled as selected, without running tab 0's click
		// handler.
		AF.ShowFrament(getActivity(), R.id.main_fram, getFragment_Read_Main());
		AF.checkButton(0, v, getActivity(), relativeLayout);
		setSelectDibu(0);
		return v;
	}

	/**
	 * `performClick` runs the same listener as a real tap, so every side effect of that tab
	 * happens too; ids outside 0 to 3 do nothing.
	 */
	public void checkid(int id) {
		switch (id) {
		case 0:
			radioButton1.performClick();
			break;
		case 1:
			radioButton2.performClick();
			break;
		case 2:
			radioButton3.performClick();
			break;
		case 3:
			radioButton4.performClick();
			break;
		}
	}

	/**
	 * 设置点击状态
	 * 
	 * @param id
	 */
	private void setSelectDibu(int id) {
		// All four tabs are first reset to the unselected icon and gray text, then only the
		// matching one is highlighted. For example, id 2 gives `shop_ima` the icon `DIBU_2[2]` and
		// makes `radioButton3` blue; an id outside 0 to 3 leaves every tab gray.
		Log.d(TAG, "setSelectDibu: " + id);
		read_ima.setBackgroundResource(DIBU_1[0]);
		social_ima.setBackgroundResource(DIBU_1[1]);
		shop_ima.setBackgroundResource(DIBU_1[2]);
		mine_ima.setBackgroundResource(DIBU_1[3]);
		radioButton1.setTextColor(tsGray);
		radioButton2.setTextColor(tsGray);
		radioButton3.setTextColor(tsGray);
		radioButton4.setTextColor(tsGray);
		switch (id) {
		case 0:
			read_ima.setBackgroundResource(DIBU_2[0]);
			radioButton1.setTextColor(tsZiLan);
			break;
		case 1:
			social_ima.setBackgroundResource(DIBU_2[1]);
			radioButton2.setTextColor(tsZiLan);
			break;
		case 2:
			shop_ima.setBackgroundResource(DIBU_2[2]);
			radioButton3.setTextColor(tsZiLan);
			break;
		case 3:
			mine_ima.setBackgroundResource(DIBU_2[3]);
			radioButton4.setTextColor(tsZiLan);
			break;
		}
	}

	/**
	 * `setChecked` changes only the checked state and does not run the click listeners set in
	 * `inIt`.
	 */
	private void clearcheck() {
		radioButton1.setChecked(false);
		radioButton2.setChecked(false);
		radioButton3.setChecked(false);
		radioButton4.setChecked(false);
	}

	/**
	 * One helper instance handles every fragment swap and button-state update for this bar.
	 */
	AddFrament AF = new AddFrament();
	private Typeface font;

	private void findView(View v) {
		radioGroup = v.findViewById(R.id.main_down_radiogroup);
		radioButton1 = v.findViewById(R.id.main_down_read);
		radioButton2 = v.findViewById(R.id.main_down_social);
		radioButton3 = v.findViewById(R.id.main_down_shop);
		radioButton4 = v.findViewById(R.id.main_down_mine);

		imageButton = v.findViewById(R.id.main_down_center_button);
		button_rl = v.findViewById(R.id.main_down_center_button_rl);
		setCenterStyle();
		font = Typeface.createFromAsset(getActivity().getAssets(),
				"yanweiapp.ttf");

		addButtonItem(v);
		relativeLayout = v.findViewById(R.id.radiogroup_style);
		// Bar background comes from the saved preference "backgroundcolor", falling back to white
		// when it is unset.
		relativeLayout.setBackgroundColor(ShardPreferencesTool.getshare(
				getActivity(), "backgroundcolor", Color.WHITE));

	}

	/**
	 * Icon views paired with the radio buttons; their order matches the `DIBU` arrays.
	 */
	private void addButtonItem(View v) {
		read_ima = v.findViewById(R.id.main_down_read_ima);
		social_ima = v.findViewById(R.id.main_down_social_ima);
		shop_ima = v.findViewById(R.id.main_down_shop_ima);
		mine_ima = v.findViewById(R.id.main_down_mine_ima);
	}

	public static Fragment getFragment_Read_Main() {
		if (fragment_Read_Main == null)
			fragment_Read_Main = new Read_Main();
		return fragment_Read_Main;
	}

	public static Fragment getFragment_Social_Main() {
		if (fragment_Social_Main == null)
			fragment_Social_Main = new Social_Main();
		return fragment_Social_Main;
	}

	public static Fragment getFragment_Shop_Main() {
		if (fragment_Shop_Main == null)
			fragment_Shop_Main = new Shop_Main();
		return fragment_Shop_Main;
	}

	public static Fragment getFragment_Mine_Main() {
		if (fragment_Mine_Main == null)
			fragment_Mine_Main = new Mine_Main();
		return fragment_Mine_Main;
	}

	/**
	 * 初始化事件
	 * 
	 * @param view
	 */
	private void inIt(View view) {
		// Reading tab: disconnects chat if connected, frees image memory and other memory, hides
		// the keyboard and reloads the per-user read-id lists before switching pages.
		radioButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Any exception from the chat check or logout is ignored so the tab switch
					// still proceeds.
					if (EMChatManager.getInstance().isConnected()) {// 断开与环信的连接
						EMChatManager.getInstance().logout();
					}
				} catch (Exception e) {
				}
				MemoryDemo.kill(AppWord.MainActivity);
				ImagePipelineFactory.getInstance().getImagePipeline()
						.clearMemoryCaches();
				closrThisInputMethodManager();
				// The keys include `myopenid`, so each user's read lists are stored separately.
				AppWord.news_readIds = AppWord.LoadFileData2("news_readIds"
						+ AppWord.myopenid, -11);
				AppWord.news_other_readIds = AppWord.LoadFileData2(
						"news_other_readIds" + AppWord.myopenid, -11);
				MyLog.L("sadasdas点击news_readIds="
						+ AppWord.news_readIds.size());
				MyLog.L("sadasdas点击news_other_readIds="
						+ AppWord.news_other_readIds.size());
				// `MANBARDOWN` value 1 triggers `outLoginReback` and 2 triggers `loginReback` on
				// the fragment tagged "MainBarDown". Either case resets it to -1, so the callback
				// runs once; any other value skips this.
				switch (AppWord.MANBARDOWN) {
				case 1:
					MainBarDown MainBarDown1 = (MainBarDown) AppWord.MainActivity
							.getSupportFragmentManager().findFragmentByTag(
									"MainBarDown");
					if (MainBarDown1 != null)
						MainBarDown1.outLoginReback();
					AppWord.MANBARDOWN = -1;
					break;
				case 2:
					MainBarDown MainBarDown2 = (MainBarDown) AppWord.MainActivity
							.getSupportFragmentManager().findFragmentByTag(
									"MainBarDown");
					if (MainBarDown2 != null)
						MainBarDown2.loginReback();
					AppWord.MANBARDOWN = -1;
					break;
				}
				AF.switchContent(getActivity(), R.id.main_fram,
						getFragment_Read_Main(), "Read_Main");
				AF.checkButton(0, view, getActivity(), relativeLayout);
				setSelectDibu(0);
			}
		});
		// Social tab: unlike the other tabs, it does not disconnect chat, because it may log in to
		// chat here.
		radioButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImagePipelineFactory.getInstance().getImagePipeline()
						.clearMemoryCaches();
				closrThisInputMethodManager();
				// An empty string is the default, so a missing "openId" counts as not logged in.
				if (ShardPreferencesTool.getshare(getActivity(), "openId", "")
						.length() != 0) {
					// A stored "openId" logs in to chat, switches to the social page and shows a
					// progress dialog.
					EasemobLogin.login(getActivity());
					AF.switchContent(getActivity(), R.id.main_fram,
							getFragment_Social_Main(), "Social_Main");
					AF.checkButton(1, view, getActivity(), relativeLayout);
					// 如果已經有登錄數據（跳至社交大廳）
					MyDialogStyle.openDialog(getActivity(), "正在获取会话信息...");
					setSelectDibu(1);
				} else {
					// When `canchat` is 2, it bounces back to the reading tab through the fragment
					// tagged "BottomBar". Otherwise it flags `isSocialLogin` and opens the login
					// screen. In both of these branches the highlighted tab is not changed here.
					if (AppWord.canchat == 2) {
						RadioGroupDown bottomBar = (RadioGroupDown) AppWord.MainActivity
								.getSupportFragmentManager().findFragmentByTag(
										"BottomBar");
						if (bottomBar != null)
							bottomBar.checkid(0);
					} else {
						AppWord.isSocialLogin = true;
						startActivity(new Intent(getActivity(), Login.class));
					}
				}
				MemoryDemo.kill(AppWord.MainActivity);

			}
		});
		// Shop tab: after switching, it asks an attached `Shop_Main_Bar` to refresh via
		// `getNumber` and reloads `foot_list` from the user-specific "FootDate" file.
		radioButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (EMChatManager.getInstance().isConnected()) {// 断开与环信的连接
						EMChatManager.getInstance().logout();
					}
				} catch (Exception e) {
				}
				closrThisInputMethodManager();
				ImagePipelineFactory.getInstance().getImagePipeline()
						.clearMemoryCaches();
				AF.switchContent(getActivity(), R.id.main_fram,
						getFragment_Shop_Main(), "Shop_Main");
				AF.checkButton(2, view, getActivity(), relativeLayout);
				MemoryDemo.kill(AppWord.MainActivity);
				Shop_Main_Bar mShop_Main_Bar = (Shop_Main_Bar) AppWord.MainActivity
						.getSupportFragmentManager().findFragmentByTag(
								"Shop_Main_Bar");
				if (mShop_Main_Bar != null)
					mShop_Main_Bar.getNumber();
				AppWord.foot_list = AppWord.LoadFileData("FootDate"
						+ AppWord.myopenid, -2);
				setSelectDibu(2);

			}
		});
		radioButton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (EMChatManager.getInstance().isConnected()) {// 断开与环信的连接
						EMChatManager.getInstance().logout();
					}
				} catch (Exception e) {
				}
				closrThisInputMethodManager();
				ImagePipelineFactory.getInstance().getImagePipeline()
						.clearMemoryCaches();
				// Mine tab: an attached `Mine_Main_Text` reloads its user and has `point` reset to
				// 0 before the page switch.
				Mine_Main_Text MT = (Mine_Main_Text) AppWord.MainActivity
						.getSupportFragmentManager().findFragmentByTag(
								"Mine_Main_Text");
				if (MT != null) {
					MT.getUser();
					MT.point = 0;
				}
				AF.switchContent(getActivity(), R.id.main_fram,
						getFragment_Mine_Main(), "Mine_Main");
				AF.checkButton(3, view, getActivity(), relativeLayout);
				MemoryDemo.kill(AppWord.MainActivity);
				setSelectDibu(3);

			}
		});

		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closrThisInputMethodManager();
				// `isFastClick` filters repeated rapid taps so only one web view opens, at
				// `HttpFile.head + HttpFile.writing`.
				if (!AppWord.isFastClick()) // 连续快速点击处理异常
					AddNewWebView.NewWebView(getActivity(), HttpFile.head
							+ HttpFile.writing);
			}
		});
	}

	/**
	 * Hides the soft keyboard using the window token of this fragment's root view. Any exception,
	 * such as when the fragment has no activity, is swallowed.
	 */
	private void closrThisInputMethodManager() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reapplies the selected state for tab `id` on the stored root view and refreshes the center
	 * button style, without switching pages.
	 */
	public void changeStyle(int id) {
		AF.checkButton(id, v, getActivity(), relativeLayout);
		setCenterStyle();
	}

	private void setCenterStyle() {
		if (ShardPreferencesTool.getshare(getActivity(), "nightstyle", 0) == 0) {
		}
	}

}
