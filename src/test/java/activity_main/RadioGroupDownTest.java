/*
 * Robolectric tests of the main screen's bottom bar: each test starts Main_InterFace, finds the
 * bar by its "BottomBar" tag and switches tabs with checkid. Helpers read the result: shown
 * reports a page's visibility and text, and assertSelected checks every tab's check state, text
 * colour and icon, plus the white bar background. The tests cover the tab pages, the
 * login-dependent social tab, the centre writing button and style changes.
 */
package activity_main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import activity_login.Login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yanwei.taiping.AppTest;
import com.yanwei.taiping.AppWord;
import com.yanwei.taiping.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import httpurl.HttpFile;
import tool.AddNewWebView;
import tool.ShardPreferencesTool;

public class RadioGroupDownTest extends AppTest {
	private ActivityController<Main_InterFace> controller;
	private Main_InterFace main;
	private RadioGroupDown bar;

	@Before
	public void open() throws Exception {
		controller = Robolectric.buildActivity(Main_InterFace.class).setup();
		main = controller.get();
		// Runs before the tag lookup so that the bar's committed transaction has taken effect.
		await(() -> true);
		bar = (RadioGroupDown) main.getSupportFragmentManager().findFragmentByTag("BottomBar");
	}

	@After
	public void close() {
		controller.destroy();
	}

	private String shown(Fragment page, String tag) throws Exception {
		await(() -> true);
		ViewGroup holder = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag(tag).getView();
		// For example "true 未登录": the page's visibility, then the first child of the tagged
		// fragment's view, read as text.
		return page.isVisible() + " " + ((TextView) holder.getChildAt(0)).getText();
	}

