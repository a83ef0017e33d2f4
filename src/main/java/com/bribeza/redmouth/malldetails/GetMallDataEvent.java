/*
 * Empty BaseEvent subclass; subscribers identify the event by this class alone.
 */
package com.bribeza.redmouth.malldetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetMallDataEvent<T> extends BaseEvent<T> {
}
