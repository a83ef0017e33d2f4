/*
 * Event type that carries the reply to a set-default-address request.
 */
package com.bribeza.redmouth.addr;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MrAddrEvent<T> extends BaseEvent<T> {
}
