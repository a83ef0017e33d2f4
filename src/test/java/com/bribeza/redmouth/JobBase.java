package com.bribeza.redmouth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.stubserver.StubServer;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.picasso.Picasso;
import com.bribeza.winxinpay.WXPresenter;
import com.bribeza.zfb.sdk.pay.ZfbPay;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.HttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared set-up of the job tests: a fresh backend replacement per test, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		Field f = LsfbEvent.class.getDeclaredField("subscribers");
		f.setAccessible(true);
		((List<?>) f.get(LsfbEvent.getInstantiation())).clear();
		LsfbAppManager.getAppManager().finishAllActivity();
		// Picasso's singleton would keep an earlier test's context and cache folder, and pooled
		// connections would lead to an earlier test's server
		ConnectionPool.getDefault().evictAll();
		HttpClient.client.connectionPool().evictAll();
		Field p = Picasso.class.getDeclaredField("singleton");
		p.setAccessible(true);
		p.set(null, null);
		Config.setUserId(null);
		UserPreferences.loginstate = false;
		UserPreferences.lv = "0";
		UserPreferences.userinfo = null;
		UserPreferences.CheckUpdated = false;
		CommonValue.hzb = "0";
		CommonValue.ddh = null;
		ZfbPay.paid = false;
		WXPresenter.paid = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The demo user of the seed (uid 1, level 2), logged in as LoginActivity leaves it. */
	protected void loginDemo() {
		Config.setUserId("1");
		UserPreferences.loginstate = true;
		UserPreferences.lv = "2";
		CommonValue.hzb = "5000";
	}

	protected static <A extends Activity> A open(Class<A> cls, Intent intent) {
		ActivityController<A> c = Robolectric.buildActivity(cls, intent);
		A a = c.setup().get();
		idle();
		return a;
	}

	protected static <A extends Activity> A open(Class<A> cls) {
		return open(cls, null);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (replies come on OkHttp's threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			idle();
			if (condition.call()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(15);
		}
	}

	/** Idles until every request of the app's HTTP client is answered and its reply handled. */
	protected static void waitForReplies() throws Exception {
		waitFor(() -> HttpClient.client.dispatcher().runningCallsCount() == 0);
		idle();
	}

	/** What the end of a user's pull does on the refresh layout under root (no idle after it). */
	protected static SwipeRefreshLayout pull(View root) throws Exception {
		SwipeRefreshLayout s = (SwipeRefreshLayout) root.findViewById(R.id.swipe_content);
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
		return s;
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	protected static Intent waitForStart(final Activity a) throws Exception {
		final Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
		return i[0];
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}

	/** Clicks the first view under root showing this text (the title bar buttons have no id). */
	protected static void clickText(View root, String s) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		root.findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	/** The replacement server's JSON reply, e.g. reply("Member/car?uid=1"), to check what the store holds. */
	protected String reply(String path) throws Exception {
		java.net.URL u = new java.net.URL("http://127.0.0.1:" + server.port() + "/mobile2.php/Line2/" + path);
		try (java.util.Scanner s = new java.util.Scanner(u.openStream(), "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}
}
