/*
 * Groups banner entries and merchants into one object; each list stays null until assigned.
 */
package com.bribeza.redmouth.business;

import com.bribeza.redmouth.shopmall.BannerBean;

import java.util.List;

public class BusinessData2 {
    public List<BannerBean> banner;
    public List<BusinessBean> blist;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<BusinessBean> getBlist() {
        return blist;
    }
}
