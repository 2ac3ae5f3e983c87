// Unity引擎的替身(stand-in): 引擎在游戏脚本运行前设置currentActivity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	/**
	 * Stays null here unless assigned, unlike Unity, which sets it.
	 */
	public static Activity currentActivity;
}
