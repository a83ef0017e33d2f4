package com.bribeza.redmouth.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 微信支付状态回调
 * 
 * @param <T>
 * 
 */
public class PayResultEvent<T> extends BaseEvent<T> {

}
