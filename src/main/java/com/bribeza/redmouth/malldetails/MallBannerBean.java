/*
 * Wraps one image string; BusinessDetailsBean and MyShopBean keep lists of these.
 */
package com.bribeza.redmouth.malldetails;

public class MallBannerBean {
    public String img;

    public String getImg() {
        return img;
    }
}
