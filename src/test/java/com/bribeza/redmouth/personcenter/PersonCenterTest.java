/*
 * Checks the person centre tab of the index screen together with the screens it leads to.
 * openPersonCentre logs in, opens the tab and waits until the level text appears, which shows the
 * profile has loaded. It leaves the screen in index for the tests to use. Popup choices are
 * clicked through the application's latest popup window. The avatar test feeds camera, crop and
 * gallery results back through the activity shadow.
 */
package com.bribeza.redmouth.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.tjm.TjmActivity;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.HttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The person centre tab, the avatar, my data and the referral code. */
public class PersonCenterTest extends JobBase {
	private IndexActivity index;

	private void openPersonCentre() throws Exception {
		loginDemo();
		index = open(IndexActivity.class);
		click(index, R.id.bar5);
		// The level text appears only after the profile reply, so the tests read fields that are
		// already filled.
		waitFor(() -> "分销商".equals(text(index, R.id.actpersoncenter_tv_lv)));
	}

	private static void clickInPopup(int id) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		// idle lets the click's effects run before the caller looks for the next started activity
		// or toast.
		idle();
	}

	@Test
	public void thePersonCentreShowsMeAndMyReferralCode() throws Exception {
		openPersonCentre();
		// Name, money and red mouth balance are joined so that one assertion checks all three.
		assertEquals("演示用户 1200.00 5000", text(index, R.id.actpersoncenter_tv_name) + " "
				+ text(index, R.id.actpersoncenter_tv_money) + " " + text(index, R.id.actpersoncenter_tv_hzb));
		ImageView head = (ImageView) index.findViewById(R.id.actpersoncenter_img_head);
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
		// The referral screen is opened only once the avatar has loaded and the profile object is
		// set.
		waitFor(() -> UserPreferences.userinfo != null);
		click(index, R.id.actpersoncenter_btn_tjm);
		TjmActivity t = open(TjmActivity.class, shadowOf(index).getNextStartedActivity());
		assertEquals("我的推荐码：100001", text(t, R.id.acttjm_tv_code));
		assertTrue(text(t, R.id.acttjm_tv_url).endsWith("/mobile2.php/Line2/Login/reg/tui/100001"));
		// no userquery still under way may set the level back
		waitFor(() -> HttpClient.client.dispatcher().runningCallsCount() == 0);
		idle();
		// Dropping the level to "0" makes the referral button refuse with a toast.
		UserPreferences.lv = "0";
		click(index, R.id.actpersoncenter_btn_tjm);
		assertEquals("权限不足，请激活为会员", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myWealthNeedsTheLoadedProfile() throws Exception {
		loginDemo();
		// User 9 gets no profile, so the tab asks for login. My wealth then fails with a toast and
		// starts nothing.
		Config.setUserId("9");
		index = open(IndexActivity.class);
		click(index, R.id.bar5);
		waitForToast("请先登录");
		click(index, R.id.actpersoncenter_btn_mymoney);
		assertEquals("获取信息出错", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(index).getNextStartedActivity());
	}

	@Test
	public void changeTheAvatarWithTheCameraOrTheGallery() throws Exception {
		openPersonCentre();
		ShadowActivity shadow = shadowOf(index);
		click(index, R.id.actpersoncenter_img_head);
		clickInPopup(R.id.pop_selectcamrea);
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The camera result carries an 8x8 bitmap in the data extra. The same intent is returned
		// again as the crop result, which triggers the upload.
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(camera, Activity.RESULT_OK, shot);
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadow.receiveResult(crop, Activity.RESULT_OK, shot);
		waitForToast("头像上传成功");
		// The stored user record now names an uploaded avatar file of the form up<digits>.jpg.
		assertTrue(reply("Login/userquery?uid=1").matches(".*\"tou\":\"up\\d+\\.jpg\".*"));
		click(index, R.id.actpersoncenter_img_head);
		clickInPopup(R.id.pop_selectphoto);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// The URI picked from the gallery is passed unchanged to the next activity started for
		// result.
		assertEquals(photo, shadow.getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void editMyData() throws Exception {
		openPersonCentre();
		click(index, R.id.actpersoncenter_btn_settingdata);
		PersonSettingActivity s = open(PersonSettingActivity.class, shadowOf(index).getNextStartedActivity());
		waitFor(() -> "演示用户".equals(text(s, R.id.actpcsetting_et_name)));
		assertEquals("男 13800000000", text(s, R.id.actpcsetting_et_sex) + " " + text(s, R.id.actpcsetting_et_phone));
		View save = s.getTitleBar();
		type(s, R.id.actpcsetting_et_name, "");
		clickText(save, "保存");
		// The empty-name toast is checked at once, with no wait, because it is shown without a
		// server call.
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		type(s, R.id.actpcsetting_et_name, "小红");
		click(s, R.id.actpcsetting_btn_sex);
		clickInPopup(R.id.pop_selectwoman);
		clickText(save, "保存");
		waitForToast("保存资料成功");
		assertTrue(s.isFinishing());
		// Reopening the settings screen without an intent loads the saved nickname and the newly
		// chosen sex.
		PersonSettingActivity again = open(PersonSettingActivity.class);
		waitFor(() -> "小红".equals(text(again, R.id.actpcsetting_et_name)));
		assertEquals("女", text(again, R.id.actpcsetting_et_sex));
	}
}
