/*
 * Registration form: send checks the phone's format and requests a code, and submit checks that
 * all three fields are filled, then calls submit. Both replies reach one handler, which closes the
 * screen on a user reply and otherwise toasts the backend's message. Subclasses change the
 * endpoint by overriding submit, keeping the form and the reply handling.
 */
package activity_login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.yanwei.taiping.R;

import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkcode.RootCode;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
	protected EditText etPhone;
	private EditText etCode;
	private EditText etPassword;
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String reply = (String) msg.obj;
			// msg.what (0 for the code, 1 for submit) is never read, so success is judged by the
			// reply text alone: any reply containing an "openId" key.
			if (JsonParser.thCheck(reply)) {
				Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				RootCode root = JSON.parseObject(reply, RootCode.class);
				// An accepted code request with code "200" stays silent, while a failure such as
				// the "-1" reply from MyHttp shows its msg.
				if (!"200".equals(root.code))
					Toast.makeText(RegistActivity.this, root.msg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		etPhone = findViewById(R.id.et_phone);
		etCode = findViewById(R.id.et_code);
		etPassword = findViewById(R.id.et_password);
		findViewById(R.id.bt_send).setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = etPhone.getText().toString();
		if (v.getId() == R.id.bt_send) {
			if (Login.isMobileNO(phone))
				MyHttp.GetCode(handler, 0, phone, "regist");
			else
				Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phone)
				|| TextUtils.isEmpty(etCode.getText())
				|| TextUtils.isEmpty(etPassword.getText())) {
			Toast.makeText(this, "手机号、验证码、密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			submit(phone, etCode.getText().toString(), etPassword.getText()
					.toString());
		}
	}

	protected void submit(String phone, String code, String password) {
		MyHttp.regist(handler, 1, phone, code, password);
	}
}
