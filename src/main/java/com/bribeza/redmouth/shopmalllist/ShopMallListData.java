/*
 * Holds one page of the shop list response: the product rows and the brand and price-range
 * options. The activity appends splist and rebuilds both filter lists from pplist and jglist,
 * passing each to addAll, which throws if one is null.
 */
package com.bribeza.redmouth.shopmalllist;

import java.util.List;

public class ShopMallListData {

    public List<ShopMallListBean> splist;
    public List<PpBean> pplist;
    public List<JgBean> jglist;

    public List<ShopMallListBean> getSplist() {
        return splist;
    }

    public void setSplist(List<ShopMallListBean> splist) {
        this.splist = splist;
    }

    public List<PpBean> getPplist() {
        return pplist;
    }

    public void setPplist(List<PpBean> pplist) {
        this.pplist = pplist;
    }

    public List<JgBean> getJglist() {
        return jglist;
    }

    public void setJglist(List<JgBean> jglist) {
        this.jglist = jglist;
    }

}
