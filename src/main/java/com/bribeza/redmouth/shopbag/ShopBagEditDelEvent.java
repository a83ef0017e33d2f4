package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 购物车编辑状态下商品删除事件
 */
public class ShopBagEditDelEvent <T> extends BaseEvent<T>{
}
