package org.cocos2dx.MyGame.q360;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
