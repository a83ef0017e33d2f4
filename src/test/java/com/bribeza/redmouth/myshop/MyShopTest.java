/*
 * Covers the shop QR code screens and the shop editor. Tests sign in either through loginDemo or
 * through login, which writes Config and UserPreferences directly. They fill and save the editor,
 * then read the stub server's stored record back through reply. pickImages is shared with other
 * test classes: it opens ChooseMoreImage with the intent the caller's screen started, answers the
 * gallery request with a real temporary PNG, and returns once the chooser finishes.
 */
package com.bribeza.redmouth.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.business.BusinessTest;
import com.bribeza.redmouth.chooseimg.ChooseMoreImage;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** My shop's QR code, and editing my shop until the merchant list holds it. */
public class MyShopTest extends JobBase {

	/**
	 * Signs in without a server round trip by setting the user id, the login flag and the level
	 * that the screens read.
	 */
	private static void login(String uid, String lv) {
		Config.setUserId(uid);
		UserPreferences.loginstate = true;
		UserPreferences.lv = lv;
	}

	/** Picks n images in the ChooseMoreImage so opened, and waits until it has uploaded them. */
	public static void pickImages(Intent opened, int n) throws Exception {
		ChooseMoreImage c = open(ChooseMoreImage.class, opened);
		// The picked URIs point at a readable 8x8 PNG on disk rather than at a content URI.
		File f = File.createTempFile("pick", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
		ClipData clip = ClipData.newRawUri("", Uri.fromFile(f));
		// The loop starts at 1 because newRawUri already holds the first item. With n = 3 the clip
		// holds three items, all pointing at the same file. Any n of 1 or less yields exactly one
		// item.
		for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(Uri.fromFile(f)));
		Intent data = new Intent();
		data.setClipData(clip);
		// Delivers the result to the gallery request the chooser started, as if the user had
		// picked the files there.
		shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		waitFor(c::isFinishing);
	}

