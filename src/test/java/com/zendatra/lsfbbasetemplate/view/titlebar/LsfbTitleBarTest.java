/*
 * Runs at xhdpi, where one dp is two pixels, so setLeftImg's 24 by 16 must become a 48 by 32 pixel
 * layout size on the left image.
 */
package com.zendatra.lsfbbasetemplate.view.titlebar;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.bribeza.redmouth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LsfbTitleBarTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void theLeftImageSizeIsInDp() {
        LsfbTitleBar bar = new LsfbTitleBar(RuntimeEnvironment.getApplication());
        bar.setLeftImg(R.drawable.img_back, 24, 16);
        ViewGroup.LayoutParams lp = bar.lsfb_iv_leftimage.getLayoutParams();
        assertEquals(48, lp.width);
        assertEquals(32, lp.height);
    }
}
