/*
 * Event type that routes collection responses to onEventCollect.
 */
package com.bribeza.redmouth.businessdetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class CollectEvent2<T> extends BaseEvent<T> {
}
