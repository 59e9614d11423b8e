/*
 * Receives the payment SDK's JSON result and reduces its error_code to two outcomes reported
 * through InterfaceIAP to the stored adapter: 0 for success and 1 for everything else.
 */
package org.cocos2dx.MyGame.q360;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.cocos2dx.plugin.InterfaceIAP;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPQ360Result implements IDispatcherCallback {

	private static InterfaceIAP.IAPAdapter mIapAdapter = null;
	private static Activity mContext = null;

	/**
	 * Both fields are static, so each new callback sends the report of any earlier pending one to
	 * this adapter.
	 */
	public IAPQ360Result(Context context, InterfaceIAP.IAPAdapter adapter) {
		mContext = (Activity) context;
		mIapAdapter = adapter;

	}

	@Override
	public void onFinished(String data) {
		Log.d("IAPQ360Result", "mPayCallback, data is " + data);
		JSONObject jsonRes;
		// If the JSON is malformed or error_code is missing, nothing is reported.
		try {
			jsonRes = new JSONObject(data);
			// error_code 状态码： 0 支付成功， -1 支付取消， 1 支付失败， -2 支付进行中
			int ret = jsonRes.getInt("error_code");
			// Failure, cancel, in-progress and unknown codes all report 1 with an empty message,
			// so the caller cannot tell a pending payment from a failed one.
			switch (ret) {
			case 0: { // 支付成功
				InterfaceIAP.onPayResult(mIapAdapter, 0, "");
			}
				break;
			case 1: // 支付失败
			case -1: // 支付取消
			case -2: { // 支付进行中
				InterfaceIAP.onPayResult(mIapAdapter, 1, "");
			}
				break;
			default: {
				InterfaceIAP.onPayResult(mIapAdapter, 1, "");
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
