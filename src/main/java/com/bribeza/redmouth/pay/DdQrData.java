package com.bribeza.redmouth.pay;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

/**
 * 订单确认Data
 * 
 */
public class DdQrData extends DefEvent<DdData> {

}
