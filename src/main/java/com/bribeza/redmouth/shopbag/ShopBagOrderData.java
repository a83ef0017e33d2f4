package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

/**
 * 购物车生成订单回调
 */
public class ShopBagOrderData extends DefEvent<ShopBagOrderBean>{
}
