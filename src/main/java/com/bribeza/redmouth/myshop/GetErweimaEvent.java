/*
 * Empty BaseEvent subclass; only its distinct type sets it apart.
 */
package com.bribeza.redmouth.myshop;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetErweimaEvent<T> extends BaseEvent<T> {

}
