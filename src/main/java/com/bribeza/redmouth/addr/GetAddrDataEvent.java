/*
 * Event type that carries the reply to the address list request.
 */
package com.bribeza.redmouth.addr;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetAddrDataEvent<T> extends BaseEvent<T> {
}
