/*
 * Turns each battery broadcast into three messages to the scene's Battery object. The temperature
 * is formatted in whatever unit PreferenceInfo holds at the moment the broadcast arrives.
 */
package com.syrivo.livewallpaper.holodroidinfotrial.reciver;

import java.util.Locale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.syrivo.livewallpaper.holodroidinfotrial.data.PreferenceInfo;
import com.unity3d.player.UnityPlayer;

/** Sends the battery's level, temperature and charging state from each ACTION_BATTERY_CHANGED. */
public class BatteryReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Multiplying before dividing keeps integer precision: level 45 of scale 100 gives 45, and
		// level 90 of scale 200 also gives 45. A missing level reads as 0.
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The battery reports tenths of a degree Celsius.
		float celsius = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
		String temperature;
		if (PreferenceInfo.isUnitTemp())
		{
			temperature = String.format(Locale.US, "%.1f °C", celsius);
		}
		else
		{
			// Fahrenheit is derived from the Celsius reading: 25.0 gives 25 * 9 / 5 + 32 = 77.0.
			temperature = String.format(Locale.US, "%.1f °F", celsius * 9 / 5 + 32);
		}
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		// A full battery also reports true; any other status, or none, reports false.
		boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

		UnityPlayer.UnitySendMessage("Battery", "SetLevel", String.valueOf(level));
		UnityPlayer.UnitySendMessage("Battery", "SetTemperature", temperature);
		UnityPlayer.UnitySendMessage("Battery", "SetCharging", String.valueOf(charging));
	}
}
