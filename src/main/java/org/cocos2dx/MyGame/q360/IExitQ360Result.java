/*
 * Handles the reply from the SDK exit screen: it reads the which field and reports 1 through
 * InterfaceAcc to the stored adapter only when which is neither 0 nor 1.
 */
package org.cocos2dx.MyGame.q360;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.cocos2dx.plugin.InterfaceAcc;
import org.json.JSONException;
import org.json.JSONObject;

public class IExitQ360Result implements IDispatcherCallback {

	private static InterfaceAcc.AccAdapter mAccAdapter = null;
	private static Activity mContext = null;
	public static boolean isInit = false;
	public static boolean isCreate = false;

	public IExitQ360Result(Context context, InterfaceAcc.AccAdapter adapter) {
		mContext = (Activity) context;
		mAccAdapter = adapter;
	}

	@Override
	public void onFinished(String data) {

		Log.d("exit", "mQuitCallback, data is " + data);
		try {
			JSONObject json = new JSONObject(data);
			// A missing which defaults to -1 and so reports 1. For 0 and 1 nothing is reported,
			// and malformed JSON also reports nothing.
			int which = json.optInt("which", -1);
			switch (which) {
			case 0:
			case 1:
				break;
			default:// 用户本次不退出游戏
				accResult(1, "");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	static private void accResult(int ret, String msg) {
		InterfaceAcc.onAccResult(mAccAdapter, ret, msg);
	}

}
