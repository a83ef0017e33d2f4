/*
 * MyOrderAdapter2 posts this with the row's OrderDataBean; it adds nothing beyond BaseEvent.
 */
package com.bribeza.redmouth.bussinessorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class delBusorderEvent<T> extends BaseEvent<T> {
}
