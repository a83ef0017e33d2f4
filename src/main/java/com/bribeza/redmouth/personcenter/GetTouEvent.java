package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取充值头像的事件
 */
public class GetTouEvent<T> extends BaseEvent<T> {
}
