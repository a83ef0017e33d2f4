/*
 * Event type that carries the reply to an add-address request.
 */
package com.bribeza.redmouth.addr;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class AddAddrEvent<T> extends BaseEvent<T> {
}
