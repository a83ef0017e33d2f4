/*
 * Empty generic subclass of BaseEvent that adds no fields or methods.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OrderPjEvent<T> extends BaseEvent<T> {
}
