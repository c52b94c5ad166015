/*
 * On each connectivity broadcast, reads the active network anew. It stores the network's state,
 * type and technology in PreferenceInfo and then sends all three to the scene.
 */
package com.syrivo.livewallpaper.holodroidinfotrial.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivo.livewallpaper.holodroidinfotrial.data.ConnectionInfo;
import com.syrivo.livewallpaper.holodroidinfotrial.data.PreferenceInfo;

/** Sends the connection's state, type and technology again on each change of the network. */
public class ConnectionReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A new ConnectionInfo is needed on each broadcast, because it keeps the network it finds
		// when it is created.
		ConnectionInfo ci = new ConnectionInfo();
		PreferenceInfo.setConnectionState(ci.getConnectionState());
		PreferenceInfo.setConnectionType(ci.getConnectionType());
		PreferenceInfo.setConnectionTech(ci.getConnectionTech());
		PreferenceInfo.sendConnectionInfo();
	}
}
