/*
 * Holds one product's detail record as plain String fields plus three lists, with public fields
 * and matching getters and setters, so callers may use either. GetMallData uses it as its payload
 * type. The models and model lists hold the element types that ModelAdapter and ModelAdapter1
 * render as selectable rows, so changing those list types means changing the adapters too.
 */
package com.bribeza.redmouth.malldetails;

import java.util.List;

/** 商城详情中商品的详情信息 */
public class MallBean {
    /**
     * Every scalar field is a String, including ones that look numeric, so callers must parse
     * before doing arithmetic and must expect null for any field that was never set.
     */
    public String title;
    public String num;
    public String bnum;
    public String ynum;
    public String ymoney;
    public String smoney;
    public String content;
    public String zl;
    public String gwdnum;
    public String kfone;
    public String kftwo;
    public String count;
    /**
     * pjf and hpl share one declaration but are separate fields, each with its own getter and
     * setter below.
     */
    public String pjf,hpl;
    public String show;
    public String showsize;

    public List<MallBannerBean> imgs;
    /**
     * models and model differ by only one letter: models holds MallModelBean items for
     * ModelAdapter, while model holds ColorBean items for ModelAdapter1, so setModels and setModel
     * write different lists.
     */
    public List<MallModelBean> models;
    public List<ColorBean> model;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getShowsize() {
        return showsize;
    }

    public void setShowsize(String showsize) {
        this.showsize = showsize;
    }

    public List<ColorBean> getModel() {
        return model;
    }

    public void setModel(List<ColorBean> model) {
        this.model = model;
    }

    public String getTitle() {
        return title;
    }

    public String getGwdnum() {
        return gwdnum;
    }

    public void setGwdnum(String gwdnum) {
        this.gwdnum = gwdnum;
    }

    public String getKfone() {
        return kfone;
    }

    public void setKfone(String kfone) {
        this.kfone = kfone;
    }

    public String getKftwo() {
        return kftwo;
    }

    public void setKftwo(String kftwo) {
        this.kftwo = kftwo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPjf() {
        return pjf;
    }

    public void setPjf(String pjf) {
        this.pjf = pjf;
    }

    public String getHpl() {
        return hpl;
    }

    public void setHpl(String hpl) {
        this.hpl = hpl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBnum() {
        return bnum;
    }

    public void setBnum(String bnum) {
        this.bnum = bnum;
    }

    public String getYnum() {
        return ynum;
    }

    public void setYnum(String ynum) {
        this.ynum = ynum;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    /**
     * List getters return the stored reference itself, so a caller that edits the returned list
     * changes this bean's data.
     */
    public List<MallBannerBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<MallBannerBean> imgs) {
        this.imgs = imgs;
    }

    public List<MallModelBean> getModels() {
        return models;
    }

    public void setModels(List<MallModelBean> models) {
        this.models = models;
    }
}
