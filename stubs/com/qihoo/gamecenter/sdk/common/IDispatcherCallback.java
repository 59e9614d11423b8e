// Stand-in for the 360 game SDK, a sign-in and pay service that can't be had here.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	public void onFinished(String data);
}
