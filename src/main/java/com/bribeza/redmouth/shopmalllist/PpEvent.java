/*
 * Distinct event type for a brand choice, so its handler can be picked out by parameter type.
 */
package com.bribeza.redmouth.shopmalllist;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PpEvent<T> extends BaseEvent<T>{
}
