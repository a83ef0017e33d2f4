package com.bribeza.redmouth.paybusiness;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 创建订单的事件
 */
public class PayBusinessEvent<T> extends BaseEvent<T> {
}
