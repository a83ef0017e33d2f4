/*
 * Event type that carries the shop list response to its handler.
 */
package com.bribeza.redmouth.shopmalllist;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetShopMallListDataEvent<T> extends BaseEvent<T>{
}
