/*
 * Tests the merchant rating screen reached from payment success, and shows that the screen still
 * names a merchant whose picture list is empty. The first test follows the rating button's intent
 * and waits for the merchant name. It then hits the empty-content and zero-score refusals and
 * reads the posted review back from the merchant review list.
 */
package com.bribeza.redmouth.pj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.business.BusinessTest;
import com.bribeza.redmouth.pay.PaySuccessActivity;
import com.bribeza.redmouth.pjlist.PJBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Rating a merchant after paying it (the demo's paid, unrated order 7 at shop 2). */
public class PjTest extends JobBase {

	@Test
	public void theBuyerRatesThePaidMerchant() throws Exception {
		loginDemo();
		PaySuccessActivity s = open(PaySuccessActivity.class, new Intent().putExtra("bid", "2").putExtra("oid", "7"));
		click(s, R.id.actpaysuccess_btn_pj);
		Intent i = shadowOf(s).getNextStartedActivity();
		// The expected string is the target class followed by the bid and oid extras, so both ids
		// are forwarded in that order.
		assertEquals(".pj.PjActivity 2 7", BusinessTest.screen(i, "bid", "oid"));
		final PjActivity a = open(PjActivity.class, i);
		waitFor(() -> text(a, R.id.actpaypj_tv_name).equals("湘江餐厅"));
		click(a, R.id.postpj);
		waitForToast("评论内容不能为空");
		type(a, R.id.editText1, "环境不错");
		RatingBar stars = (RatingBar) a.findViewById(R.id.act_paypj_ratingbar);
		// The score is set to zero explicitly, so the second refusal depends on the score and not
		// on the rating bar's layout default.
		stars.setRating(0);
		click(a, R.id.postpj);
		waitForToast("评分不能为0");
		stars.setRating(4);
		click(a, R.id.postpj);
		waitForToast("评论成功");

		// The fully qualified name tells the review list apart from this package's PjActivity.
		// Type 2 with sid 2 lists shop 2's reviews.
		com.bribeza.redmouth.pjlist.PjActivity l = open(com.bribeza.redmouth.pjlist.PjActivity.class,
				new Intent().putExtra("type", "2").putExtra("sid", "2"));
		final ListView lv = (ListView) l.findViewById(R.id.actpj_lv);
		// Two rows means the new review joined one existing review. Row 1 is the new one, and its
		// score of 4 comes back as 4.0.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		PJBean b = (PJBean) lv.getAdapter().getItem(1);
		assertEquals("演示用户 环境不错 4.0", b.getName() + " " + b.getContent() + " " + b.getXx());
	}

	@Test
	public void aMerchantWithoutPicturesShowsItsName() throws Exception {
		loginDemo();
		// The shop is rewritten with imgs holding only a comma, so the screen has no picture to
		// show next to the name.
		assertTrue(reply("Member/myshopxxpost?uid=1&id=1&title=shop&addr=a,b&tel=1&con=c&imgs=,").contains("\"code\":200"));
		final PjActivity a = open(PjActivity.class, new Intent().putExtra("bid", "1").putExtra("oid", "1"));
		waitFor(() -> text(a, R.id.actpaypj_tv_name).equals("shop"));
		// the bus logs a handler that throws
		assertTrue(ShadowLog.getLogsForTag("LsfbEvent").isEmpty());
	}
}
