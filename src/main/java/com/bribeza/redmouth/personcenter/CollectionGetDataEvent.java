package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取收藏数据的bean
 */
public class CollectionGetDataEvent<T> extends BaseEvent<T> {
}
