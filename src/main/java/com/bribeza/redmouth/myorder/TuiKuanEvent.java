package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 退款
 */

public class TuiKuanEvent<T> extends BaseEvent<T> {
}
