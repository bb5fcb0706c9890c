/*
 * Robolectric tests of the login, registration, guide and forgot-password screens, driven through
 * their views against the backend and analytics that AppTest provides. Small helpers chain the
 * steps: launch opens Login as the launcher would, login fills the fields and taps, code fetches
 * the code the backend issued, and submit completes a registration form. Assertions read toasts,
 * stored preferences and the next started activity.
 */
package activity_login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.yanwei.taiping.AppTest;
import com.yanwei.taiping.AppWord;
import com.yanwei.taiping.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import tool.ShardPreferencesTool;

public class LoginTest extends AppTest {
	/**
	 * Built from the package's launch intent, so Login starts exactly as it does from the
	 * launcher.
	 */
	static Login launch() {
		return Robolectric.buildActivity(Login.class, RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("com.yanwei.taiping")).setup().get();
	}

	static void login(Login login, String phone, String password) {
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.bt_login);
	}

	/**
	 * Waits until Login closes, then returns the class name of the activity it opened.
	 */
	static String opened(Login login) throws Exception {
		await(login::isFinishing);
		return next(login);
	}

	static void awaitToast(String text) throws Exception {
		await(() -> text.equals(toast()));
	}

	/**
	 * Returns the code the backend issued for phone; it waits because the request runs on a worker
	 * thread.
	 */
	static String code(Activity screen, String phone) throws Exception {
		type(screen, R.id.et_phone, phone);
		click(screen, R.id.bt_send);
		await(() -> backend.codes.containsKey(phone));
		return backend.codes.get(phone);
	}

	/**
	 * Also works on the forgot-password subclass, since only the endpoint differs; returns once
	 * the screen finishes on success.
	 */
	static void submit(RegistActivity regist, String phone, String password) throws Exception {
		type(regist, R.id.et_code, code(regist, phone));
		type(regist, R.id.et_password, password);
		click(regist, R.id.bt_submit);
		await(regist::isFinishing);
	}

	@Test
	public void registeredPhoneLogsInThroughTheGuideThenStraightToTheMainScreen() throws Exception {
		RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
		type(regist, R.id.et_phone, "1380");
		click(regist, R.id.bt_send);
		assertEquals("请输入正确格式的手机号", toast());
		code(regist, "13800000001");
		// A well-formed but wrong code reaches the backend and is rejected.
		type(regist, R.id.et_code, "00000");
		type(regist, R.id.et_password, "secret");
		click(regist, R.id.bt_submit);
		awaitToast("验证码错误");
		type(regist, R.id.et_password, "");
		click(regist, R.id.bt_submit);
		assertEquals("手机号、验证码、密码不能为空", toast());
		submit(regist, "13800000001", "secret");
		assertEquals("注册成功", toast());

		Login login = launch();
		login(login, "13800000001", "wrong");
		awaitToast("账户或者密码错误");
		assertEquals("", stored("myuser") + stored("openId"));
		login(login, "13800000001", "");
		assertEquals("手机号、密码不能为空", toast());
		// The prefix 154 is not accepted by isMobileNO.
		login(login, "15400000000", "secret");
		assertEquals("请输入正确格式的手机号", toast());
		login(login, "13800000001", "secret");
		await(login::isFinishing);
		assertEquals("登录成功", toast());
		assertFalse(stored("openId").isEmpty());
		assertTrue(stored("myuser").contains("\"nickname\":\"用户0001\""));
		// The first login opens the guide, which is built from that intent.
		Sex_Choice guide = Robolectric.buildActivity(Sex_Choice.class, shadowOf(login).getNextStartedActivity()).setup().get();
		click(guide, R.id.sex_woman);
		assertEquals("女", stored("sex"));
		assertEquals("activity_main.Main_InterFace", next(guide));
		assertTrue(guide.isFinishing());

		// After the guide has been completed, the same login goes straight to the main screen.
		login = launch();
		login(login, "13800000001", "secret");
		assertEquals("activity_main.Main_InterFace", opened(login));
	}

	@Test
	public void phoneRuleTakesElevenDigitsWithKnownPrefixes() {
		// Eleven digits with the prefixes 130, 159, 170 and 189 pass; 154, 160, ten digits and a
		// comma fail.
		for (String phone : "13012345678 15912345678 17012345678 18912345678".split(" "))
			assertTrue(phone, Login.isMobileNO(phone));
		for (String phone : "15412345678 16012345678 1381234567 18,12345678".split(" "))
			assertFalse(phone, Login.isMobileNO(phone));
	}

	@Test
	public void codeModeSendsACodeAndCountsDownOnce() throws Exception {
		Login login = launch();
		EditText field = login.findViewById(R.id.et_password);
		// Two toggles return to password mode, checked as one concatenated string of the button
		// texts and the hint.
		click(login, R.id.qiehuan_denglu);
		click(login, R.id.qiehuan_denglu);
		assertEquals("忘记密码验证码登录密码", text(login, R.id.bt_send)
				+ text(login, R.id.qiehuan_denglu) + field.getHint());
		assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(login, R.id.qiehuan_denglu);
		assertEquals("获取验证码密码登录验证码", text(login, R.id.bt_send)
				+ text(login, R.id.qiehuan_denglu) + field.getHint());
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());

		type(login, R.id.et_phone, "1380000");
		click(login, R.id.bt_send);
		assertEquals("请输入正确格式的手机号", toast());
		type(login, R.id.et_phone, "13800000003");
		click(login, R.id.bt_send);
		await(() -> text(login, R.id.bt_send).equals("59 秒后重试"));
		await(() -> backend.codes.containsKey("13800000003"));
		// With the codes cleared, a tap during the countdown must not request another; the sleep
		// gives a stray request time to show up.
		backend.codes.clear();
		click(login, R.id.bt_send);
		Thread.sleep(300);
		assertTrue(backend.codes.isEmpty());
		// Setting the private field ti to 0 through reflection brings the button back to its idle
		// text.
		Field ti = Login.class.getDeclaredField("ti");
		ti.setAccessible(true);
		ti.setInt(login, 0);
		await(() -> text(login, R.id.bt_send).equals("发送验证码"));
	}

	@Test
	public void codeLoginTakesTheBackendsCodeOnly() throws Exception {
		Login login = launch();
		click(login, R.id.qiehuan_denglu);
		code(login, "13800000004");
		// The failed code login must wipe a stale openId.
		save("openId", "stale");
		login(login, "13800000004", "00000");
		awaitToast("验证码错误");
		assertEquals("", stored("openId"));
		// A fresh screen given the issued code logs in and opens the guide.
		login = launch();
		click(login, R.id.qiehuan_denglu);
		login(login, "13800000004", code(login, "13800000004"));
		assertEquals("activity_login.Sex_Choice", opened(login));
	}

	@Test
	public void skipAndRegisterOpenTheirScreens() {
		Login login = launch();
		ShardPreferencesTool.saveshare(login, "iswebintent", true);
		launch().onBackPressed();
		// Register opens the registration screen; skip opens the main screen and closes Login.
		click(login, R.id.bt_regit);
		assertEquals("activity_login.RegistActivity", next(login));
		click(login, R.id.bt_tiaoguo);
		assertEquals("activity_main.Main_InterFace", next(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgotPasswordResetsTheTypedPhonesPassword() throws Exception {
		submit(Robolectric.setupActivity(RegistActivity.class), "13900000002", "old");
		Login login = launch();
		type(login, R.id.et_phone, "13900000002");
		// In password mode the send button opens forgot-password, carrying the typed phone.
		click(login, R.id.bt_send);
		WangjiMama forgot = Robolectric.buildActivity(WangjiMama.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals("13900000002", text(forgot, R.id.et_phone));
		submit(forgot, "13900000002", "new");
		// The old password now fails and the new one logs in.
		login(login, "13900000002", "old");
		awaitToast("账户或者密码错误");
		login(login, "13900000002", "new");
		assertEquals("activity_login.Sex_Choice", opened(login));
	}

	@Test
	public void platformAuthorizationLogsInWithItsUid() throws Exception {
		Login login = launch();
		// A cancelled QQ authorization toasts and stores no openId.
		authorize(login, R.id.login_qq, Activity.RESULT_CANCELED, "qq-1");
		assertEquals("授权取消", toast());
		assertEquals("", stored("openId"));
		// A WeChat tap at this point is refused with a toast; canlogin is then reset by hand so
		// the weibo attempt may proceed.
		click(login, R.id.login_weixin);
		assertEquals("正在登录请稍候", toast());
		AppWord.canlogin = true;
		authorize(login, R.id.login_weibo, Activity.RESULT_OK, "weibo-1");
		assertEquals("activity_login.Sex_Choice", opened(login));
		assertEquals("weibo-1", stored("openId"));
		assertTrue(stored("myuser").contains("SINA用户"));
		// Two seconds after Login is destroyed, canlogin is true again.
		login.onDestroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(AppWord.canlogin);
	}

	@Test
	public void resumeAndPauseReachAnalytics() {
		// Clears the recorded analytics calls, so only this screen's resume and pause remain.
		MobclickAgent.events.clear();
		Robolectric.buildActivity(Login.class).setup().pause();
		assertEquals("[onResume Login, onPause Login]", MobclickAgent.events.toString());
	}
}
