/*
 * Empty BaseEvent subtype that carries the shop-detail reply to onEventGetdata.
 */
package com.bribeza.redmouth.pj;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetPjmsgEvent<T> extends BaseEvent<T>{

}
