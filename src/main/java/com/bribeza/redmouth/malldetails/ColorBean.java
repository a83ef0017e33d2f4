/*
 * Groups a model string with its ModelDetailsBean list; select starts as the string "0", not null.
 */
package com.bribeza.redmouth.malldetails;

import java.util.List;

/**
 * 商品颜色及其下的尺码
 */
public class ColorBean {
    public String select = "0";
    public String model;
    public List<ModelDetailsBean> list;

    public String getModel() {
        return model;
    }

    public List<ModelDetailsBean> getList() {
        return list;
    }
}
