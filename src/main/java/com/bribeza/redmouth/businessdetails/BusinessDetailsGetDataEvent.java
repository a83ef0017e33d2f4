/*
 * Event type that routes business detail responses to onEventGetdata.
 */
package com.bribeza.redmouth.businessdetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class BusinessDetailsGetDataEvent<T> extends BaseEvent<T> {
}
