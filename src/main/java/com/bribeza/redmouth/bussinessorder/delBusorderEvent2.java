/*
 * Adds no members; only its distinct type sets it apart from other BaseEvent subclasses.
 */
package com.bribeza.redmouth.bussinessorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class delBusorderEvent2<T> extends BaseEvent<T> {
}
