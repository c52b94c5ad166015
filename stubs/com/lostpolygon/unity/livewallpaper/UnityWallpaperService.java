/*
 * Stand-in for the plug-in that hosts the Unity player in a live wallpaper; the plug-in is not
 * rebuilt here. The service is a plain WallpaperService whose facade exists while it lives, and
 * its engine a plain Engine that draws nothing.
 */
package com.lostpolygon.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;

public abstract class UnityWallpaperService extends WallpaperService
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		LiveWallpaperUnityFacade.instance = new LiveWallpaperUnityFacade();
	}

	@Override
	public void onDestroy()
	{
		LiveWallpaperUnityFacade.instance = null;
		super.onDestroy();
	}

	public class UnityWallpaperEngine extends Engine
	{
	}
}
