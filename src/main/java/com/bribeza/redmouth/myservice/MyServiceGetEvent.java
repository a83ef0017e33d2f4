package com.bribeza.redmouth.myservice;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 服务商信息
 */

public class MyServiceGetEvent<T> extends BaseEvent<T> {
}
