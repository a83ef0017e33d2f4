/*
 * Holds one order row as public string fields, each with a getter and a setter. List adapters such
 * as MyOrderAdapter2 read the state flags pay, zt, tui, over and pingl by comparing them with
 * string constants. Every field starts null, so a consumer that calls equals on a getter result
 * needs that field filled first.
 */
package com.bribeza.redmouth.myorder;

/**
 * 订单列表的一行：订单(gid、状态)加其中一件商品(id)
 */
public class OrderDataBean {
    public String id;
    public String gid;
    public String ddh;
    public String title;
    public String img;
    public String price;
    public String jg;
    public String model;
    /**
     * money has a setter but no getter, so code reading it must use the public field directly.
     */
    public String money;
    public String num;
    public String type;
    /**
     * MyOrderAdapter2 wires no buttons unless this equals "1".
     */
    public String pay;
    /**
     * Read together with tui and over: in MyOrderAdapter2, zt "1" with both "1" offers deletion,
     * and zt "2" offers rating or deletion depending on pingl.
     */
    public String zt;
    public String tx;
    /**
     * When zt is "2", a tui of "2" leaves every button unwired in MyOrderAdapter2.
     */
    public String tui;
    public String over;
    /**
     * In MyOrderAdapter2, "0" offers rating on btn1 and "1" offers deletion on btn2; other values
     * wire nothing.
     */
    public String pingl;
    public String wul;
    public String uphone;
    public String ztime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDdh() {
        return ddh;
    }

    public void setDdh(String ddh) {
        this.ddh = ddh;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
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

    public String getTui() {
        return tui;
    }

    public void setTui(String tui) {
        this.tui = tui;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getPingl() {
        return pingl;
    }

    public void setPingl(String pingl) {
        this.pingl = pingl;
    }

    public String getWul() {
        return wul;
    }

    public void setWul(String wul) {
        this.wul = wul;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public String getZtime() {
        return ztime;
    }

    public void setZtime(String ztime) {
        this.ztime = ztime;
    }
}
