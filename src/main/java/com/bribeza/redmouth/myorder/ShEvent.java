/*
 * Generic BaseEvent subtype with no members of its own.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShEvent<T> extends BaseEvent<T> {
}
