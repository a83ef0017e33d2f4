/*
 * Empty BaseEvent subclass; ModelAdapter1 posts it, with the tapped ColorBean as its data.
 */
package com.bribeza.redmouth.malldetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ColorChooseEvent<T> extends BaseEvent<T> {
}
