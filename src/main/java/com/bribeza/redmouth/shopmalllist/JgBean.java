/*
 * Mutable holder of two strings for one price-range option; the fields are public, so the getters
 * and setters are only another way to reach name and jgid.
 */
package com.bribeza.redmouth.shopmalllist;

/**
 * 价格区间选项
 */
public class JgBean {
    public String name;
    public String jgid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJgid() {
        return jgid;
    }

    public void setJgid(String jgid) {
        this.jgid = jgid;
    }
}
