/*
 * Event type passed with the list request and accepted by onEventGetData.
 */
package com.bribeza.redmouth.business;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class BusinessGetDataEvent<T> extends BaseEvent<T> {
}