	private void assertSelected(int n) {
		ViewGroup tabs = main.findViewById(R.id.main_down_radiogroup);
		ViewGroup icons = main.findViewById(R.id.main_down_ima);
		for (int i = 0; i < 4; i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			assertEquals(i == n, tab.isChecked());
			// The selected tab uses 0xFF006CC8 and the others 0xFF2D2D2D; icons come from DIBU_2
			// when selected and from DIBU_1 otherwise, by index.
			assertEquals(i == n ? 0xFF006CC8 : 0xFF2D2D2D, tab.getCurrentTextColor());
			assertEquals((i == n ? RadioGroupDown.DIBU_2 : RadioGroupDown.DIBU_1)[i],
					shadowOf(icons.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		assertEquals(Color.WHITE, ((ColorDrawable) main.findViewById(R.id.radiogroup_style).getBackground()).getColor());
	}

	private boolean checked(int tab) {
		return ((RadioButton) main.findViewById(tab)).isChecked();
	}

	@Test
	public void opensOnTheReadTabOverAWhiteBar() throws Exception {
		assertSelected(0);
		assertEquals("true 未登录", shown(RadioGroupDown.getFragment_Read_Main(), "MainBarDown"));
	}

	@Test
	public void shopMineAndReadTabsShowTheirPages() throws Exception {
		// Two saved entries make the shop page show "2".
		FileOutputStream out = main.openFileOutput("FootDate", Context.MODE_PRIVATE);
		out.write("[\"a\",\"b\"]".getBytes());
		out.close();
		bar.checkid(2);
		assertEquals("true 2", shown(RadioGroupDown.getFragment_Shop_Main(), "Shop_Main_Bar"));
		assertFalse(RadioGroupDown.getFragment_Read_Main().isVisible());
		assertSelected(2);
		bar.checkid(3);
		assertEquals("true 未登录", shown(RadioGroupDown.getFragment_Mine_Main(), "Mine_Main_Text"));

		save("openId", "u1");
		save("myuser", "{\"openId\":\"u1\",\"nickname\":\"小明\"}");
		// MANBARDOWN 2 tells the read page of a login once, and MANBARDOWN is then reset to -1.
		AppWord.MANBARDOWN = 2;
		bar.checkid(0);
		assertEquals("true 小明", shown(RadioGroupDown.getFragment_Read_Main(), "MainBarDown"));
		assertEquals(-1, AppWord.MANBARDOWN);
		// Clearing openId without a new notice leaves the nickname in place, as the second "told
		// once" check shows.
		save("openId", "");
		bar.checkid(3);
		bar.checkid(0);
		assertEquals("told once", "true 小明", shown(RadioGroupDown.getFragment_Read_Main(), "MainBarDown"));
	}

	@Test
	public void socialTabWithoutLoginMayGoBackToReadAndLoggedInJoinsChat() throws Exception {
		// With canchat 2 and no openId, the social tab starts nothing and falls back to read.
		AppWord.canchat = 2;
		bar.checkid(1);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertSelected(0);

		// When logged in, a progress dialog shows, chat connects, and the dialog closes once the
		// social page appears; leaving the tab disconnects.
		save("openId", "u2");
		bar.checkid(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("正在获取会话信息...", shadowOf((ProgressDialog) dialog).getMessage());
		assertSelected(1);
		Fragment social = RadioGroupDown.getFragment_Social_Main();
		await(() -> social.isAdded() && !social.isHidden() && !dialog.isShowing());
		assertTrue(EMChatManager.getInstance().isConnected());
		bar.checkid(2);
		assertFalse("leaving the social tab leaves chat", EMChatManager.getInstance().isConnected());
	}

	/**
	 * With canchat at its default, a logged-out social tap starts Login; this helper builds Login
	 * from that intent.
	 */
	private ActivityController<Login> socialEntry() {
		bar.checkid(1);
		return Robolectric.buildActivity(Login.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	@Test
	public void loginFromTheSocialTabSelectsSocialOrReadWhenLeft() throws Exception {
		bar.checkid(3);
		ActivityController<Login> entry = socialEntry();
		// Backing out of Login with a web dialog open closes the dialog; destroying Login
		// reselects read.
		AddNewWebView.NewWebView(entry.get(), "about:blank");
		entry.get().onBackPressed();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		entry.destroy();
		assertTrue(checked(R.id.main_down_read));
		entry = socialEntry();
		click(entry.get(), R.id.bt_tiaoguo);
		entry.destroy();
		assertTrue(checked(R.id.main_down_read));

		entry = socialEntry();
		// A successful authorization leaves MANBARDOWN at 2, selects social and updates the hidden
		// mine page.
		authorize(entry.get(), R.id.login_weixin, Activity.RESULT_OK, "weixin-1");
		await(entry.get()::isFinishing);
		entry.destroy();
		assertEquals(2, AppWord.MANBARDOWN);
		assertSelected(1);
		assertEquals("false WEIXIN用户", shown(RadioGroupDown.getFragment_Mine_Main(), "Mine_Main_Text"));
	}

	@Test
	public void centreButtonOpensTheWritingPageOnceForFastTaps() {
		// The second quick tap is ignored, so only one dialog opens, loading head plus writing.
		RadioGroupDown.imageButton.performClick();
		RadioGroupDown.imageButton.performClick();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertEquals(HttpFile.head + HttpFile.writing, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
		AddNewWebView.Close();
	}

	@Test
	public void changeStyleReappliesColourAndCheckWithoutSwitching() throws Exception {
		ShardPreferencesTool.saveshare(main, "backgroundcolor", Color.BLACK);
		// changeStyle repaints with the stored colour and checks the shop button, yet the read
		// page stays shown and shop is never added.
		bar.changeStyle(2);
		assertEquals(Color.BLACK, ((ColorDrawable) main.findViewById(R.id.radiogroup_style).getBackground()).getColor());
		assertTrue(checked(R.id.main_down_shop));
		assertEquals("true 未登录", shown(RadioGroupDown.getFragment_Read_Main(), "MainBarDown"));
		assertFalse(RadioGroupDown.getFragment_Shop_Main().isAdded());
	}
}
