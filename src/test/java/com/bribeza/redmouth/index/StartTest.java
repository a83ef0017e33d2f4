/*
 * Checks the start screen for guests and members, and opens every activity the manifest lists. The
 * first test reads the five tab labels and the mall grid once it has filled. The second clicks the
 * four gated tabs as a guest and again as a level-0 member. The third gives the demo user a
 * referral code and level, so screens that read them can build.
 */
package com.bribeza.redmouth.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.login.LoginActivity;
import com.bribeza.redmouth.personcenter.MyDataBean;
import com.bribeza.redmouth.shopmall.ShopBean;
import com.bribeza.redmouth.utils.UserPreferences;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The start: IndexActivity with its five tabs; `mvn test -Dtest=StartTest` also prints the first screen. */
public class StartTest extends JobBase {

	@Test
	public void indexOpensWithFiveTabsAndTheMall() throws Exception {
		IndexActivity a = open(IndexActivity.class);
		// The version check answers first, and its toast is awaited before the tabs are read.
		waitForToast("已是最新版本无需更新");
		List<String> tabs = new ArrayList<>();
		for (int id : new int[]{R.id.bar1, R.id.bar2, R.id.bar3, R.id.bar4, R.id.bar5}) {
			tabs.add(((RadioButton) a.findViewById(id)).getText().toString());
		}
		assertEquals("[商城, 购物袋, 结账, 商家, 个人中心]", tabs.toString());
		final GridView grid = (GridView) a.findViewById(R.id.mygridview);
		// Waits for more than ten items, so the reply has filled the grid.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 10);
		ListAdapter adapter = grid.getAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Only ShopBean items are printed; any other item type in the adapter is skipped.
			if (item instanceof ShopBean) shown.append("\n  ").append(((ShopBean) item).title).append("  ").append(((ShopBean) item).ymoney);
		}
		assertTrue(shown.length() > 0);
		System.out.println("IndexActivity tabs: " + tabs + "\n商城 (tab 1):" + shown);
	}

	@Test
	public void theTabGateSendsAGuestToLogin() throws Exception {
		IndexActivity a = open(IndexActivity.class);
		for (int id : new int[]{R.id.bar2, R.id.bar3, R.id.bar4, R.id.bar5}) {
			a.findViewById(id).performClick();
			// Every gated tab starts LoginActivity while no one is logged in.
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		loginDemo();
		UserPreferences.lv = "0";
		a.findViewById(R.id.bar2).performClick();
		waitForToast("尚无权限");
		// A refused member stays on the first page of the pager.
		assertEquals(0, a.viewPager.getCurrentItem());
	}

	@Test
	public void everyActivityInTheManifestOpens() throws Exception {
		loginDemo();
		UserPreferences.userinfo = new Gson().fromJson("{\"mytui\":\"100001\",\"lv\":\"2\"}", MyDataBean.class);
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ActivityInfo[] infos = pm.getPackageInfo("com.bribeza.redmouth", PackageManager.GET_ACTIVITIES).activities;
		// A count above forty shows the package lookup returned the manifest's activities.
		assertTrue(infos.length > 40);
		for (ActivityInfo info : infos) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
			// Each activity goes through create, start and resume with an empty intent, and any
			// exception fails the test.
			Robolectric.buildActivity(cls, new Intent()).setup();
			idle();
		}
	}
}
