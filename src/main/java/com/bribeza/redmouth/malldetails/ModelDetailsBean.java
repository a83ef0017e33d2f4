/*
 * One entry under a ColorBean; unlike ColorBean, its select starts null and has no getter.
 */
package com.bribeza.redmouth.malldetails;

/**
 * 某颜色下的一个尺码及库存
 */
public class ModelDetailsBean {
    public String select;
    public String id;
    public String size;
    public String num;

    public String getId() {
        return id;
    }

    public String getSize() {
        return size;
    }

    public String getNum() {
        return num;
    }
}
