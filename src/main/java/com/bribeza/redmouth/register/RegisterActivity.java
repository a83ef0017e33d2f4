/*
 * Registers an account by phone number. Requesting an SMS code fixes the number and starts a
 * 60-second countdown on the button. Submitting then sends the phone number, password, code and
 * referral code. Replies reach onEventGetCode and onEventRegister because initView registers with
 * LsfbEvent. A Timer thread drives the countdown by posting messages to mHandler, which updates
 * the button on the main thread.
 */
package com.bribeza.redmouth.register;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(value = R.layout.aty_register, Loadingvalue = R.layout.loadinglayout)
public class RegisterActivity extends LsfbActivity {
	@ViewInject(R.id.actforget_et_account)
	EditText et_account;
	@ViewInject(R.id.actforget_et_pwd1)
	EditText et_pwd1;
	@ViewInject(R.id.actforget_et_pwd2)
	EditText et_pwd2;
	@ViewInject(R.id.actforget_et_pwd3)
	EditText et_tjm;

	@ViewInject(R.id.actforget_et_code)
	EditText et_code;
	@ViewInject(R.id.actforget_btn_getcode)
	TextView btn_getcode;
	/**
	 * Filled from a successful code reply. register sends the typed code field, not this value.
	 */
	private String code = "";
	/**
	 * Phone number fixed when a code is requested. register sends it and requires the field to
	 * still match it.
	 */
	private String account;
	private String pwd;
	private int REGISTER_RESULT = 1002;

	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);
		loadingPager.showSuccess();
		CommonUtils.setsimpletitlebar(this, "注册");
	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}

	@OnClick({ R.id.actforget_btn_getcode, R.id.actforget_btn_forgetpost })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.actforget_btn_getcode:
			getcode();
			break;
		case R.id.actforget_btn_forgetpost:
			// 验证码由服务器校验
			if (CommonUtils.CheckNull(et_code.getText().toString())) {
				register();
			} else {
				T.showShort(this, "验证码错误");
			}
			break;
		default:
			break;
		}
	}

	private void register() {
		// Checks run in order: phone present, phone format, both passwords present, passwords
		// equal, phone equal to account, then the referral code. The first failure shows a toast
		// and returns. Before any code request, account is null, so the phone check fails.
		if (!CommonUtils.CheckNull(et_account.getText().toString())) {
			T.showShort(this, "手机号码不能为空");
			return;
		}
		if (!CommonUtils.isMobileNO(et_account.getText().toString())) {
			T.showShort(this, "手机号码不合法");
			return;
		}
		if (!CommonUtils.CheckNull(et_pwd1.getText().toString())
				|| !CommonUtils.CheckNull(et_pwd2.getText().toString())) {
			T.showShort(this, "密码不能为空");
			return;
		}
		if (!CommonUtils.checkSame(et_pwd1.getText().toString(),
				et_pwd2.getText().toString())) {
			T.showShort(this, "两次密码输入的密码不一致");
			return;
		}
		// the number must be the one the code was requested for
		if (!et_account.getText().toString().equals(account)) {
			T.showShort(this, "验证码错误");
			return;
		}
		pwd = et_pwd1.getText().toString();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("phone", account);
		hashMap.put("pwd", pwd);
		hashMap.put("yzm", et_code.getText().toString());
		// The referral check comes after the map is filled, so a failure discards the map. An
		// entry of "0" counts as missing.
		if (!CommonUtils.CheckNull(et_tjm.getText().toString())
				|| et_tjm.getText().toString().equals("0")) {
			T.showShort(this, "注册必须填写推荐码");
			return;
		}
		hashMap.put("usetui", et_tjm.getText().toString());
		loadingPager.showLoading();
		BaseInternet internet = new BaseInternet();
		RegisterEvent<RegisterBean> event = new RegisterEvent<RegisterBean>();
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Login/regpost", hashMap,
				RegisterBean.class, event, false);
	}

	public void onEventRegister(RegisterEvent<RegisterBean> event) {
		if (event.getData().getCode().equals("200")) {
			// On success the data payload becomes the user id, which localsave then stores.
			Config.setUserId(event.getData().getData());
			UserPreferences.loginstate = true;
			T.showShort(this, "注册成功！");
			localsave();
			LsfbAppManager.getAppManager().finishOthersActivity(
					IndexActivity.class);
			CommonUtils.closeactivity(this);
		} else {
			loadingPager.showSuccess();
			T.showShort(this, event.getData().getMsg());
		}
	}

	/**
	 * Replaces the stored login entry with the user id joined by a comma to its MD5 hash. Replaces
	 * the stored account with the typed phone number.
	 */
	private void localsave() {
		SPUtils.remove(getApplicationContext(), UserPreferences.key);
		String userinfo = Config.getUserId() + ","
				+ MD5.GetMD5Code(Config.getUserId());
		LsfbLog.e(userinfo);
		SPUtils.remove(getApplicationContext(), "account");
		SPUtils.put(getApplicationContext(), "account", et_account.getText()
				.toString());
		SPUtils.put(getApplicationContext(), UserPreferences.key, userinfo);
	}

	private void login() {

	}

	// 获取验证码
	private int oneMinute;
	private Timer timer = null;

	private void getcode() {

		if (!CommonUtils.CheckNull(et_account.getText().toString())) {
			T.showShort(this, "手机号码不能为空");
			return;
		}
		if (!CommonUtils.isMobileNO(et_account.getText().toString())) {
			T.showShort(this, "手机号码不合法");
			return;
		}

		account = et_account.getText().toString();
		btn_getcode.setClickable(false);
		// Trace: ticks start after one second and repeat every second. Tick 1 shows 59 seconds and
		// tick 60 shows 0. Tick 61 sends what 2, which cancels the timer and re-enables the
		// button.
		oneMinute = 60;
		timer = new Timer();
		// TimerTask runs off the main thread, so it only posts messages and leaves all view
		// changes to mHandler.
		timer.schedule(new TimerTask() {
			public void run() {
				if (oneMinute > 0) {
					oneMinute--;
					Message msMessage = new Message();
					msMessage.what = 1;
					mHandler.sendMessage(msMessage);
				} else {
					Message message = new Message();
					message.what = 2;
					mHandler.sendMessage(message);
				}
			}
		}, 1000, 1000);
		// The code request goes out at once, independent of the countdown, and its reply reaches
		// onEventGetCode.
		coderefresh();
	}

	private void coderefresh() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("phone", account);
		BaseInternet internet = new BaseInternet();
		GetCodeEvent<GetCodeBean> codeEvent = new GetCodeEvent<GetCodeBean>();
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Login/regyzm", hashMap, GetCodeBean.class,
				codeEvent, false);
	}

	// 获取数据
	public void onEventGetCode(GetCodeEvent<GetCodeBean> event) {
		if (event.getData().getCode().equals("200")) {
			code = event.getData().getData();
			T.showShort(this, "获取验证码成功");
		} else {
			T.showShort(this, event.getData().getMsg());
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * btn_getcode.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) { // handle message
			switch (msg.what) {
			case 1:
				btn_getcode.setText("等待" + oneMinute + "秒");
				break;
			case 2:
				timer.cancel();
				btn_getcode.setClickable(true);
				btn_getcode.setText("获取验证码");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the ticks so no messages are posted for a destroyed activity. timer is null if no
		// code was requested.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
