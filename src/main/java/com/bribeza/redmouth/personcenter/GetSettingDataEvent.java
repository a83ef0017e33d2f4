package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 个人中心设置的bean
 */
public class GetSettingDataEvent<T> extends BaseEvent<T> {
}
