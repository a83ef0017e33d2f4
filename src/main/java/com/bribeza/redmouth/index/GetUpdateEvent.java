package com.bribeza.redmouth.index;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取更新的通知类
 */

public class GetUpdateEvent<T> extends BaseEvent<T>{
}
