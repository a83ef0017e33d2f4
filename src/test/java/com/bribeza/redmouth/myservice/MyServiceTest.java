/*
 * Drives the provider details screen and the provider profile editor against the stub server. The
 * first test checks three things: a call click made before the provider loads starts nothing, the
 * loaded details fill four fields and the call button dials the shown number, and a freshly
 * registered user gets a toast and a closing screen. The second test signs in as user 2 by writing
 * the config and preference fields, then edits the profile. It rejects an empty name, picks one
 * image through MyShopTest.pickImages, saves, and reads the new name back on the details screen.
 */
package com.bribeza.redmouth.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.businessdetails.BusinessDetailsTest;
import com.bribeza.redmouth.myshop.MyShopTest;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.stubserver.StubServer;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;

/** Viewing my service provider, and the provider editing its profile. */
public class MyServiceTest extends JobBase {

	/**
	 * Opens the details screen and returns it only once the name field has text, that is, once the
	 * provider data has arrived, so callers can read the other fields straight away.
	 */
	private MyService2Activity provider() throws Exception {
		final MyService2Activity a = open(MyService2Activity.class);
		waitFor(() -> text(a, R.id.actbusinessdetails_tv_name).length() > 0);
		return a;
	}

	@Test
	public void aMemberSeesAndCallsItsProvider() throws Exception {
		loginDemo();
		MyService2Activity early;
		synchronized (server) { // the server answers only once this block is left
			early = open(MyService2Activity.class);
			click(early, R.id.actbusinessdetails_btn_call);
		}
		// The click ran while the server was held, so no phone number was known yet and no dialer
		// intent was started.
		assertNull(shadowOf(early).getNextStartedActivity());
		MyService2Activity a = provider();
		assertEquals("长沙服务中心 长沙市芙蓉区韶山路8号 0731-85000002 会员激活、商家入驻与售后服务", BusinessDetailsTest.texts(a,
				R.id.actbusinessdetails_tv_name, R.id.actbusinessdetails_tv_addr, R.id.actbusinessdetails_tv_phone, R.id.actbusinessdetails_tv_content));
		click(a, R.id.actbusinessdetails_btn_call);
		Intent i = shadowOf(a).getNextStartedActivity();
		// Action and data are joined so that one assertion checks both the ACTION_CALL action and
		// the tel: URI carrying the number shown in the phone field.
		assertEquals(Intent.ACTION_CALL + " tel:0731-85000002", i.getAction() + " " + i.getData());

		// Registers a new phone number through the stub's SMS code and registration endpoints,
		// using the code the stub issued for that number.
		reply("Login/regyzm?phone=13600000000");
		reply("Login/regpost?phone=13600000000&pwd=123456&yzm=" + StubServer.smsCode("13600000000"));
		// User 4 is the one this test expects to have no completed provider details.
		Config.setUserId("4");
		MyService2Activity b = open(MyService2Activity.class);
		waitForToast("信息获取失败,服务商尚未完善信息");
		// After the failure toast the screen finishes itself instead of showing empty fields.
		assertTrue(b.isFinishing());
	}

	@Test
	public void theProviderEditsItsProfile() throws Exception {
		Config.setUserId("2");
		UserPreferences.loginstate = true;
		UserPreferences.lv = "5";
		final MyServiceActivity a = open(MyServiceActivity.class, new Intent().putExtra("code", "2"));
		waitFor(() -> text(a, R.id.actmyservice_et_name).equals("长沙服务中心"));
		// An emptied name must block saving before anything is sent.
		type(a, R.id.actmyservice_et_name, "");
		clickText(a.getTitleBar(), "保存");
		waitForToast("基本信息不能为空");
		type(a, R.id.actmyservice_et_name, "星沙服务中心");
		click(a, R.id.actmyservice_layout1);
		Intent i = shadowOf(a).getNextStartedActivity();
		// The service profile asks the chooser for a single image.
		assertEquals(1, i.getIntExtra("num", 0));
		MyShopTest.pickImages(i, 1);
		clickText(a.getTitleBar(), "保存");
		waitForToast("修改成功");
		// The stored profile now names an uploaded file of the form up<digits>.jpg, which shows
		// that the picked image reached the server with the save.
		assertTrue(reply("Member/myservice?uid=2").matches(".*\"img\":\"up\\d+\\.jpg\".*"));

		loginDemo();
		assertEquals("星沙服务中心", text(provider(), R.id.actbusinessdetails_tv_name));
	}
}
