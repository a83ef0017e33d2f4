/*
 * A generic BaseEvent subclass with no members, so its only role is a separate event type.
 */
package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShopBagDetailsEvent<T> extends BaseEvent<T> {


}
