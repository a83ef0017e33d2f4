/*
 * Event type that carries the reply to saving an edited address.
 */
package com.bribeza.redmouth.addr;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PostEvent<T> extends BaseEvent<T> {
}
