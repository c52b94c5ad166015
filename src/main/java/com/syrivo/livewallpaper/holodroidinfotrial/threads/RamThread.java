/*
 * Once a second, fills one reused MemoryInfo from the ActivityManager and sends the used share of
 * memory to the scene's Ram object.
 */
package com.syrivo.livewallpaper.holodroidinfotrial.threads;

import android.app.ActivityManager;
import android.content.Context;

import com.syrivo.livewallpaper.holodroidinfotrial.data.PreferenceInfo;
import com.unity3d.player.UnityPlayer;

/** Sends the used part of the memory, in percent, every second. */
public class RamThread extends InfoThread
{
	/**
	 * Looked up when the thread object is constructed, so the shared context must already be set
	 * at that point.
	 */
	private final ActivityManager activityManager = (ActivityManager)PreferenceInfo.getCurrentContext().getSystemService(Context.ACTIVITY_SERVICE);
	private final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

	public RamThread()
	{
		super(1000);
	}

	@Override
	protected void send()
	{
		activityManager.getMemoryInfo(memoryInfo);
		if (memoryInfo.totalMem > 0)
		{
			// With 4000 in total and 1000 available, 100 * 3000 / 4000 gives 75. A total of zero
			// sends nothing.
			long usage = 100 * (memoryInfo.totalMem - memoryInfo.availMem) / memoryInfo.totalMem;
			UnityPlayer.UnitySendMessage("Ram", "SetUsage", String.valueOf(usage));
		}
	}
}