	@Test
	public void shopCodeShownSavedOrFirstEdit() throws Exception {
		loginDemo();
		MyShopEwm a = open(MyShopEwm.class);
		final ImageView code = (ImageView) a.findViewById(R.id.actmyshop_iv_erweima);
		// Picasso hands its results over in 200 ms batches, so the clock has to move
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
			return code.getDrawable() != null;
		});
		// Clicking the loaded code image saves it.
		code.performClick();
		waitForToast("图片已经保存");
		clickText(a.getTitleBar(), "店铺编辑");
		assertEquals(".myshop.MyShopActivity", BusinessTest.screen(shadowOf(a).getNextStartedActivity()));

		// User 3 at level 3 has no shop yet. Opening the code screen therefore shows a toast,
		// sends the user to the editor and closes itself.
		login("3", "3");
		MyShopEwm b = open(MyShopEwm.class);
		waitForToast("第一次进入请编辑商铺");
		assertEquals(".myshop.MyShopActivity", BusinessTest.screen(shadowOf(b).getNextStartedActivity()));
		assertTrue(b.isFinishing());
	}

	@Test
	public void theCodeScreenShowsTheShopsCode() throws Exception {
		loginDemo();
		MyShopCodeActivity a = open(MyShopCodeActivity.class);
		final ImageView code = (ImageView) a.findViewById(R.id.actmyshop_iv_code);
		// the code is 300 pixels wide; any unknown image name gets a small blank one
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
			return code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 300;
		});
	}

	@Test
	public void aFirstShopIsEditedAndListed() throws Exception {
		login("3", "3");
		MyShopActivity a = open(MyShopActivity.class);
		// For this user the selection layout stays hidden; for the demo user it is shown (see
		// levelTwoChoosesSecondSpend).
		assertEquals(View.GONE, a.findViewById(R.id.act_myshop_selectlayout).getVisibility());
		// With no images picked, saving fails on the image check before the empty name is noticed.
		clickText(a.getTitleBar(), "保存");
		waitForToast("必须上传图片");
		click(a, R.id.actmyservice_layout1);
		Intent i = shadowOf(a).getNextStartedActivity();
		// The shop editor asks the chooser for up to six images, against one for the service
		// profile.
		assertEquals(6, i.getIntExtra("num", 0));
		pickImages(i, 2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.actmyshop_layout2).getVisibility());
		clickText(a.getTitleBar(), "保存");
		waitForToast("基本信息不能为空");

		type(a, R.id.actmyservice_et_name, "荷塘花店");
		type(a, R.id.actmyshop_et_addrdetails, "新华路9号");
		type(a, R.id.actmyservice_et_call, "0731-22000009");
		type(a, R.id.actmyservice_et_intro, "鲜花绿植");
		click(a, R.id.actmyshop_btn_addr);
		// The area chooser was started for result with request code 123, and the area picked there
		// fills the address field.
		assertEquals(123, BusinessTest.area(a, 1, 1).requestCode);
		assertEquals("株洲市荷塘区", text(a, R.id.actmyservice_et_addr));
		clickText(a.getTitleBar(), "保存");
		waitForToast("提交成功");
		assertTrue(a.isFinishing());

		// The merchant list for area 430202 now holds the new shop. Its stored address is the area
		// and the detail joined by a comma.
		assertTrue(reply("Shop/business?dq=430202").contains("\"name\":\"荷塘花店\",\"xl\":\"0\",\"addr\":\"株洲市荷塘区,新华路9号\""));
	}

	@Test
	public void levelTwoChoosesSecondSpend() throws Exception {
		loginDemo();
		final MyShopActivity a = open(MyShopActivity.class);
		waitFor(() -> text(a, R.id.actmyservice_et_name).equals("红嘴巴便利店"));
		// The demo shop's stored address is split back into its area and detail fields, and the
		// 100 per cent box starts checked.
		assertEquals("长沙市芙蓉区 五一大道100号 true", text(a, R.id.actmyservice_et_addr) + " " + text(a, R.id.actmyshop_et_addrdetails)
				+ " " + ((CheckBox) a.findViewById(R.id.btn_100per)).isChecked());
		assertEquals(View.VISIBLE, a.findViewById(R.id.act_myshop_selectlayout).getVisibility());
		// Choosing the 50 per cent box and saving stores meth 3 in the shop record.
		click(a, R.id.btn_50per);
		clickText(a.getTitleBar(), "保存");
		waitForToast("提交成功");
		assertTrue(reply("Member/myshopxx?uid=1").contains("\"meth\":\"3\""));
	}

	@Test
	public void deletedImagesStayDeleted() throws Exception {
		loginDemo();
		final MyShopActivity a = open(MyShopActivity.class);
		waitFor(() -> text(a, R.id.actmyservice_et_name).equals("红嘴巴便利店"));
		click(a, R.id.actmyservice_layout1);
		pickImages(shadowOf(a).getNextStartedActivity(), 3);
		// Of three picked images the first and third are deleted. The saved record keeps only
		// up2.jpg as img and leaves imgs empty.
		click(a, R.id.iv1_del);
		click(a, R.id.iv3_del);
		clickText(a.getTitleBar(), "保存");
		waitForToast("提交成功");
		assertTrue(reply("Member/myshopxx?uid=1").contains("\"img\":\"up2.jpg\",\"imgs\":[]"));
	}

	/** The stored address fills the form, whether its detail holds a comma or there is no detail at all. */
	@Test
	public void theStoredAddressFillsTheForm() throws Exception {
		loginDemo();
		final MyShopActivity a = open(MyShopActivity.class);
		waitFor(() -> text(a, R.id.actmyservice_et_name).equals("红嘴巴便利店"));
		// The stored address joins area and detail with a comma, so a detail holding its own comma
		// must still come back whole on the next open.
		type(a, R.id.actmyshop_et_addrdetails, "五一大道100号,2楼");
		clickText(a.getTitleBar(), "保存");
		waitForToast("提交成功");
		final MyShopActivity b = open(MyShopActivity.class);
		waitFor(() -> text(b, R.id.actmyservice_et_name).equals("红嘴巴便利店"));
		assertEquals("长沙市芙蓉区|五一大道100号,2楼", text(b, R.id.actmyservice_et_addr) + "|" + text(b, R.id.actmyshop_et_addrdetails));

		// a shop whose stored address is its area alone
		Field db = StubServer.class.getDeclaredField("db");
		// The stub's db field is private; reflection lets the test rewrite the first shop's addr
		// without going through the app.
		db.setAccessible(true);
		((JsonObject) db.get(server)).getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("addr", "长沙市芙蓉区");
		final MyShopActivity c = open(MyShopActivity.class);
		waitFor(() -> text(c, R.id.actmyservice_et_name).equals("红嘴巴便利店"));
		// With no comma in the stored address, the whole value goes to the area field and the
		// detail stays empty.
		assertEquals("长沙市芙蓉区|", text(c, R.id.actmyservice_et_addr) + "|" + text(c, R.id.actmyshop_et_addrdetails));
	}
}
