/*
 * Event type for the list reply handled only by FragmentOrder2.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetDataEvent2<T> extends BaseEvent<T> {
}
