/*
 * Adds no members; its distinct type alone tells it apart from other events.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class QrOrderEvent<T> extends BaseEvent<T> {
}
