/*
 * BaseEvent subclass whose string payload IndexActivity forwards while on page 2.
 */
package com.bribeza.redmouth.index;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetScanEvent<T> extends BaseEvent<T> {
}
