/*
 * Holds one service entry as public string fields read through getters. With no setters, values
 * are written straight to the fields and start null.
 */
package com.bribeza.redmouth.myservice;

public class MyServicebean {
    public String id;
    public String title;
    public String addr;
    public String tel;
    public String con;
    public String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getTel() {
        return tel;
    }

    public String getCon() {
        return con;
    }

    public String getImg() {
        return img;
    }
}
