/*
 * Carries only prepay_id, read through its getter; null until assigned.
 */
package com.bribeza.redmouth.pay;

/**
 * 微信统一下单结果
 */
public class WxBean {
	public String prepay_id;

	public String getPrepay_id() {
		return prepay_id;
	}
}
