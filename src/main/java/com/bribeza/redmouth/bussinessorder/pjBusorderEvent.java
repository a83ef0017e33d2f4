/*
 * MyOrderAdapter2 posts this with the row's OrderDataBean when rating is offered; it adds no
 * members.
 */
package com.bribeza.redmouth.bussinessorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class pjBusorderEvent<T> extends BaseEvent<T> {
}
