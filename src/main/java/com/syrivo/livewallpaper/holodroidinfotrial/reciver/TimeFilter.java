package com.syrivo.livewallpaper.holodroidinfotrial.reciver;

import android.content.Intent;
import android.content.IntentFilter;

/** The broadcasts after which the time and date shown are no longer current. */
public class TimeFilter extends IntentFilter
{
	public TimeFilter()
	{
		addAction(Intent.ACTION_TIME_TICK);
		addAction(Intent.ACTION_TIME_CHANGED);
		addAction(Intent.ACTION_TIMEZONE_CHANGED);
	}
}
