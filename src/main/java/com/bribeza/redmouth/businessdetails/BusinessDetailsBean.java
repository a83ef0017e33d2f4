/*
 * Holds one merchant's detail record as public string fields plus a list of MallBannerBean images,
 * each read back through a getter. No field has a default, so every one, the list included, is
 * null until assigned.
 */
package com.bribeza.redmouth.businessdetails;

import com.bribeza.redmouth.malldetails.MallBannerBean;

import java.util.List;

/**
 * 商家详情
 */
public class BusinessDetailsBean {
    public String id;
    public String name;
    public String tel;
    public String hp;
    public String pjf;
    public String addr;
    public String con;
    public String sygz;
    /**
     * Reuses MallBannerBean, so each image here is a single img string.
     */
    public List<MallBannerBean> imgs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getHp() {
        return hp;
    }

    public String getPjf() {
        return pjf;
    }

    public String getAddr() {
        return addr;
    }

    public String getCon() {
        return con;
    }

    public String getSygz() {
        return sygz;
    }

    public List<MallBannerBean> getImgs() {
        return imgs;
    }
}
