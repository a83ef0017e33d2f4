package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 选择单条商品的事件
 */
public class ShopBagItemSelectEvent<T> extends BaseEvent<T>{
}
