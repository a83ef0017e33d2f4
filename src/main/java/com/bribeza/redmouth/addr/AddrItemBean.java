/*
 * Bundles an address with an int action code in one mutable object; the code starts at 0, which
 * matches none of the listed actions.
 */
package com.bribeza.redmouth.addr;

/**
 * 地址列表按钮点击：code 1 设为默认，2 编辑，3 删除
 */
public class AddrItemBean {
    private AddrDataBean bean;
    private int code;

    public AddrDataBean getBean() {
        return bean;
    }

    public void setBean(AddrDataBean bean) {
        this.bean = bean;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
