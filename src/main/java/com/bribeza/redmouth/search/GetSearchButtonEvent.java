/*
 * Generic BaseEvent subtype that carries the tag-button reply to SearchActivity.onEventGetButton.
 */
package com.bribeza.redmouth.search;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetSearchButtonEvent<T> extends BaseEvent<T>{

}
