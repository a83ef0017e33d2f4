package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 购物车编辑状态下获取数据的回调事件
 */
public class ShopBagEditGetDataEvent<T> extends BaseEvent<T>{
}
