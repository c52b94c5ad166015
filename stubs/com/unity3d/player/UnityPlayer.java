/*
 * Stand-in for the Unity engine's player, which is not rebuilt here. It renders nothing: each
 * message that the wallpaper sends to the scene is written to the log under the tag "UnityPlayer",
 * so a run shows what the scene would get.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	private static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.d(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
