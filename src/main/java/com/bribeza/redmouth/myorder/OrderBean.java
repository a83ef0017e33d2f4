/*
 * Holds one order: order-level status strings plus a _child list of OrderDetailsBean items.
 * OrderFragment.zhuanhuabean copies these status fields onto every row it builds from the
 * children, so one status here applies to all items of the order. Fields are public and also
 * exposed through getters and setters.
 */
package com.bribeza.redmouth.myorder;

import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.util.List;

public class OrderBean {

    public String id;
    public String ddh;
    public String pay;
    public String pingl;
    public String zt;

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public String tx;
    public String wul;
    /**
     * zhuanhuabean keeps only orders whose type is "1"; orders with any other value produce no
     * rows.
     */
    public String type;

    public String getZtime() {
        return ztime;
    }

    public void setZtime(String ztime) {
        this.ztime = ztime;
    }

    public String ztime;
    /**
     * Iterated only for orders whose type is "1"; each element becomes one row, so an order with
     * three children yields three rows sharing its id, ddh and status.
     */
    public List<OrderDetailsBean> _child;

    public String getTui() {
        return tui;
    }

    public void setTui(String tui) {
        this.tui = tui;
    }

    /**
     * Read by the adapter as "0", "1" or "2" to pick the refund buttons.
     */
    public String tui;
    public String uphone;

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    /**
     * 用来判断订单是否完成，
     * 如果退款失败就是1，可以删除订单
     */
    public String over;
    public List<OrderDetailsBean> get_child() {
        return _child;
    }

    public void set_child(List<OrderDetailsBean> _child) {
        this._child = _child;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDdh() {
        return ddh;
    }

    public void setDdh(String ddh) {
        this.ddh = ddh;
        // Every call also logs the new ddh through LsfbLog.e.
        LsfbLog.e(ddh);
    }



    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPingl() {
        return pingl;
    }

    public void setPingl(String pingl) {
        this.pingl = pingl;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getWul() {
        return wul;
    }

    public void setWul(String wul) {
        this.wul = wul;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
