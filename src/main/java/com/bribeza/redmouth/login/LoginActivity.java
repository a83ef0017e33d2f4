/*
 * Signs a user in by phone and password and remembers the account for next time. initView
 * registers with LsfbEvent, prefills the last account, and wires up the register, forgot-password
 * and login controls. loginsuccess checks the fields and sends the request, and onEventLogin
 * handles the reply. On success it stores the user id in Config, saves it locally through
 * localsave, sets UserPreferences flags and closes the screen. A successful registration returns
 * here and starts the same login automatically.
 */
package com.bribeza.redmouth.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.forgetpwd.ForgetPwdActivity;
import com.bribeza.redmouth.register.RegisterActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

/**
 * 类说明：登录
 */
@ContentView(R.layout.aty_login)
public class LoginActivity extends LsfbActivity2{

	@ViewInject(R.id.actlogin_et_account)
	private EditText et_account;
	@ViewInject(R.id.actlogin_et_pwd)
	private EditText et_pwd;
	@ViewInject(R.id.actlogin_tv_forgetpwd)
	TextView tv_forgetpwd;
	@ViewInject(R.id.actlogin_btn_login)
	Button btn_login;
	
	//注册界面的请求码与结果码
	private int REGISTER=1001;
	private int REGISTER_RESULT=1002;
	
	
	//回调=====================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除登录的动画
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		//注册EventBus
		LsfbEvent.getInstantiation().register(this);
		
		// Both fields start empty, and the account is then refilled from the value localsave
		// stored under "account", with "-1" as the not-found marker.
		et_pwd.setText("");
		et_account.setText("");
		String ac=SPUtils.get(getApplicationContext(), "account", "-1");
		if (!ac.equals("-1")) {
			et_account.setText(ac);
		}
		
		//标题栏
		LsfbTitleBar titleBar=CommonUtils.setsimpletitlebar(this, "登录");
		// Register opens RegisterActivity with REGISTER as the request code; onActivityResult
		// checks both codes before it reads any data.
		TextView rigister=CommonUtils.rightbtn(this, "注册");
		rigister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//注册界面
				startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class),REGISTER);
			}
		});
		titleBar.setRightView(rigister, 0, 0, DensityUtils.dp2px(this, 10),0);
		
		tv_forgetpwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
			}
		});
		
		//登录
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginsuccess();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a REGISTER_RESULT reply to the REGISTER request has its "user" and "pwd" extras
		// read here.
		if (requestCode==REGISTER&&resultCode==REGISTER_RESULT) {
			et_account.setText(data.getStringExtra("user"));
			et_pwd.setText(data.getStringExtra("pwd"));
		    //注册成功后自动登录
			loginsuccess();
		}
	}
	/**
	 * Validates and sends the login request; success is decided later in onEventLogin. An empty
	 * account or password shows a toast and sends nothing.
	 */
	private void loginsuccess() {
		if (CommonUtils.CheckNull(et_account.getText().toString())) {
		}else{
			T.showShort(LoginActivity.this, "账号不能为空");
			return;
		}
		if (CommonUtils.CheckNull(et_pwd.getText().toString())) {
		}else{
			T.showShort(LoginActivity.this, "密码不能为空");
			return;
		}
		
		HashMap<String, String> hashMap=new HashMap<String, String>();
		hashMap.put("phone", et_account.getText().toString());
		hashMap.put("pwd", et_pwd.getText().toString());
		hashMap.put("rid", "0");
		
		BaseInternet baseInternet=new BaseInternet();
		Class<LoginBean> c=LoginBean.class ;
		LoginEvent<LoginBean> event=new LoginEvent<LoginBean>();
		baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Login/loginpost", hashMap, c, event, false);
	}
	/**
	 * The code is compared as the string "200", and any other value shows the server's message.
	 * setUserId must run before localsave, because localsave reads the id back from Config.
	 */
	public void onEventLogin(LoginEvent<LoginBean> event){
		if (event.getData().getCode().equals("200")) {
			Config.setUserId(event.getData().getData().getUid());
			localsave();
			UserPreferences.loginstate=true;
			UserPreferences.set=event.getData().getData().getSet();
			CommonUtils.closeactivity(LoginActivity.this);
		}else{
			T.showShort(LoginActivity.this, event.getData().getMsg());
		}
	}
	
	/**
	 * Replaces the saved login. UserPreferences.key gets the uid, a comma and the MD5 of that uid,
	 * and "account" gets the typed account that initView prefills next time. Example: uid 7 is
	 * stored as "7," followed by the MD5 of "7".
	 */
	private void localsave() {
		SPUtils.remove(getApplicationContext(), UserPreferences.key);
		String userinfo=Config.getUserId()+","+MD5.GetMD5Code(Config.getUserId());
		SPUtils.remove(getApplicationContext(), "account");
		SPUtils.put(getApplicationContext(), "account", et_account.getText().toString());
		SPUtils.put(getApplicationContext(), UserPreferences.key, userinfo);
		
	}

	@Override
	public void initEvent() {
		
	}

	@Override
	public void initData() {
		
	}


	

	
	
}
