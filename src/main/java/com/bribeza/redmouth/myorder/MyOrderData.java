/*
 * Event carrying a List of OrderBean, which OrderFragment.zhuanhuabean flattens into rows.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class MyOrderData extends DefEvent<List<OrderBean>>{

    private int mcode;

    public int getMcode() {
        return mcode;
    }

    public void setMcode(int mcode) {
        this.mcode = mcode;
    }
}
