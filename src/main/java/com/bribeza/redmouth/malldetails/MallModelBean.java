/*
 * select defaults to "0" and id to "-1"; model starts null.
 */
package com.bribeza.redmouth.malldetails;

public class MallModelBean {
    public String select = "0";
    public String id = "-1";
    public String model;

    public String getModel() {
        return model;
    }
}
