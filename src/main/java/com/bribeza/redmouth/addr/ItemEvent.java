/*
 * Event type that list rows post to report which action was tapped.
 */
package com.bribeza.redmouth.addr;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ItemEvent<T> extends BaseEvent<T>{
}
