package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 购物车编辑状态下提交的回调事件
 */
public class ShopBagEditPostEvent<T> extends BaseEvent<T>{
}
