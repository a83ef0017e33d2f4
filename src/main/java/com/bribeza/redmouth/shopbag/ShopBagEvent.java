/*
 * Empty generic event type for the cart; its payload travels through BaseEvent.
 */
package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShopBagEvent<T> extends BaseEvent<T>{
        /*
    * 购物车发送事件
    */
}
