package com.bribeza.redmouth.index;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 首页获取userinfo的通知类
 */

public class GetUserInfoEvent<T> extends BaseEvent<T> {
}
