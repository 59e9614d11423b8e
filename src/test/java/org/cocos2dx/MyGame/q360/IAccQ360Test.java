/*
 * Checks IAccQ360's sign-in, exit and accR2 jobs against Matrix, with each case naming the SDK
 * function code whose answer it queues. run clears the answers and the log, runs the job, drains
 * the main looper and returns the InterfaceAcc lines that stand for the game's results.
 * startedCode reads the function code of the screen the job opened. accR2 is driven by para1: 1
 * queries anti-addiction with code 11, 2 opens real-name registration with code 10, and 3 switches
 * account with code 14.
 */
package org.cocos2dx.MyGame.q360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
public class IAccQ360Test {

	private Activity activity;
	private IAccQ360 acc;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		acc = new IAccQ360(activity);
	}

	/** Runs the job with the SDK answering code with answer, and returns what the game gets. */
	private List<String> run(int code, String answer, Runnable job) {
		Matrix.answers.clear();
		if (answer != null)
			Matrix.answers.put(code, answer);
		ShadowLog.reset();
		job.run();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterfaceAcc"))
			got.add(item.msg);
		return got;
	}

	/**
	 * Arguments become para1, para2 and so on, in order, and the call is deferred so run can queue
	 * the answer first.
	 */
	private Runnable accR2(String... paras) {
		final Hashtable<String, String> info = new Hashtable<String, String>();
		for (int i = 0; i < paras.length; i++)
			info.put("para" + (i + 1), paras[i]);
		return () -> acc.accR2(info);
	}

	/**
	 * Each call consumes the next started intent, and it throws NullPointerException if the job
	 * started no screen.
	 */
	private int startedCode() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getIntExtra("function_code", 0);
	}

	@Test
	public void loginReportsTheCode() {
		// The login code c is expected in all three tab-separated fields.
		assertEquals(List.of("onAccResult 0 c\tc\tc"), run(1, "{\"errno\":0,\"data\":{\"code\":\"c\"}}", acc::login));
		assertEquals(1, startedCode());
	}

	@Test
	public void loginFailsWithoutACode() {
		// Both no answer (Matrix's refusal) and an empty answer end with 2.
		assertEquals(List.of("onAccResult 2 "), run(1, null, acc::login));
		assertEquals(List.of("onAccResult 2 "), run(1, "", acc::login));
	}

	@Test
	public void exitReportsOnlyWhenTheUserStays() {
		// which 0 and 1 give no result, while 2, or no which at all, gives 1.
		assertEquals(List.of(), run(9, "{\"which\":0}", acc::exit));
		assertEquals(9, startedCode());
		assertEquals(List.of(), run(9, "{\"which\":1}", acc::exit));
		assertEquals(List.of("onAccResult 1 "), run(9, "{\"which\":2}", acc::exit));
		assertEquals(List.of("onAccResult 1 "), run(9, "{}", acc::exit));
	}

	@Test
	public void antiAddictionReportsStatusPlusOne() {
		String ret = "{\"error_code\":0,\"content\":{\"ret\":[%s]}}";
		// status 1 is reported as 2, its value plus one. No answer gives 1, and an empty ret list
		// gives nothing.
		assertEquals(List.of("onAccResult 2 "), run(11, String.format(ret, "{\"status\":1}"), accR2("1", "q1", "tok")));
		// The query runs without opening any screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(List.of("onAccResult 1 "), run(11, null, accR2("1", "q1", "tok")));
		assertEquals(List.of(), run(11, String.format(ret, ""), accR2("1", "q1", "tok")));
	}

	@Test
	public void realNameRegistrationOpensForTheUser() {
		assertEquals(List.of(), run(10, null, accR2("2", "q1")));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(10, intent.getIntExtra("function_code", 0));
		assertEquals("q1", intent.getStringExtra("qihoo_user_id"));
	}

	@Test
	public void switchReportsOnce() {
		// A switch with a code reports 1, while a refusal or text that isn't JSON reports 2.
		assertEquals(List.of("onAccResult 1 "), run(14, "{\"errno\":0,\"data\":{\"code\":\"c\"}}", accR2("3")));
		assertEquals(14, startedCode());
		assertEquals(List.of("onAccResult 2 "), run(14, null, accR2("3")));
		assertEquals(List.of("onAccResult 2 "), run(14, "not json", accR2("3")));
	}
}
