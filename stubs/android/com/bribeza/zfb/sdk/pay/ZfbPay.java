// Billing stand-in for Alipay (the SDK and merchant keys are not available): no payment is made; it answers with
// the app's Alipay result event, "2" = failed, unless a test has set paid (then "1" = paid).
package com.bribeza.zfb.sdk.pay;

import android.app.Activity;
import android.view.View;

import com.bribeza.redmouth.pay.PayEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

public class ZfbPay {
	/** 只由测试设置; 应用内不得修改 */
	public static boolean paid;

	public ZfbPay(Activity activity, String money, String ddh, int type) {
	}

	public void pay(View v) {
		PayEvent<String> event = new PayEvent<>();
		event.setData(paid ? "1" : "2");
		LsfbEvent.getInstantiation().post(event);
	}
}
