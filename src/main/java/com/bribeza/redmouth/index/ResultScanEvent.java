/*
 * BaseEvent subclass that IndexActivity posts to pass a scan result onward.
 */
package com.bribeza.redmouth.index;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ResultScanEvent<T> extends BaseEvent<T> {
}
