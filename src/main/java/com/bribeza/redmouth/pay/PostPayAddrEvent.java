/*
 * Event type that carries the bind-address response to ShopBagPayActivity.onEventGetPostDdh.
 */
package com.bribeza.redmouth.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PostPayAddrEvent<T> extends BaseEvent<T> {

}
