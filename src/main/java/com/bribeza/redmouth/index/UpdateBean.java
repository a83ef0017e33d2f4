/*
 * Holds the fields of the version-check response, filled as UpdateData's payload. IndexActivity
 * reads bbh, url and andstar, parsing bbh as a float and andstar as an int, so those two must hold
 * numeric strings.
 */
package com.bribeza.redmouth.index;

public class UpdateBean {

    private String iosbbh;
    private String andbbh;
    private String iosstar;
    private String andstar;
    /**
     * Compared with the installed version in onEventGetUpdate.
     */
    private String bbh;
    private String url;

    public String getIosbbh() {
        return iosbbh;
    }

    public void setIosbbh(String iosbbh) {
        this.iosbbh = iosbbh;
    }

    public String getAndbbh() {
        return andbbh;
    }

    public void setAndbbh(String andbbh) {
        this.andbbh = andbbh;
    }

    public String getIosstar() {
        return iosstar;
    }

    public void setIosstar(String iosstar) {
        this.iosstar = iosstar;
    }

    public String getAndstar() {
        return andstar;
    }

    public void setAndstar(String andstar) {
        this.andstar = andstar;
    }

    public String getBbh() {
        return bbh;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
