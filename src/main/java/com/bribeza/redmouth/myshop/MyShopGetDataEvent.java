/*
 * Empty BaseEvent subclass; only its type distinguishes it from the other events.
 */
package com.bribeza.redmouth.myshop;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MyShopGetDataEvent<T> extends BaseEvent<T> {

}
