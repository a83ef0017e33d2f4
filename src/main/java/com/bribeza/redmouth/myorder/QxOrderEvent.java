/*
 * An empty BaseEvent subclass; subscribers tell it apart only by its type.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class QxOrderEvent<T> extends BaseEvent<T> {
}
