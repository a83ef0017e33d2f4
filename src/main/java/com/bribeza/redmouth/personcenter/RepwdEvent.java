/*
 * Event type carrying a payload of type T through BaseEvent.
 */
package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RepwdEvent<T> extends BaseEvent<T> {
}
