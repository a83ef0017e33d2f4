/*
 * An empty BaseEvent subclass; only its type sets it apart for subscribers.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OrderTxEvent<T> extends BaseEvent<T> {
}
