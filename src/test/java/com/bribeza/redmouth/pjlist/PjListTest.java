/*
 * Checks the review list activity in two modes. Type 1 lists a product's reviews and is started
 * from the details screen's more-reviews button. Type 2 with sid lists a merchant's reviews. rows
 * flattens each adapter row into name, content and rating, so a whole list compares as one string.
 */
package com.bribeza.redmouth.pjlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.MallDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The review list of a product (from its details) and of a merchant. */
public class PjListTest extends JobBase {

	@Test
	public void reviewsOfAProductAndOfAMerchant() throws Exception {
		MallDetailsActivity d = open(MallDetailsActivity.class, new Intent().putExtra("id", "1"));
		click(d, R.id.actmalldetails_btn_morepj);
		PjActivity a = open(PjActivity.class, shadowOf(d).getNextStartedActivity());
		waitFor(() -> rows(a).equals("加盟商小李 布料舒服，尺码标准 5.0|服务商小王 颜色略深 3.0|"));

		PjActivity b = open(PjActivity.class, new Intent().putExtra("type", "2").putExtra("sid", "1"));
		waitFor(() -> rows(b).equals("加盟商小李 老板很热情 5.0|"));
	}

	@Test
	public void withoutTheProductTheListSaysSo() throws Exception {
		open(PjActivity.class, new Intent().putExtra("type", "1"));
		// Without an id extra, type 1 toasts straight away instead of loading.
		assertEquals("未获取到商品信息", ShadowToast.getTextOfLatestToast());
	}

	private static String rows(PjActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.actpj_lv);
		StringBuilder s = new StringBuilder();
		// The null check lets waitFor poll before the adapter is set. Rows are built through
		// getView, so text comes from the adapter; two reviews read as "A x 5.0|B y 3.0|".
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View r = lv.getAdapter().getView(i, null, lv);
			s.append(((TextView) r.findViewById(R.id.itempingjia_tv_name)).getText()).append(' ')
					.append(((TextView) r.findViewById(R.id.itempingjia_tv_content)).getText()).append(' ')
					.append(((RatingBar) r.findViewById(R.id.itempingjia_ratingbar)).getRating()).append('|');
		}
		return s.toString();
	}
}
