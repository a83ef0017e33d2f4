/*
 * Event type that carries the reply to an address delete request.
 */
package com.bribeza.redmouth.addr;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class DelAddrEvent<T> extends BaseEvent<T> {
}
