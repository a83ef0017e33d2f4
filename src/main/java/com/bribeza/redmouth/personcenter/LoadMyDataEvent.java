package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 加载数据的事件
 */
public class LoadMyDataEvent<T> extends BaseEvent<T> {
}
