package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 删除当前点击的item
 */
public class ShopBagItemDelEvent <T> extends BaseEvent<T>{
}
