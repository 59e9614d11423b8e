// Stand-in for the 360 game SDK, a sign-in and pay service that can't be had here. It answers
// with the JSON kept in answers for the intent's function_code; a code with no answer is refused:
// unpaid, not signed in, not done.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

public class Matrix {

	public static final Map<Integer, String> answers = new HashMap<Integer, String>();

	private static final String REFUSAL = "{\"errno\":1,\"error_code\":1,\"error_msg\":\"refused\"}";

	/**
	 * Answers at once, on the calling thread, while the real SDK calls back only after the user
	 * finishes its screen.
	 */
	public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
		activity.startActivity(intent);
		execute(activity, intent, callback);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		String answer = answers.get(intent.getIntExtra("function_code", 0));
		callback.onFinished(answer != null ? answer : REFUSAL);
	}
}
