/*
 * Event type that carries the reply to a single-address lookup for editing.
 */
package com.bribeza.redmouth.addr;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class AddAddrFindEvent<T> extends BaseEvent<T> {
}
