/*
 * Builds a horizontal bar of radio buttons from a list of BottomBarItem, one equally wide button
 * per item, with its icon above its text. Call setPadding before initButtonBar, because the stored
 * padding is copied onto each button only while the buttons are built. radioGroup is assigned only
 * in initButtonBar, so setCheckById works only after that call.
 */
package com.zendatra.lsfbbasetemplate.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

public class LsfbBottomBar extends LinearLayout {
    private View.OnClickListener clickListener = null;
    private Context context;
    private int padding_top = 0;
    private int padding_left = 0;
    private int padding_right = 0;
    private int padding_bottom = 0;
    RadioGroup radioGroup;

    public LsfbBottomBar(Context context, AttributeSet attrs, View.OnClickListener onClickListener)
    {
        super(context, attrs);
        this.context = context;
        clickListener=onClickListener;
    }

    public LsfbBottomBar(Context context, View.OnClickListener onClickListener)
    {
        super(context);
        this.context = context;
        clickListener=onClickListener;
    }

    /**
     * Stores the padding for the buttons instead of applying it to the bar itself.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        padding_top = top;
        padding_left = left;
        padding_bottom = bottom;
        padding_right = right;
    }

    public void initButtonBar(ArrayList<BottomBarItem> buttonItemList)
    {
        initButtonBar(buttonItemList,-1);
    }

    public void initButtonBar(ArrayList<BottomBarItem> buttonItemList, int radColor)
    {
        setOrientation(LinearLayout.HORIZONTAL);
        // Each call adds a fresh RadioGroup to the bar and points radioGroup at it, so
        // setCheckById reaches only the newest group.
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        addView(radioGroup, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        for (BottomBarItem Item : buttonItemList)
        {
            RadioButton radio = new RadioButton(context);
            // Item ids become button ids, which RadioGroup uses to check a button, so they are the
            // ids setCheckById expects.
            radio.setId(Item.getId());
            radio.setText(Item.getName());
            if(Item.getColorStateList() == null){
                radio.setTextColor(Item.getTextColor());
            }
            else {
                radio.setTextColor(Item.getColorStateList());
            }
            radio.setTextSize( Item.getTextSize());
            if (Item.getTextBackground() != 0)
                radio.setBackgroundResource(Item.getTextBackground());

            radio.setPadding(padding_left, padding_top, padding_right, padding_bottom);
            radio.setGravity(Gravity.CENTER);
            // A transparent button drawable hides the radio circle, leaving the icon, text and
            // background.
            radio.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            // The flag is set before the button joins the group, so RadioGroup takes it as the
            // checked button in addView; if several items are checked, the last one added stays
            // checked.
            radio.setChecked(Item.isCheck());

            Drawable drawable = getResources().getDrawable(Item.getImgRes());

            // Given bounds fix the icon size, and setCompoundDrawables uses them as they are;
            // without bounds the drawable's intrinsic size is used.
            if(Item.getBounds() != null){
                drawable.setBounds(Item.getBounds());
                radio.setCompoundDrawables(null,drawable,null,null);
            }
            else{
                radio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            }

            // -1 (the one-argument initButtonBar) sets no background; an item's own background stays.
            if (radColor != -1 && Item.getTextBackground() == 0)
                radio.setBackgroundResource(radColor);
            // Width 0 with weight 1 splits the group evenly: with four items, each gets a quarter
            // of the width.
            radio.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
            if(clickListener != null){
                radio.setOnClickListener(clickListener);
            }

            radioGroup.addView(radio);
        }
        // The dark grey fill covers the whole group and shows through wherever a button has no
        // background of its own.
        radioGroup.setBackgroundColor(Color.DKGRAY);
    }

    public void setCheckById(int id){
        radioGroup.check(id);
    }
}
