/*
 * Plain data holder for one banner entry; only url has a getter, and img is read directly from the
 * public field.
 */
package com.bribeza.redmouth.shopmall;

/**
 * 轮播图：图片文件名和点击打开的网址
 */
public class BannerBean {
    public String img;
    public String url;

    public String getUrl() {
        return url;
    }
}
