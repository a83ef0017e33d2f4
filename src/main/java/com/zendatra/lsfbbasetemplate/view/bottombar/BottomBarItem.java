/*
 * Plain holder for the settings of one LsfbBottomBar button: id, label, colours, text size,
 * checked state, image resource and a bounds rectangle, each read or set through accessors.
 */
package com.zendatra.lsfbbasetemplate.view.bottombar;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * LsfbBottomBar的一个按钮的配置
 */
public class BottomBarItem {
    private int id;
    private String name;
    private ColorStateList colorStateList;
    /**
     * Starts as white.
     */
    private int textColor = Color.WHITE;
    /**
     * Starts at 12.
     */
    private float textSize = 12;
    /**
     * Starts at 0.
     */
    private int textBackground;
    private boolean isCheck;
    private int imgRes;
    /**
     * Null until setBounds is called.
     */
    private Rect bounds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public void setColorStateList(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextBackground() {
        return textBackground;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        // The setter is named setIsCheck while the getter is isCheck.
        this.isCheck = isCheck;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        // The Rect is stored itself, not copied, so later changes the caller makes to it show up
        // through getBounds.
        this.bounds = bounds;
    }
}
