/*
 * Handles the login reply from the SDK. It extracts the authorization code and, through
 * InterfaceAcc, reports 0 with that code to the stored adapter, or 2 when none was found.
 */
package org.cocos2dx.MyGame.q360;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.cocos2dx.plugin.InterfaceAcc;
import org.json.JSONException;
import org.json.JSONObject;

public class IAccQ360Result implements IDispatcherCallback {

	private static InterfaceAcc.AccAdapter mAccAdapter = null;
	private static Activity mContext = null;
	public static boolean isInit = false;
	public static boolean isCreate = false;

	/**
	 * Both fields are static, so constructing another callback sends the report of any earlier
	 * pending one to the newer adapter.
	 */
	public IAccQ360Result(Context context, InterfaceAcc.AccAdapter adapter) {
		mContext = (Activity) context;
		mAccAdapter = adapter;
	}

	@Override
	public void onFinished(String data) {

		Log.d("IAccQ360Result", "mLoginCallback, data is " + data);
		String token = parseAuthorizationCode(data);
		Log.w("login", "success:" + token);

		// The authorization code serves as user id, user name and token alike, joined by tabs:
		// code "abc" gives abc, a tab, abc, a tab, abc.
		String userId = token;
		String userName = token;
		if (TextUtils.isEmpty(token))
			accResult(2, "");
		else {
			accResult(0, userId + "\t" + userName + "\t" + token);
		}

	}

	/**
	 * Returns null for an empty reply, a nonzero errno or malformed JSON, and otherwise the string
	 * under data.code.
	 */
	private static String parseAuthorizationCode(String data) {
		String authorizationCode = null;
		if (!TextUtils.isEmpty(data)) {
			JSONObject json;
			try {
				json = new JSONObject(data);
				int errCode = json.getInt("errno");
				// errno为0时才表明操作成功。
				if (errCode == 0) {
					JSONObject content = json.getJSONObject("data");
					if (content != null) {
						authorizationCode = content.getString("code");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("IAccQ360Result", "parseAuthorizationCode=" + authorizationCode);
		return authorizationCode;
	}

	static private void accResult(int ret, String msg) {
		InterfaceAcc.onAccResult(mAccAdapter, ret, msg);
	}

}
