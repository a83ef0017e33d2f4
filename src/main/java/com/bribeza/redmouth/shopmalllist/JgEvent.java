/*
 * Distinct event type for a price-range choice, so its handler can be picked out by parameter
 * type.
 */
package com.bribeza.redmouth.shopmalllist;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class JgEvent<T> extends BaseEvent<T>{
}
