/*
 * Logs in as the demo user, fetches the shop's QR image named in the Member/myshop reply, and
 * feeds camera preview frames straight into the 结账 tab's capture fragment. A blank frame goes in
 * first and must start nothing. The QR is then painted into that same frame, which must start the
 * shop's payment screen with bid 1.
 */
package com.bribeza.redmouth.codescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.business.BusinessTest;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The 结账 tab scans a shop's QR code (Member/myshop's image) and opens its payment. */
public class ScanTest extends JobBase {

	@Test
	public void scanningAShopCodeOpensItsPayment() throws Exception {
		loginDemo();
		// The regex keeps the data string of the JSON reply; because the leading .* is greedy, the
		// last such field wins if there are several.
		String name = reply("Member/myshop?uid=1").replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
		BufferedImage qr = ImageIO.read(new URL("http://127.0.0.1:" + server.port() + "/Public/images/" + name));
		IndexActivity index = open(IndexActivity.class);
		click(index, R.id.bar3);
		MipcaActivityCapture tab = null;
		// The last capture fragment found is kept; with none, tab stays null and reading the
		// instance field below throws.
		for (Object f : index.getSupportFragmentManager().getFragments()) if (f instanceof MipcaActivityCapture) tab = (MipcaActivityCapture) f;
		Field f = MipcaActivityCapture.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(tab);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// YUV 4:2:0 layout: one luma byte per pixel followed by half as many chroma bytes, so a
		// 640x480 preview would need 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// Luma 255 with neutral chroma 128 gives a plain white frame with nothing to decode.
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		shadowOf(camera).invokePreviewCallback(frame);
		idle();
		assertNull(shadowOf(index).getNextStartedActivity());

		// Centres the image; pixels outside it keep their white luma, and the low byte of each RGB
		// value serves as the grey level.
		int x0 = (size.width - qr.getWidth()) / 2, y0 = (size.height - qr.getHeight()) / 2;
		for (int y = 0; y < qr.getHeight(); y++)
			for (int x = 0; x < qr.getWidth(); x++) frame[(y0 + y) * size.width + x0 + x] = (byte) (qr.getRGB(x, y) & 0xff);
		shadowOf(camera).invokePreviewCallback(frame);
		idle();
		assertEquals(".paybusiness.PayBusinessActivity 1", BusinessTest.screen(shadowOf(index).getNextStartedActivity(), "bid"));
	}
}
