package com.syrivo.livewallpaper.holodroidinfotrial.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.unity3d.player.UnityPlayer;

/** The time and date at its creation, formatted as PreferenceInfo holds the choices. */
public class TimeInfo
{
	private final Date now = new Date();

	private String format(String pattern)
	{
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(now);
	}

	public void send()
	{
		// 24 hours when the time format is on, 12 hours with AM or PM otherwise.
		UnityPlayer.UnitySendMessage("Clock", "SetTime", format(PreferenceInfo.isHformat() ? "HH:mm" : "hh:mm"));
		UnityPlayer.UnitySendMessage("Clock", "SetAmPm", format("a"));
		// Day first when the date format is on, month first otherwise.
		UnityPlayer.UnitySendMessage("Clock", "SetDate", format(PreferenceInfo.isDateFormat() ? "dd/MM/yyyy" : "MM/dd/yyyy"));
	}
}
