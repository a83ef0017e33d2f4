package com.bribeza.redmouth.myshop;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

/**
 * 
 * 该类的功能：我的店铺(二维码)数据处理
 */
public class MyShopData extends DefEvent<MyShopBean> {

}
