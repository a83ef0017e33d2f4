/*
 * Countdown screen after a payment. A Timer thread ticks each second and posts messages to a
 * main-thread Handler, which alone touches the views. Message 1 shows the remaining seconds.
 * Message 2 cancels the timer, finishes every activity and opens IndexActivity. The finish button
 * does the same at once, and onDestroy cancels the timer.
 */
package com.bribeza.redmouth.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.aty_paysuccess2)
public class PaySuccessActivity2 extends LsfbActivity2 {
	@ViewInject(R.id.actpaysuccess_btn_finish)
	TextView tv_finish;
	@ViewInject(R.id.paysuccesss_tv_second)
	TextView tv_second;
	/** 5秒后 */
	private int fivesecond = 5;
	/** 时间 */
	private Timer timer = null;
	/**
	 * 刷新页面
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Trace: the first tick at 1s turns 5 into 4 and shows "4秒…"; the fifth tick at 5s
			// reaches 0, and the sixth at 6s sends message 2.
			switch (msg.what) {
			case 1:
				tv_second.setText(fivesecond + "秒后将自动返回首页");
				break;
			case 2:
				// The timer is cancelled first so that later ticks cannot post another message 2
				// and open IndexActivity again.
				timer.cancel();

				LsfbAppManager.getAppManager().finishAllActivity();
				startActivity(new Intent(PaySuccessActivity2.this, IndexActivity.class));
				break;
			}
		}
	};

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);
		CommonUtils.setsimpletitlebar(this, "支付成功");

		timer = new Timer();
		// The first run comes after 1000 ms and then every 1000 ms; the task runs off the main
		// thread, so it only posts messages.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (fivesecond > 0) {
					fivesecond--;
					// 发送消息
					Message msMessage = new Message();
					msMessage.what = 1;
					mHandler.sendMessage(msMessage);
				} else {// 跳转首页
					Message msMessage = new Message();
					msMessage.what = 2;
					mHandler.sendMessage(msMessage);
				}

			}
		}, 1000, 1000);

		tv_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				timer.cancel();
				LsfbAppManager.getAppManager().finishAllActivity();
				startActivity(new Intent(PaySuccessActivity2.this, IndexActivity.class));
			}
		});
	}

	@Override
	public void initEvent() {

	}

	@Override
	protected void onDestroy() {
		// Stops the ticks so nothing posts to the handler after the screen is gone.
		timer.cancel();
		super.onDestroy();
	}
}
