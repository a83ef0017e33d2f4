package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 意见反馈的bean
 */
public class FanKuiEvent<T> extends BaseEvent<T> {
}
