/*
 * Holds one item within an order as string fields with read-only getters, all null until assigned.
 * Its fields match the item part of OrderDataBean, but here money has a getter and there are no
 * setters.
 */
package com.bribeza.redmouth.myorder;

/**
 * 订单中的一件商品
 */
public class OrderDetailsBean {
    public String id;
    public String img;
    public String title;
    public String model;
    public String num;
    public String price;
    public String money;
    public String jg;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getModel() {
        return model;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getMoney() {
        return money;
    }

    public String getJg() {
        return jg;
    }
}
