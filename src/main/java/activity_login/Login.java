/*
 * Runs the login screen, where a user signs in by phone with either a password or an SMS code, or
 * through a social account via the Umeng social controller, and is then routed to the next screen.
 * Click handlers in onClick start network or SSO requests, and these report back as messages to
 * the shared handler: PHONE_HANDLER carries the login response, what 1 follows local saving of the
 * user, and SET_TEXT and SET_HUANYUAN drive the resend countdown. The flag isMimaDengLu picks
 * between the two phone modes. AppWord static flags and the shared preferences iswebintent,
 * is_guide and openId carry state across these paths.
 */
package activity_login;

import activity_main.Main_InterFace;
import activity_main.RadioGroupDown;

import activity_mine.Mine_Main_Text;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.yanwei.taiping.AppWord;
import com.yanwei.taiping.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tool.AddNewWebView;
import tool.MyMobclickAgent;
import tool.ShardPreferencesTool;
import tool.ShareDemo;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkcode.RootCode;
import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;
import tool.http_use.httpurl.HttpLoginReturn;

public class Login extends BaseActivity implements View.OnClickListener{
	/**
	 * Message codes for the handler below; they must stay distinct from 0 (PHONE_HANDLER), 1
	 * (passed to saveUser) and 15 (the code-send reply), which share the same switch.
	 */
	private static final int SET_TEXT=12;
	private static final int SET_HUANYUAN=13;
	/**
	 * Read in onCreate: grey marks a running countdown, zilan marks a code that can be requested,
	 * and black is the label color in password mode.
	 */
	private int tsGreyColor;
	private int tsBlackColor;
	private int tsZilanColor;
	private boolean isDaoHang = false;
	private LinearLayout weixin;
	private LinearLayout qq;
	private LinearLayout weibo;
	private TextView login_left;
	private TextView qiehuan_denglu;
	private RelativeLayout rl_denglu_title;
	private EditText etPassword;
	private EditText etPhone;
	private TextView bt_send;
	private TextView bt_tiaoguo;
	private static final int PHONE_HANDLER=0;
	/**
	 * Built during activity construction on the main thread, so it is bound to the main looper;
	 * the Timer thread posts here and never touches views directly.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// Code 1 is the what value handed to saveUser in the PHONE_HANDLER branch.
			case 1:
				
				// Branch order matters: a web entry refreshes the Mine fragment and web view, a
				// social entry refreshes only the fragment, and otherwise is_guide picks the
				// screen (0 opens Sex_Choice, 1 opens Main_InterFace); any other is_guide value
				// leaves this screen open.
				if(ShardPreferencesTool.getshare(Login.this, "iswebintent", false)&&!AppWord.isSocialLogin){
					// Cleared so that a later login is not treated as a web entry.
					ShardPreferencesTool.saveshare(Login.this, "iswebintent", false);
					FragmentManager FM=AppWord.MainActivity.getSupportFragmentManager();
					Log.e("TAG", "ddfsdfsssfaffdsfdsa");
					Mine_Main_Text mine_main_text=(Mine_Main_Text) FM.findFragmentByTag("Mine_Main_Text");
					if(mine_main_text!=null)
					mine_main_text.addItem();
					AddNewWebView.Refresh();
					AppWord.MANBARDOWN=2;
					Login.this.finish();
				}else if (AppWord.isSocialLogin) {
					FragmentManager FM=AppWord.MainActivity.getSupportFragmentManager();
					AppWord.MANBARDOWN=2;
					Mine_Main_Text Mine_Main_Text=(Mine_Main_Text) FM.findFragmentByTag("Mine_Main_Text");
					if(Mine_Main_Text!=null)
					Mine_Main_Text.addItem();
					Login.this.finish();
				}
				else if(ShardPreferencesTool.getshare(Login.this, "is_guide",0)==0){
					Intent i=new Intent(Login.this,Sex_Choice.class);
					startActivity(i);
					Login.this.finish();
				}else if(ShardPreferencesTool.getshare(Login.this, "is_guide",0)==1){
					Intent i=new Intent(Login.this,Main_InterFace.class);
					startActivity(i);
					Login.this.finish();
				}
				
				break;
			case PHONE_HANDLER:
				Log.e("login12", "第三方登录："+msg.obj);
				// Any response text containing L10007 is treated as a wrong account or password,
				// without being parsed.
				if(msg.obj.toString().contains("L10007")){
					Toast.makeText(Login.this,"账户或者密码错误", Toast.LENGTH_SHORT).show();
				}else{
				if(JsonParser.thCheck((String) msg.obj)){
					String s=msg.obj+"";
					//保存用户信息
					String []tar=s.split("\\}");
					ShardPreferencesTool.saveshare(Login.this, "myuser",tar[0]+
							",\"openId\":\""+ShardPreferencesTool.getshare(Login.this, "openId", "")+"\"}");
					RootUserInformation root=JsonParser.UserInformation(s);
					HttpLoginReturn.saveUser(root,Login.this,handler,1);//保存到本地	
					Toast.makeText(Login.this,"登录成功", Toast.LENGTH_SHORT).show();
				}else{
					Log.e("TAG", "到底跳到else里面来了没有？");
					// On a failed check, the body is read as RootCode so that its msg can be
					// shown, and the stored openId is cleared so it is not reused.
					RootCode root=JSON.parseObject(msg.obj.toString(), new TypeReference<RootCode>(){});
					if(root.msg!=null){
						Toast.makeText(Login.this,root.msg, Toast.LENGTH_SHORT).show();
					}
					ShardPreferencesTool.saveshare(Login.this, "openId", "");
				}
				}
				break;
			case SET_TEXT:
				if(!isMimaDengLu){
					// Shown only in code mode; in password mode this button holds its other label,
					// and the countdown keeps running without display.
					bt_send.setText(ti+" 秒后重试");
				}
				break;
			case SET_HUANYUAN:
				isYanIng=false;
				if(!isMimaDengLu){
					bt_send.setTextColor(tsZilanColor);
					bt_send.setText("发送验证码");
				}
				break;
			case 15:
				if(msg.obj!=null){
					Log.e("TAG", "验证码发送成功了吗？"+msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};



	
    /**
     * True means password mode: bt_send opens WangjiMama and bt_login calls phoneLoadAPI; false
     * means code mode with GetCode and yanzhengDenglu.
     */
    private boolean isMimaDengLu=true;
	private boolean isTitleShow=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_selfway);
        tsGreyColor=getResources().getColor(R.color.login_gray);
        tsBlackColor=getResources().getColor(R.color.login_anniu);
        tsZilanColor=getResources().getColor(R.color.zilan);
		// Must be read before findView, which uses it to show the back control; the extra defaults
		// to false.
		isTitleShow=getIntent().getBooleanExtra("is_title", false);
        findView();
		initMobclickAgent();
    }

	@Override
	protected void onNewIntent(Intent intent) {
        // Only logs; the new intent is not stored, so getIntent still returns the one that started
        // the activity.
        Log.e("TAG","onNewIntent");
	}

	private void findView( ){
        weixin= findViewById(R.id.login_weixin);
        qq= findViewById(R.id.login_qq);
        weibo= findViewById(R.id.login_weibo);
        findViewById(R.id.bt_regit).setOnClickListener(this);
        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        weibo.setOnClickListener(this);

        // The text set on login_left is a code point drawn by this asset font, so the typeface is
        // set before the text.
        Typeface font = Typeface.createFromAsset(getAssets(), "yanweiapp.ttf");
        login_left= findViewById(R.id.login_left);
        login_left.setTypeface(font);
        login_left.setText("\uE618");
        login_left.setOnClickListener(this);
        etPhone= findViewById(R.id.et_phone);
        etPassword= findViewById(R.id.et_password);
        bt_send= findViewById(R.id.bt_send);
        bt_tiaoguo= findViewById(R.id.bt_tiaoguo);
        qiehuan_denglu= findViewById(R.id.qiehuan_denglu);
        rl_denglu_title= findViewById(R.id.rl_denglu_title);
        if (isTitleShow){
            login_left.setVisibility(View.VISIBLE);
        }

        qiehuan_denglu.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        bt_tiaoguo.setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);

    }

	/**
	 * Set by onBackPressed and by the social-entry skip; read only in onDestroy.
	 */
	Boolean isLoginSkipped=false;
     
     /**
      * This one instance is passed to ShareDemo.login and queried again in onActivityResult, so
      * the SSO result reaches the handler that the login registered.
      */
     final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");//友盟
     UMSsoHandler ssoHandler; 
    
    
    @Override
	public void onClick(View v) {
    	 switch (v.getId()) {
			case R.id.login_weibo://新浪登录
				// canlogin is a global lock: a social tap clears it, and sendKeyUpdate restores it
				// 2 s later. Example: a QQ tap at 0 s followed by a WeChat tap at 1 s gets the
				// wait toast, while a tap at 2.5 s starts a login.
				if(AppWord.canlogin){
					AppWord.canlogin=false;
					 ShareDemo.login(this,SHARE_MEDIA.SINA,mController,handler);
					 sendKeyUpdate();
				}else{
					Toast.makeText(this,"正在登录请稍候", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.login_qq://qq登录
				if(AppWord.canlogin){
					AppWord.canlogin=false;
					 ShareDemo.login(this,SHARE_MEDIA.QQ,mController,handler);
					 sendKeyUpdate();
				}else{
					Toast.makeText(this,"正在登录请稍候", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.login_weixin://微信登录
				if(AppWord.canlogin){
					AppWord.canlogin=false;
					 ShareDemo.login(this,SHARE_MEDIA.WEIXIN,mController,handler);
					 sendKeyUpdate();
				}else{
					Toast.makeText(this,"正在登录请稍候", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.login_left:
				finish();
				break;
			case R.id.bt_send:
				if(isMimaDengLu){
					Intent intent=new Intent(this,WangjiMama.class);
					if(etPhone.getText().toString()!=null){
						intent.putExtra("phone", etPhone.getText().toString());
					}
					startActivity(intent);
				}else{
					// Taps are ignored while a countdown runs. The countdown starts before the
					// request, and the reply arrives as message 15.
					if(!isYanIng){
						Log.e("TAG","发送验证码点击事件");
						String text = etPhone.getText().toString();

						if(text==null){
							Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
							break;
						}else if(!isMobileNO(text)){
							Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
							break;
						}else{
							changSendUI();
							MyHttp.GetCode(handler, 15, text, "");
						}
					}
				}
				break;

			case R.id.bt_regit:
				startActivity(new Intent(this, RegistActivity.class));
				break;
			case R.id.qiehuan_denglu:
				// The field holds either a password or a code, so it is emptied on each switch.
				etPassword.setText("");
				if(isMimaDengLu){
					isMimaDengLu=false;
					// If a countdown is still running, the button stays grey and the next SET_TEXT
					// tick rewrites its label.
					if(!isYanIng){
						bt_send.setTextColor(tsZilanColor);
						bt_send.setText("获取验证码");
					}else{
						bt_send.setTextColor(tsGreyColor);
					}
					qiehuan_denglu.setText("密码登录");
					etPassword.setHint("验证码");
                    // Codes are numeric and shown in plain digits, while password mode restores
                    // masking.
                    etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					bt_send.setTextColor(tsBlackColor);
					bt_send.setText("忘记密码");
					qiehuan_denglu.setText("验证码登录");
					etPassword.setHint("密码");
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					isMimaDengLu=true;
				}
				break;
			case R.id.bt_login:
                // Both fields must be non-empty before the phone format is checked.
                if (TextUtils.isEmpty(etPhone.getText().toString())||TextUtils.isEmpty(etPassword.getText().toString())){
                    Toast.makeText(this, "手机号、密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
				if(!isMobileNO(etPhone.getText().toString())){
					Toast.makeText(this,"请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
					break;
				}
				// Both endpoints answer on PHONE_HANDLER, so one case handles both.
				if(isMimaDengLu){
					MyHttp.phoneLoadAPI(handler, PHONE_HANDLER,
							etPhone.getText().toString(), etPassword.getText().toString());

				}
				else{
					MyHttp.yanzhengDenglu(handler, PHONE_HANDLER,
							etPhone.getText().toString(), etPassword.getText().toString());
                }
                break;
                
			case R.id.bt_tiaoguo:
				// Plain entry goes to Main_InterFace, but only while the canlogin lock is free.
				if(!ShardPreferencesTool.getshare(Login.this, "iswebintent", false)&&!AppWord.isSocialLogin){
					ShardPreferencesTool.saveshare(Login.this, "iswebintent", false);
					if(AppWord.canlogin){
						Intent i=new Intent(this,Main_InterFace.class);
						startActivity(i);
						finish();
						sendKeyUpdate();
					}else{
						Toast.makeText(this,"正在登录请稍候", Toast.LENGTH_SHORT).show();
					}
				}else if (AppWord.isSocialLogin) {
					// isLoginSkipped makes onDestroy select tab 0 instead of tab 1.
					isLoginSkipped=true;
					finish();
				}
				else{
					// Web entry (iswebintent set, not social) just closes, leaving iswebintent as
					// it is.
					finish();
				}
				break;

			default:
				break;
			}
	}

	private Timer timer=new Timer();
	private int ti=60;
	private boolean isYanIng=false;
	/**
	 * 获取验证码的时候 改变UI的
	 */
	private void changSendUI() {
		// cancelTimer drops the Timer after each countdown, and a cancelled java.util.Timer cannot
		// take new tasks, so a fresh one is made.
		if(timer==null){
			timer=new Timer();
		}
		// Trace: the first run fires at once and turns 60 into 59, so labels show 59 down to 0.
		// The 61st tick reaches -1 and sends SET_HUANYUAN.
		ti=60;
		isYanIng=true;
		bt_send.setTextColor(tsGreyColor);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ti--;
				if(ti>=0){
					handler.sendEmptyMessage(SET_TEXT);
				}else{
					handler.sendEmptyMessage(SET_HUANYUAN);
					// cancel() stops this task, and cancelTimer then stops the whole Timer and
					// clears isYanIng.
					cancel();
					cancelTimer();
				}
			}
		}, 0, 1000);
		
	}
	
	private void cancelTimer(){
		isYanIng=false;
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	 public static boolean isMobileNO(String mobiles) {

	        // Matches 11 digits: prefix 13x, 15x except 154, 17x or 18x, then 8 digits.
	        // "13812345678" passes; "15412345678" and "14712345678" fail.
	        Pattern p = Pattern.compile("^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
	        Matcher m = p.matcher(mobiles);
	        return m.matches();
	    }


	private void sendKeyUpdate(){
		// A separate main-looper handler, which onDestroy does not clear, so the lock is still
		// released after this screen closes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AppWord.canlogin=true;
			}
		}, 2000);
	}
	@Override
	public void onBackPressed() {
		// Marks the exit as skipped, so onDestroy selects tab 0 after a social entry, and drops
		// the web-entry flag.
		AddNewWebView.Close();
		isLoginSkipped=true;
		if(ShardPreferencesTool.getshare(Login.this, "iswebintent", false))
			ShardPreferencesTool.saveshare(Login.this, "iswebintent", false);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler is looked up by each result's request code. The result
		// must be forwarded for the social authorization to finish.
		ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if (ssoHandler != null ){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown, then removes pending SET_TEXT and login messages so that none reach
		// the finished activity.
		cancelTimer();
		try{
			handler.removeCallbacksAndMessages(null);
		}catch (Exception e) {
		}
		// After a social-login entry, the main screen's bottom bar gets tab 1 when login finished
		// normally. It gets tab 0 when the user backed out or skipped, which set isLoginSkipped.
		if(AppWord.isSocialLogin){
			AppWord.isSocialLogin=false;
			if(AppWord.MainActivity!=null){
				RadioGroupDown BottomBar=(RadioGroupDown) AppWord.MainActivity.getSupportFragmentManager().findFragmentByTag("BottomBar");
					if(BottomBar!=null&&!isLoginSkipped){
						BottomBar.checkid(1);
					}else if (BottomBar!=null) {
					BottomBar.checkid(0);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume and Pause are paired so that statistics span only the visible time.
		MyMobclickAgent.Resume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MyMobclickAgent.Pause(this);
	}
	/**
	 * 友盟统计
	 */
	private void initMobclickAgent() {
		MyMobclickAgent.initMobclickAgent();
	}


}
