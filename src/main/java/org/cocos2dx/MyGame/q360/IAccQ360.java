/*
 * Implements the cocos2d-x account plugin on top of the SDK. login, exit and the accR2 actions
 * each build an Intent for ContainerActivity with a function_code and hand it to Matrix together
 * with a callback that parses the JSON reply. Login replies go to IAccQ360Result and exit replies
 * go to IExitQ360Result, while anti-addiction and account-switch replies are parsed here and
 * reported through accResult. All of these use the static context and adapter set by the
 * constructor, so an instance must exist first. The switch callback stores the new authorization
 * code in the shared static token.
 */
package org.cocos2dx.MyGame.q360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.Hashtable;

import org.cocos2dx.plugin.InterfaceAcc;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAccQ360 implements InterfaceAcc.AccAdapter {

	protected static void LogE(String msg, Exception e) {
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
	}

	private static Activity mContext = null;
	private static boolean bDebug = false;
	private static IAccQ360 mAdapter = null;

	/**
	 * The context must be an Activity, since every Intent here is built from it and Matrix
	 * launches from it.
	 */
	public IAccQ360(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
	}

	@Override
	public void login() {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {

				// IAccQ360Result receives the login reply and reports 0 with the code, or 2 when
				// no code came back.
				IAccQ360Result loginCB = new IAccQ360Result(mContext, mAdapter);

				Bundle bundle = new Bundle();
				bundle.putBoolean("screen_orientation", true);
				bundle.putBoolean("login_bg_transparent", true);
				// The login callback reads the code from data.code of the reply.
				bundle.putString("response_type", "code");
				bundle.putInt("function_code", 1);

				Intent intent = new Intent(mContext, ContainerActivity.class);
				intent.putExtras(bundle);

				Matrix.invokeActivity(mContext, intent, loginCB);

			}
		});

	}

	@Override
	public void logout() {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void setAccount() {
		Log.w("MyGame", " setAccount ");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void createRole(Hashtable<String, String> info) {
		String action = info.get("para1");
		// action comes from para1 and must not be null, since equals is called on it.
		if (action.equals("show")) {
			if (IAccQ360Result.isCreate) {
				PluginWrapper.runOnMainThread(new Runnable() {

					@Override
					public void run() {
					}
				});
			}
		} else if (action.equals("hide")) {
			if (IAccQ360Result.isCreate) {
				PluginWrapper.runOnMainThread(new Runnable() {

					@Override
					public void run() {
					}
				});
			}
		} else if (action.equals("enterUserCenter")) {
			PluginWrapper.runOnMainThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		} else if (action.equals("exit")) {
			PluginWrapper.runOnMainThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		} else if (action.equals("zone")) {

		} else if (action.equals("submit")) {

		}

	}

	@Override
	public void exit() {
		Log.w("MyGame", " exit ");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// IExitQ360Result receives this screen's reply and reports 1 only when its which
				// field is neither 0 nor 1.
				IExitQ360Result exitCB = new IExitQ360Result(mContext, mAdapter);
				
				Bundle bundle = new Bundle();
		        bundle.putBoolean("screen_orientation", true);
		        bundle.putInt("function_code", 9);
		        
		        Intent intent = new Intent(mContext, ContainerActivity.class);
		        intent.putExtras(bundle);

		        Matrix.invokeActivity(mContext, intent, exitCB);
			}
		});
	}

	@Override
	public void accR1(Hashtable<String, String> info) {

	}

	@Override
	public void accR2(Hashtable<String, String> info) {
		// para1 selects the action and para2 and para3 carry its arguments: "1" queries
		// anti-addiction with the user id and token, "2" opens real-name registration for the user
		// id, and "3" switches account. Any other value does nothing, and a null para1 throws.
		String action = info.get("para1");
		String value = info.get("para2");
		String value2 = info.get("para3");
		Log.w("MyGame", " accR2 " + action + " " + value + " " + value2);
		
		if (action.equals("1")) {
			String qihooUserId = info.get("para2"); //"your qihoo id“
			String token = info.get("para3"); //"your token";
			doSdkAntiAddictionQuery(qihooUserId, token);
		} else if (action.equals("2")) {
			final String qihooUserId = info.get("para2"); //"your qihoo id“;
			Intent intent = getRealNameRegisterIntent(true, true, qihooUserId);
			IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {

				@Override
				public void onFinished(String data) {
					Log.d("", "mRealNameRegisterCallback, data is " + data);
				}

			};
			// This registration callback only logs the reply, so action "2" never reports a result
			// to the plugin.
			Matrix.invokeActivity(mContext, intent, mRealNameRegisterCallback);
		} else if (action.equals("3")) {
			Intent intent = getSwitchAccountIntent(true, true);
			// The reply goes to mAccountSwitchCallback, which reports 1 when a new code arrives
			// and 2 otherwise.
			Matrix.invokeActivity(mContext, intent, mAccountSwitchCallback);
		}
	}

	/**
	 * Holds the authorization code from the last account switch; being static, it is shared by
	 * every instance.
	 */
	private static String token = null;
	private static boolean isInit = false;

	/**
	 * @Description: 防沉迷查询，功能码: 11
	 * @param qihooUserId
	 * @param accessToken
	 */
	private Intent getAntiAddictionIntent(String qihooUserId, String accessToken) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 11);
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	protected void doSdkAntiAddictionQuery(String qihooUserId,
			String accessToken) {
		Intent intent = getAntiAddictionIntent(qihooUserId, accessToken);
		// Unlike the other calls, the query goes through Matrix.execute rather than
		// invokeActivity.
		Matrix.execute(mContext, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				Log.d("demo,anti-addiction query result = ", data);
				// An empty reply or malformed JSON reports nothing, so the caller gets no result
				// in those cases.
				if (!TextUtils.isEmpty(data)) {
					JSONObject resultJson;
					try {
						resultJson = new JSONObject(data);
						int errorCode = resultJson.getInt("error_code");
						if (errorCode == 0) {
							JSONObject contentObj = resultJson
									.getJSONObject("content");
							JSONArray retData = contentObj.getJSONArray("ret");
							Log.d("", "ret data = " + retData);
							JSONObject profileObj = retData.getJSONObject(0);
							int status = profileObj.getInt("status");
							Log.d("", "status = " + status);
							// Only the first entry of content.ret is read, and its status is
							// shifted up by one, so status 0 reports 1 and status 2 reports 3; a
							// nonzero error_code also reports 1.
							accResult(status + 1, "");
						} else {
							accResult(1, "");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * @Description: 实名注册，功能码: 10
	 * @param isLandScape
	 * @param isBgTransparent
	 * @param qihooUserId
	 */
	private Intent getRealNameRegisterIntent(boolean isLandScape,
			boolean isBgTransparent, String qihooUserId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent",
				isBgTransparent);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 10);
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * @Description: 功能码 : 14
	 * @param isLandScape
	 * @param isBgTransparent
	 * @return 用于切换账号之用
	 */
	private Intent getSwitchAccountIntent(boolean isLandScape,
			boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent",
				isBgTransparent);
		bundle.putString("response_type", "code");
		bundle.putInt("function_code", 14);
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Handles the account-switch reply: a reply with errno 0 and a data.code supplies the new
	 * shared token.
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d("", "mAccountSwitchCallback, data is " + data);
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
			Log.w("login", "success:" + authorizationCode);

			token = authorizationCode;

			// A switch reports 1 on success, whereas login in IAccQ360Result reports 0. It reports
			// 2 when no code came back, including after malformed JSON or a nonzero errno.
			if (!TextUtils.isEmpty(token))
				accResult(1, "");
			else
				accResult(2, "");

		}

	};

	/**
	 * Reports through the static adapter, which is the latest IAccQ360 constructed.
	 */
	static private void accResult(int ret, String msg) {
		InterfaceAcc.onAccResult(mAdapter, ret, msg);
	}

}
