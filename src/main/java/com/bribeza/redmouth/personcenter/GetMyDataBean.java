package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

/**
 * 获取用户数据
 */
public class GetMyDataBean extends DefEvent<MyDataBean> {
}
