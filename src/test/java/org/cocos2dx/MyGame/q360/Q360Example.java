/*
 * Drives the adapters in the order a game would: sign in, query anti-addiction, pay, then exit.
 * ShadowLog.stream sends every logged result to standard output. Only code 1 gets an answer, so
 * every later SDK call gets Matrix's refusal. Answers are never cleared, so they stay in the
 * static map. The looper is drained after login and after exit so that posted work runs.
 */
package org.cocos2dx.MyGame.q360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qihoopay.insdk.matrix.Matrix;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the game's part: creates the adapters as the plugin layer does and runs each job. Run it
 * with mvn -B test -Dtest=Q360Example; it prints what the game gets.
 */
@RunWith(RobolectricTestRunner.class)
public class Q360Example {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		IAccQ360 acc = new IAccQ360(game);
		IAPQ360 iap = new IAPQ360(game);

		// The user logs in on the 360 screen; the pay answer stays the stand-in's unpaid one.
		Matrix.answers.put(1, "{\"errno\":0,\"data\":{\"code\":\"player-code\"}}");
		acc.login();
		shadowOf(Looper.getMainLooper()).idle();

		Hashtable<String, String> query = new Hashtable<String, String>();
		query.put("para1", "1");
		query.put("para2", "qihoo-1");
		query.put("para3", "player-code");
		acc.accR2(query);

		Hashtable<String, String> product = new Hashtable<String, String>();
		// Same order as in IAPQ360Test: token, user id, amount 6 (sent as 600), notify URI, app
		// user id and order id prefix.
		String[] paras = { "player-code", "qihoo-1", "6", "http://localhost/notify", "user-1", "order-" };
		for (int i = 0; i < paras.length; i++)
			product.put("para" + (i + 1), paras[i]);
		iap.payForProduct(product);
		acc.exit();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
