// Stand-in for the 360 game SDK's screen, a sign-in and pay service that can't be had here.
package com.qihoopay.insdk.activity;

import android.app.Activity;

/**
 * Empty here, while the SDK's own container shows its screens.
 */
public class ContainerActivity extends Activity {
}
