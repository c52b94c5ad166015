/*
 * Stand-in for the plug-in's facade to the Unity player (see UnityWallpaperService): there is one
 * while the wallpaper service lives, and none before or after.
 */
package com.lostpolygon.unity.livewallpaper;

public class LiveWallpaperUnityFacade
{
	static LiveWallpaperUnityFacade instance;

	public static LiveWallpaperUnityFacade getInstance()
	{
		return instance;
	}
}
