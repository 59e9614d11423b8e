// Stand-in for the cocos2d-x engine's plugin layer, which loads this plug-in in a game and can't
// be had here. The game's native side is absent, so a result is logged where the game would get it.
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

public class InterfaceIAP {

	public interface IAPAdapter {
		public void configDeveloperInfo(Hashtable<String, String> cpInfo);

		public void payForProduct(Hashtable<String, String> info);

		public void setDebugMode(boolean debug);

		public String getSDKVersion();
	}

	/**
	 * Only logs here; the engine's version hands the result to native code.
	 */
	public static void onPayResult(IAPAdapter adapter, int ret, String msg) {
		Log.i("InterfaceIAP", "onPayResult " + ret + " " + msg);
	}
}
