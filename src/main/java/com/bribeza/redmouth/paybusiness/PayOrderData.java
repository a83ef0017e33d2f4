package com.bribeza.redmouth.paybusiness;

/**
 * 支付购物车之后返回的订单信息
 */
public class PayOrderData {
	
}
