package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 提交评价
 */

public class PostPjEvent<T> extends BaseEvent<T> {
}
