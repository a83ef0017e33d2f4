/*
 * Puts one LoadingPager in the error state and a second, built from the same layouts, in the
 * loading state. It then checks that each shows its own state view, so the state is not shared
 * between instances.
 */
package com.zendatra.lsfbbasetemplate.view.loadingpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bribeza.redmouth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingPagerTest {

    @Test
    public void twoPagersShowTheirOwnState() {
        // children: the loading view, then the error view
        LoadingPager failed = new LoadingPager(RuntimeEnvironment.getApplication(), R.layout.loadinglayout, 0, R.layout.loadinglayout, 0);
        LoadingPager loading = new LoadingPager(RuntimeEnvironment.getApplication(), R.layout.loadinglayout, 0, R.layout.loadinglayout, 0);
        failed.showError();
        loading.showLoading();
        // Idling runs any state change that was posted to the main looper rather than applied at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, failed.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, loading.getChildAt(0).getVisibility());
    }
}
