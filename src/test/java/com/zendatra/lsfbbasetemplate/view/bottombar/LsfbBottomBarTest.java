/*
 * Builds an LsfbBottomBar in code with a null AttributeSet, so no background colour is set. It
 * checks that initButtonBar still adds a RadioGroup whose first RadioButton shows the single
 * item's name.
 */
package com.zendatra.lsfbbasetemplate.view.bottombar;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bribeza.redmouth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LsfbBottomBarTest {

    @Test
    public void aBarWithoutABackgroundColourIsBuilt() {
        LsfbBottomBar bar = new LsfbBottomBar(RuntimeEnvironment.getApplication(), null);
        BottomBarItem item = new BottomBarItem();
        item.setId(R.id.bar1);
        item.setName("商城");
        item.setImgRes(R.drawable.btn_index1);
        ArrayList<BottomBarItem> items = new ArrayList<BottomBarItem>();
        items.add(item);
        bar.initButtonBar(items);
        assertEquals("商城", ((RadioButton) ((RadioGroup) bar.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
