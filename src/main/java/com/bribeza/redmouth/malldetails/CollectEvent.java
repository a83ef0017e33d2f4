/*
 * Empty BaseEvent subclass; its class alone identifies the event to subscribers.
 */
package com.bribeza.redmouth.malldetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class CollectEvent<T> extends BaseEvent<T>{
}
