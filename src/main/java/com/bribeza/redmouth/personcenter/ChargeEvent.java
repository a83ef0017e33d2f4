/*
 * A BaseEvent subtype that adds no members; only its type matters.
 */
package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ChargeEvent<T> extends BaseEvent<T> {
}
