/*
 * Lays out an LsfbTagView exactly 300 px wide. Two 100 px children of heights 50 and 20 share the
 * first row, and a third child wraps to a second row. The test checks that the second row starts
 * below the tallest child of the first row.
 */
package com.zendatra.lsfbbasetemplate.view.tagview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LsfbTagViewTest {

    @Test
    public void aWrappedRowStartsBelowTheTallestChildOfTheRowAbove() {
        LsfbTagView tags = new LsfbTagView(RuntimeEnvironment.getApplication());
        View tall = new View(tags.getContext()), low = new View(tags.getContext()), wide = new View(tags.getContext());
        tags.addView(tall, new ViewGroup.MarginLayoutParams(100, 50));
        tags.addView(low, new ViewGroup.MarginLayoutParams(100, 20));
        wide.setMinimumHeight(20);
        tags.addView(wide); // no layout params of its own: it takes the whole width
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        tags.layout(0, 0, 300, tags.getMeasuredHeight());
        // 50 for the first row (the taller child) plus 20 for the wrapped child gives 70.
        assertEquals(70, tags.getMeasuredHeight());
        assertEquals(50, wide.getTop());
    }
}
