/*
 * Plain holder for the order-creation reply: order number, freight and order ID, all kept as
 * strings in public fields with matching getters and setters.
 */
package com.bribeza.redmouth.shopbag;

/**
 * 生成订单返回数据
 */
public class ShopBagOrderBean {
    //订单号
    public String ddh;
    //运费
    public String yf;
    //订单ID
    public String oid;

    public String getDdh() {
        return ddh;
    }

    public void setDdh(String ddh) {
        this.ddh = ddh;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
