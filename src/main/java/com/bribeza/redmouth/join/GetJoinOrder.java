/*
 * Event type that routes the order response to JoinActivity.onEventGetOrder.
 */
package com.bribeza.redmouth.join;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

@SuppressWarnings("serial")
public class GetJoinOrder<T> extends BaseEvent<T> {

}
