/*
 * Plain holder for one mall product shown in the grid: id, title, ymoney, smoney, img and ynum,
 * all strings in public fields with matching accessors. ShopMallAdapater reads these fields to
 * fill each cell. The id is passed to the detail screen when a product is tapped.
 */
package com.bribeza.redmouth.shopmall;

public class ShopBean {
    public String id ;
    public String title;
    public String ymoney;
    public String smoney;
    public String img;
    public String ynum;

    public String getYnum() {
        return ynum;
    }

    public void setYnum(String ynum) {
        this.ynum = ynum;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getYmoney() {
        return ymoney;
    }
    public void setYmoney(String ymoney) {
        this.ymoney = ymoney;
    }
    public String getSmoney() {
        return smoney;
    }
    public void setSmoney(String smoney) {
        this.smoney = smoney;
    }
    public String getImg() {
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }

}
