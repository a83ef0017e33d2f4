/*
 * Event type for the list reply handled only by FragmentOrder5.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetDataEvent5<T> extends BaseEvent<T> {
}
