package com.bribeza.redmouth.pay;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

/**
 * 微信返回数据的外层
 */
public class WxData extends DefEvent<WxBean> {
}
