package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 收藏条目删除的事件
 */
public class CollectionItemDelEvent<T> extends BaseEvent<T> {
}
