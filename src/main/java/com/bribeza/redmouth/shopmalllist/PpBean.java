/*
 * Mutable holder of two strings for one brand option; the fields are public, so the getters and
 * setters are only another way to reach name and ppid.
 */
package com.bribeza.redmouth.shopmalllist;

/**
 * 品牌选项
 */
public class PpBean {
    public String name;
    public String ppid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }
}
