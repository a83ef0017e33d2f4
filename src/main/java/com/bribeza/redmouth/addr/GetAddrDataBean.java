/*
 * Wraps a list of addresses; the list stays null until assigned.
 */
package com.bribeza.redmouth.addr;

import java.util.List;

public class GetAddrDataBean {
    public List<AddrDataBean> list;

    public List<AddrDataBean> getList() {
        return list;
    }
}
