/*
 * Empty BaseEvent subclass; subscribers identify this event by its class alone.
 */
package com.bribeza.redmouth.mymoney;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class TiXianPostEvent<T> extends BaseEvent<T> {
}
