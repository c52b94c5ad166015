package com.syrivo.livewallpaper.holodroidinfotrial.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The active network as the device reports it at this object's creation. */
public class ConnectionInfo
{
	private final NetworkInfo activeNetwork;

	public ConnectionInfo()
	{
		ConnectivityManager manager = (ConnectivityManager)PreferenceInfo.getCurrentContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		activeNetwork = manager.getActiveNetworkInfo();
	}

	public boolean getConnectionState()
	{
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/** "WIFI", "MOBILE" and so on; empty with no network. */
	public String getConnectionType()
	{
		return activeNetwork == null ? "" : activeNetwork.getTypeName();
	}

	/** The mobile technology, such as "LTE"; empty with no network or none to name. */
	public String getConnectionTech()
	{
		return activeNetwork == null ? "" : activeNetwork.getSubtypeName();
	}
}
