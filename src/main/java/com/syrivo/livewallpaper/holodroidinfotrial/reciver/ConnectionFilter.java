package com.syrivo.livewallpaper.holodroidinfotrial.reciver;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** The broadcast of a change of the active network. */
public class ConnectionFilter extends IntentFilter
{
	public ConnectionFilter()
	{
		super(ConnectivityManager.CONNECTIVITY_ACTION);
	}
}
