package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取数据成功的回调事件
 */
public class ShopBagGetDataEvent<T> extends BaseEvent<T>{
}
