/*
 * Empty generic event type; its payload travels through BaseEvent.
 */
package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShopBagOrderStartEvent<T> extends BaseEvent<T>{
        /*
        * 订单生成成功页面开转事件
        */
}
