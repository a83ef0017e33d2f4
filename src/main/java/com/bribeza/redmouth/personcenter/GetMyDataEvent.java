package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取我的数据
 */
public class GetMyDataEvent<T> extends BaseEvent<T> {
}
