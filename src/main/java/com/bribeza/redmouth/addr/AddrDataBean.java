/*
 * Holds one address as public string fields with getters; GetAddrDataBean keeps a list of these,
 * and AddrItemBean pairs one with an action code.
 */
package com.bribeza.redmouth.addr;

/**
 * 收货地址，mr为"1"时是默认地址
 */
public class AddrDataBean {
    public String id;
    public String name;
    public String phone;
    public String addr;
    public String mr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddr() {
        return addr;
    }

    public String getMr() {
        return mr;
    }
}
