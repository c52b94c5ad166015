/*
 * Sends the current second of the minute to the scene's Clock once a second.
 */
package com.syrivo.livewallpaper.holodroidinfotrial.threads;

import java.util.Calendar;
import java.util.Locale;

import com.unity3d.player.UnityPlayer;

/** Sends the seconds of the clock every second. */
public class SecondsThread extends InfoThread
{
	public SecondsThread()
	{
		super(1000);
	}

	@Override
	protected void send()
	{
		// %02d pads to two digits, so second 7 is sent as "07".
		UnityPlayer.UnitySendMessage("Clock", "SetSeconds", String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.SECOND)));
	}
}
