/*
 * Holds a shop record as string fields plus a MallBannerBean image list, each with a getter and no
 * setter. Every value, the list included, starts null.
 */
package com.bribeza.redmouth.myshop;

import com.bribeza.redmouth.malldetails.MallBannerBean;

import java.util.List;

/**
 * 我的店铺，addr为"地区,详细地址"
 */
public class MyShopBean {
    public String id;
    public String title;
    public String addr;
    public String tel;
    public String con;
    public String meth;
    public String img;
    /**
     * Separate from the single img string; each entry wraps one image string of its own.
     */
    public List<MallBannerBean> imgs;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getTel() {
        return tel;
    }

    public String getCon() {
        return con;
    }

    public String getMeth() {
        return meth;
    }

    public String getImg() {
        return img;
    }

    public List<MallBannerBean> getImgs() {
        return imgs;
    }
}
