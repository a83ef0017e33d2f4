/*
 * Plain holder pairing a banner list with a shop item list; both fields are public, and the
 * getters return those same list objects.
 */
package com.bribeza.redmouth.shopmall;

import java.util.List;

/**
 * 商城首页：轮播图和商品
 */
public class ShopData {
    public List<BannerBean> list;
    public List<ShopBean> slist;

    public List<BannerBean> getList() {
        return list;
    }

    public List<ShopBean> getSlist() {
        return slist;
    }
}
