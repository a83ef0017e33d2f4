/*
 * Event type that routes the activation info response to JoinActivity.onEventGetData.
 */
package com.bribeza.redmouth.join;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

@SuppressWarnings("serial")
public class JoinGetDataEvent<T> extends BaseEvent<T> {

}
