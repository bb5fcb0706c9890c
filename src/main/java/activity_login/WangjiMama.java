package activity_login;

import android.os.Bundle;

import tool.http_use.MyHttp;

/**
 * Forgot password: the registration form, resetting the typed phone's password.
 */
public class WangjiMama extends RegistActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		etPhone.setText(getIntent().getStringExtra("phone"));
	}

	@Override
	protected void submit(String phone, String code, String password) {
		MyHttp.resetPassword(handler, 1, phone, code, password);
	}
}
