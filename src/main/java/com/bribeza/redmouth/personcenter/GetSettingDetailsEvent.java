package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 具体哪个设置界面的bean
 */
public class GetSettingDetailsEvent<T> extends BaseEvent<T> {
}
