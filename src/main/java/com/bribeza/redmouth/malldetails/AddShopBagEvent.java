/*
 * Adds nothing to BaseEvent; its own class type is what sets it apart from other events.
 */
package com.bribeza.redmouth.malldetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class AddShopBagEvent<T> extends BaseEvent<T> {
}
