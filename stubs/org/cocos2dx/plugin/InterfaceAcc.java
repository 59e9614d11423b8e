// Stand-in for the cocos2d-x engine's plugin layer, which loads this plug-in in a game and can't
// be had here. The game's native side is absent, so a result is logged where the game would get it.
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

public class InterfaceAcc {

	public interface AccAdapter {
		public void login();

		public void logout();

		public void setAccount();

		public void createRole(Hashtable<String, String> info);

		public void exit();

		public void accR1(Hashtable<String, String> info);

		public void accR2(Hashtable<String, String> info);
	}

	/**
	 * Only logs here and ignores adapter; the engine's version hands ret and msg to native code.
	 */
	public static void onAccResult(AccAdapter adapter, int ret, String msg) {
		Log.i("InterfaceAcc", "onAccResult " + ret + " " + msg);
	}
}
