/*
 * An empty BaseEvent subclass whose type alone tells subscribers what it is.
 */
package com.bribeza.redmouth.bussinessorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class getBussinessOrderEvent<T> extends BaseEvent<T> {
}
