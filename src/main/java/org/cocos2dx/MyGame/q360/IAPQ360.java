/*
 * Bridges the cocos2d-x IAP plugin interface to the payment SDK. payForProduct reads positional
 * string parameters, builds an order Bundle and launches the SDK's ContainerActivity through
 * Matrix on the main thread. An IAPQ360Result callback later reports the outcome through
 * InterfaceIAP. The context and adapter live in static fields set by the constructor, so an
 * instance must exist before any payment or payResult call, and a newer instance replaces the
 * older one for all of them.
 */
package org.cocos2dx.MyGame.q360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.Hashtable;

import org.cocos2dx.plugin.InterfaceIAP;
import org.cocos2dx.plugin.PluginWrapper;

public class IAPQ360 implements InterfaceIAP.IAPAdapter {

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	/**
	 * Debug messages are written only after setDebugMode(true), while LogE always logs.
	 */
	protected static void LogD(String msg) {
		if (bDebug)
			Log.d(LOG_TAG, msg);
	}

	private static final String LOG_TAG = "IAPHuawei";

	private static Activity mContext = null;
	private static boolean bDebug = false;
	private static InterfaceIAP.IAPAdapter mAdapter = null;

	public IAPQ360(Context context) {
		// The cast requires an Activity, which is used both to set the orientation and to start
		// the SDK activity.
		mContext = (Activity) context;
		mAdapter = this;
		mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("initDeveloperInfo invoked " + cpInfo.toString());
	}

	@Override
	public void payForProduct(Hashtable<String, String> info) {
		final Hashtable<String, String> productInfo = info;

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				String token = productInfo.get("para1");
				String qihooUserId = productInfo.get("para2");
				String price = productInfo.get("para3");
				String url = productInfo.get("para4");
				String userId = productInfo.get("para5");
				String trade_no = productInfo.get("para6");
				LogD("trade_no invoked " + trade_no);

				// The milliseconds elapsed since this fixed offset are appended to the caller's
				// trade number, so repeated payments with the same base number get different order
				// ids unless they fall in the same millisecond; trade_no "A1" at a clock of
				// 1356969601234 becomes "A11234".
				long start_time = 1356969600000L;
				trade_no += String.valueOf(System.currentTimeMillis()
						- start_time);

				Bundle bundle = new Bundle();
				// Appending two zeros turns a whole price into the amount in fen, so "6" becomes
				// "600"; para3 must therefore carry no decimal part.
				price += "00";

				bundle.putBoolean("screen_orientation", true);
				bundle.putString("access_token", token);
				bundle.putString("qihoo_user_id", qihooUserId);
				bundle.putString("amount", price); // 设置人民币总额，单位为分
				bundle.putString("rate", "10"); // 与「amount」相匹配的比率
				bundle.putString("product_name", "元宝");
				bundle.putString("product_id", "100000");
				bundle.putString("notify_uri", url);
				bundle.putString("app_name", "仙侠online");
				bundle.putString("app_user_name", userId);
				bundle.putString("app_user_id", userId);
				bundle.putString("app_order_id", trade_no);

				Intent intent = new Intent(mContext, ContainerActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("function_code", 2);
				intent.putExtra("login_bg_transparent", true);

				IAPQ360Result mPayCallback = new IAPQ360Result(mContext,
						mAdapter);
				Matrix.invokeActivity(mContext, intent, mPayCallback);
			}
		});
	}
	
	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "Unknown version";
	}

	/**
	 * Static entry point that reports a payment result for the adapter saved by the latest
	 * constructor.
	 */
	static public void payResult(int ret, String msg) {
		InterfaceIAP.onPayResult(mAdapter, ret, msg);
	}
}
