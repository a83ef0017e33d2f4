/*
 * A BaseEvent subtype that adds no members; only its type matters.
 */
package com.bribeza.redmouth.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class WeixinOrderEvent<T> extends BaseEvent<T> {
}
