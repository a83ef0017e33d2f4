/*
 * Adds no members; its distinct type alone marks it among BaseEvent subclasses.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OrderPayEvent<T> extends BaseEvent<T> {
}
