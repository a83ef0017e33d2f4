/*
 * Defines a separate generic BaseEvent subtype with no members; the caller picks its payload type.
 */
package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShopBagDelEvent<T> extends BaseEvent<T> {


}
