package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 前往设置详情事件
 */
public class GotoSettingDetailsEvent<T> extends BaseEvent<T> {
}
