/*
 * Event type for a product tap, handled by its parameter type.
 */
package com.bribeza.redmouth.shopmalllist;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShopMallListSelectEvent<T> extends BaseEvent<T>{
}
