// Billing stand-in for WeChat Pay (the SDK and merchant keys are not available): no payment is made; it answers
// with the app's WeChat result event, 1 = failed, unless a test has set paid (then 0 = paid).
package com.bribeza.winxinpay;

import android.content.Context;

import com.bribeza.redmouth.pay.PayResultEvent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

public class WXPresenter {
	/** 只由测试设置; 应用内不得修改 */
	public static boolean paid;

	public void payWeixin(IWXAPI api, Context context, String prepayId) {
		PayResultEvent<Integer> event = new PayResultEvent<>();
		event.setData(paid ? 0 : 1);
		LsfbEvent.getInstantiation().post(event);
	}
}
