package com.bribeza.redmouth.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 支付宝支付回调Event
 * 
 */
public class PayEvent<T> extends BaseEvent<T> {

}
