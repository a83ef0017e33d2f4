/*
 * Holds one shopping-bag row as strings plus a boolean select flag, which starts false. num is the
 * only field with a setter, so changes to it can go through setNum, while other values are written
 * to the public fields.
 */
package com.bribeza.redmouth.shopbag;

/**
 * 购物车中的一行，select只在本地使用
 */
public class ShopBagBean {
    /**
     * Has no getter, so callers read and write the field itself.
     */
    public boolean select;
    public String id;
    public String sid;
    public String title;
    public String img;
    public String model;
    public String num;
    public String price;
    public String money;
    public String spnum;

    public String getId() {
        return id;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getModel() {
        return model;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public String getMoney() {
        return money;
    }

    public String getSpnum() {
        return spnum;
    }
}
