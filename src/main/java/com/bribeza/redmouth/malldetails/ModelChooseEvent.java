/*
 * Declares a generic event type that adds nothing to BaseEvent.
 */
package com.bribeza.redmouth.malldetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ModelChooseEvent<T> extends BaseEvent<T> {
}
