/*
 * Empty BaseEvent subclass; subscribers tell it apart from other events only by its class.
 */
package com.bribeza.redmouth.malldetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class BuyEvent<T> extends BaseEvent<T> {
}
