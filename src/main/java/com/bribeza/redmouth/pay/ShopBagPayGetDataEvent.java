package com.bribeza.redmouth.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 购物车结算的bean
 */
public class ShopBagPayGetDataEvent<T> extends BaseEvent<T> {
}
