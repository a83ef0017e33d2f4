/*
 * Holds one merchant row as public string fields with getters; BusinessData2 collects these in
 * blist alongside banner entries. Every value starts null.
 */
package com.bribeza.redmouth.business;

/**
 * 商家列表中的一个商家
 */
public class BusinessBean {
    public String id;
    public String img;
    public String name;
    public String xl;
    public String addr;
    public String pjf;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getXl() {
        return xl;
    }

    public String getAddr() {
        return addr;
    }

    public String getPjf() {
        return pjf;
    }
}
