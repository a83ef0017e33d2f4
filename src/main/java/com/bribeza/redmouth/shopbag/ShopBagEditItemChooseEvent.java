package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 购物车编辑状态下点击选择框的事件
 */
public class ShopBagEditItemChooseEvent<T> extends BaseEvent<T>{

}
