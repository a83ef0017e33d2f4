package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 非编辑状态下item点击后的事件回调
 */
public class ShopBagItemPayEvent<T> extends BaseEvent<T>{
}
