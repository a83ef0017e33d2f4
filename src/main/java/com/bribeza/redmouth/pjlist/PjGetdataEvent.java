/*
 * Empty BaseEvent subtype that carries the review-list reply to onEventGetData.
 */
package com.bribeza.redmouth.pjlist;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PjGetdataEvent<T> extends BaseEvent<T>{

}
