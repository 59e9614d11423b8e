/*
 * Checks IAPQ360's pay path against Matrix: a pay request built from para1 to para6 should start
 * the pay screen with function code 2, and the answer queued for code 2 decides what the game is
 * told. Each case clears the queued answers and the log, runs payForProduct, drains the main
 * looper and reads back the InterfaceIAP log lines, which hold the results the game would get.
 */
package org.cocos2dx.MyGame.q360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.qihoopay.insdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPQ360Test {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * With null, no answer is queued, so Matrix replies with its refusal. Idling the main looper
	 * runs anything posted there, such as PluginWrapper jobs, before the log is read.
	 */
	private List<String> pay(String answer) {
		Matrix.answers.clear();
		if (answer != null)
			Matrix.answers.put(2, answer);
		ShadowLog.reset();
		Hashtable<String, String> info = new Hashtable<String, String>();
		for (String p : new String[] { "para1=tok", "para2=q1", "para3=6", "para4=http://n", "para5=u5", "para6=A7" })
			info.put(p.split("=")[0], p.split("=")[1]);
		new IAPQ360(activity).payForProduct(info);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterfaceIAP"))
			got.add(item.msg);
		return got;
	}

	@Test
	public void payOpensThePayScreenAndReportsUnpaid() {
		// Bounds taken on each side of the call, measured from the same offset the order id's
		// suffix is expected to use.
		long before = System.currentTimeMillis() - 1356969600000L;
		assertEquals(List.of("onPayResult 1 "), pay(null));
		long after = System.currentTimeMillis() - 1356969600000L;
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("function_code", 0));
		// para3 of 6 is expected to arrive as amount "600", that is, multiplied by 100.
		assertEquals("600", intent.getStringExtra("amount"));
		assertEquals("tok", intent.getStringExtra("access_token"));
		assertEquals("q1", intent.getStringExtra("qihoo_user_id"));
		assertEquals("http://n", intent.getStringExtra("notify_uri"));
		assertEquals("u5", intent.getStringExtra("app_user_id"));
		// The order id is para6 ("A7") followed by the time suffix, so substring(2) drops exactly
		// the two-character prefix.
		long suffix = Long.parseLong(intent.getStringExtra("app_order_id").substring(2));
		assertTrue(intent.getStringExtra("app_order_id").startsWith("A7"));
		assertTrue(before <= suffix && suffix <= after);
	}

	@Test
	public void onlyErrorCodeZeroIsPaid() {
		assertEquals(List.of("onPayResult 0 "), pay("{\"error_code\":0}"));
		for (String code : new String[] { "1", "-1", "-2" })
			assertEquals(List.of("onPayResult 1 "), pay("{\"error_code\":" + code + ",\"error_msg\":\"m\"}"));
		assertEquals(List.of("onPayResult 1 "), pay("{\"error_code\":-1}"));
		assertEquals(List.of("onPayResult 1 "), pay("{\"error_code\":7}"));
		// Text that isn't JSON gives no result at all, unlike the refusal, which gives 1.
		assertEquals(List.of(), pay("not json"));
	}
}
