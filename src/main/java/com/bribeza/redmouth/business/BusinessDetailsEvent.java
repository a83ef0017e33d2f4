/*
 * Event carrying a tapped BusinessBean from the adapter to the activity.
 */
package com.bribeza.redmouth.business;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class BusinessDetailsEvent<T> extends BaseEvent<T> {
}
