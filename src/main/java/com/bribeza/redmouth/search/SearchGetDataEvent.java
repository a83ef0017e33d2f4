/*
 * Adds nothing to BaseEvent; its own class makes a separate event type.
 */
package com.bribeza.redmouth.search;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class SearchGetDataEvent<T> extends BaseEvent<T> {


}
