/*
 * Bare generic BaseEvent subclass that declares nothing beyond its parent.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class TiXingEvent<T> extends BaseEvent<T> {
}
