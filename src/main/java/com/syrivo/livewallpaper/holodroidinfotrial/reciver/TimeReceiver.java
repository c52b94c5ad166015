package com.syrivo.livewallpaper.holodroidinfotrial.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivo.livewallpaper.holodroidinfotrial.data.TimeInfo;

/** Sends the time and date again on each broadcast of TimeFilter. */
public class TimeReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		new TimeInfo().send();
	}
}
