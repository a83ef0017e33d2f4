/*
 * Event type that carries the servicepost reply to onEventPostData.
 */
package com.bribeza.redmouth.myservice;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MyServicePostDataEvent<T> extends BaseEvent<T> {
}
