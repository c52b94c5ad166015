/*
 * Keeps the wallpaper's settings, device details, storage figures and connection figures in static
 * fields, so every caller in the process shares one copy. It also passes each of them to the Unity
 * scene by name. Each value has a setter that only stores it, and most have a send method that
 * reads the stored value and forwards it with UnitySendMessage to one of four scene objects. A
 * value must therefore be set before it is sent; otherwise the field's initial value goes out.
 * Three list choices are not kept here but read from the shared preferences at send time, which
 * needs the context set first.
 */
package com.syrivo.livewallpaper.holodroidinfotrial.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.syrivo.livewallpaper.holodroidinfotrial.HoloDroidInfoTrial;
import com.unity3d.player.UnityPlayer;

/**
 * The wallpaper's state, shared by the service and the settings screen, and the calls that pass
 * each value to the Unity scene.
 */
public class PreferenceInfo
{
	/**
	 * These are the first argument of UnitySendMessage, the name of the scene object whose method
	 * is called. Settings receives the display choices and the screen rotation. The other three
	 * each receive their own group of values.
	 */
	private static final String SETTINGS = "Settings";
	private static final String DEVICE = "DeviceInfo";
	private static final String STORAGE = "Storage";
	private static final String CONNECTION = "Connection";

	/**
	 * Set through setCurrentContext. getSetting dereferences it, and so do the classes that call
	 * getCurrentContext for a system service, so it must be set before any of them run.
	 */
	private static Context currentContext;
	private static boolean wallpaperSet = false;
	private static boolean startingPrefs = false;

	/**
	 * These initial values are what a start sends until a setter replaces them, for example
	 * SetScreenMode(1) and SetScreenPosition(2).
	 */
	private static int currentScreenMode = 1;
	private static String screenPosition = "2";
	private static int sensorType = 1;
	private static boolean orientationOn = true;
	private static boolean scanlineFx = false;
	private static boolean bgVisibility = false;
	private static boolean compassVisibility = true;
	private static boolean hFormat = true;
	private static boolean amPmVisibility = false;
	private static boolean dateFormat = true;
	private static boolean timeDateVisible = true;
	private static boolean secondsVisibility = false;
	private static boolean animated = true;
	private static boolean unitTemp = true;
	/**
	 * Stays 0 until setOrientatio is called, so an earlier sendOrientationInfo reports rotation 0.
	 */
	private static int orientation;

	/**
	 * These are null until setGeneralInfo runs. Sent before that, each one reaches the scene as
	 * the text "null", because send passes it through String.valueOf.
	 */
	private static String manufacturer;
	private static String model;
	private static String androidVersion;

	/**
	 * The byte counts, the percent used and the texts are each stored by a separate setter.
	 * sendInternalStorageInfo sends whatever was last set for each of them, even if they come from
	 * different reads.
	 */
	private static long totalIS;
	private static long freeIS;
	private static int usageIS;
	private static String totalIStx;
	private static String freeIStx;
	private static String usageIStx;

	/**
	 * For the external volume only a usage text is kept; no total or free text is sent for it.
	 */
	private static long totalExS;
	private static long freeExS;
	private static int usageExS;
	private static String usageExStx;

	private static boolean connectionState;
	private static String connectionType;
	private static String connectionTech;

	/**
	 * Every value reaches the scene as text: true becomes "true", 3 becomes "3", and a null String
	 * becomes "null". An empty string goes through unchanged, so the scene method gets an empty
	 * argument.
	 */
	private static void send(String object, String method, Object value)
	{
		UnityPlayer.UnitySendMessage(object, method, String.valueOf(value));
	}

	/** A choice of a list that only the settings file holds. */
	private static String getSetting(String key, String defValue)
	{
		// Read fresh on each call, so the result is whatever was last saved under the key, or the
		// default if the key was never saved. This throws NullPointerException if no context has
		// been set.
		return currentContext.getSharedPreferences(HoloDroidInfoTrial.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setCurrentContext(Context context)
	{
		currentContext = context;
	}

	public static Context getCurrentContext()
	{
		return currentContext;
	}

	public static boolean isWallpaperSet()
	{
		return wallpaperSet;
	}

	public static void setWallpaperState(boolean state)
	{
		wallpaperSet = state;
	}

	public static boolean isStartingPrefs()
	{
		return startingPrefs;
	}

	public static void setIsStartingPrefs(boolean state)
	{
		startingPrefs = state;
	}

	public static int getCurrentScreenMode()
	{
		return currentScreenMode;
	}

	public static void setCurrentScreenMode(int mode)
	{
		currentScreenMode = mode;
	}

	public static void sendCurrentScreenMode()
	{
		send(SETTINGS, "SetScreenMode", currentScreenMode);
	}

	public static void setScreenPosition(String position)
	{
		screenPosition = position;
	}

	public static void sendScreenPosition()
	{
		send(SETTINGS, "SetScreenPosition", screenPosition);
	}

	public static int getSensorType()
	{
		return sensorType;
	}

	public static void setSensorType(int type)
	{
		sensorType = type;
	}

	public static boolean isOrientationOn()
	{
		return orientationOn;
	}

	public static void setOrientationState(boolean state)
	{
		orientationOn = state;
	}

	public static void sendOrientationState()
	{
		send(SETTINGS, "SetOrientationState", orientationOn);
	}

	public static void setScanlineFx(boolean state)
	{
		scanlineFx = state;
	}

	public static void sendScanlinesFx()
	{
		send(SETTINGS, "SetScanlinesFx", scanlineFx);
	}

	public static void sendScanlineType()
	{
		send(SETTINGS, "SetScanlineType", getSetting("scanLineType", "1"));
	}

	public static void setBgVisibility(boolean state)
	{
		bgVisibility = state;
	}

	public static void sendBgVisibility()
	{
		send(SETTINGS, "SetBgVisibility", bgVisibility);
	}

	public static void sendBgType()
	{
		send(SETTINGS, "SetBgType", getSetting("bgType", "1"));
	}

	public static void setCompassVisibility(boolean state)
	{
		compassVisibility = state;
	}

	public static void sendCompassVisibility()
	{
		send(SETTINGS, "SetCompassVisibility", compassVisibility);
	}

	public static boolean isHformat()
	{
		return hFormat;
	}

	public static void setHformat(boolean state)
	{
		hFormat = state;
	}

	public static void setAmPmVisibility(boolean state)
	{
		amPmVisibility = state;
	}

	public static void sendAmPmVibility()
	{
		send(SETTINGS, "SetAmPmVisibility", amPmVisibility);
	}

	public static boolean isDateFormat()
	{
		return dateFormat;
	}

	public static void setDateFormat(boolean state)
	{
		dateFormat = state;
	}

	public static void setTimeDateVisible(boolean state)
	{
		timeDateVisible = state;
	}

	public static void sendTimeDateVisibility()
	{
		send(SETTINGS, "SetTimeDateVisibility", timeDateVisible);
	}

	public static boolean getSecondsVisibility()
	{
		return secondsVisibility;
	}

	public static void setSecondsVisibility(boolean state)
	{
		secondsVisibility = state;
	}

	public static void sendSecondsVibility()
	{
		send(SETTINGS, "SetSecondsVisibility", secondsVisibility);
	}

	public static void setAnimated(boolean state)
	{
		animated = state;
	}

	public static void sendAnimationState()
	{
		send(SETTINGS, "SetAnimationState", animated);
	}

	public static void sendAnimationsSpeed()
	{
		send(SETTINGS, "SetAnimationsSpeed", getSetting("animSpeed", "2"));
	}

	/** True for degrees Celsius, false for Fahrenheit. */
	public static boolean isUnitTemp()
	{
		return unitTemp;
	}

	public static void setUnitTemp(boolean celsius)
	{
		unitTemp = celsius;
	}

	/**
	 * Build's fields do not change while the process runs, so one call before sendGeneralInfo is
	 * enough.
	 */
	public static void setGeneralInfo()
	{
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		androidVersion = Build.VERSION.RELEASE;
	}

	public static void sendGeneralInfo()
	{
		send(DEVICE, "SetManufacturer", manufacturer);
		send(DEVICE, "SetModel", model);
		send(DEVICE, "SetAndroidVersion", androidVersion);
	}

	public static void setTotalIS(long bytes)
	{
		totalIS = bytes;
	}

	public static void setFreeIS(long bytes)
	{
		freeIS = bytes;
	}

	public static void setUsageIS(int percent)
	{
		usageIS = percent;
	}

	public static void setTotalIStx(String text)
	{
		totalIStx = text;
	}

	public static void setFreeIStx(String text)
	{
		freeIStx = text;
	}

	public static void setUsageIStx(String text)
	{
		usageIStx = text;
	}

	public static void sendInternalStorageInfo()
	{
		// The three numbers go first and the three texts after them, always in this order. Totals
		// go in full digits, for example 1000 blocks of 4096 bytes as 4096000.
		send(STORAGE, "SetInternalTotal", totalIS);
		send(STORAGE, "SetInternalFree", freeIS);
		send(STORAGE, "SetInternalUsage", usageIS);
		send(STORAGE, "SetInternalTotalText", totalIStx);
		send(STORAGE, "SetInternalFreeText", freeIStx);
		send(STORAGE, "SetInternalUsageText", usageIStx);
	}

	public static void setTotalExS(long bytes)
	{
		totalExS = bytes;
	}

	public static void setFreeExS(long bytes)
	{
		freeExS = bytes;
	}

	public static void setUsageExS(int percent)
	{
		usageExS = percent;
	}

	public static void setUsageExStx(String text)
	{
		usageExStx = text;
	}

	public static void sendExternalStorageInfo()
	{
		send(STORAGE, "SetExternalTotal", totalExS);
		send(STORAGE, "SetExternalFree", freeExS);
		send(STORAGE, "SetExternalUsage", usageExS);
		send(STORAGE, "SetExternalUsageText", usageExStx);
	}

	public static void sendExternalStorageNull()
	{
		// The argument is empty; only the method name carries meaning for the scene.
		send(STORAGE, "SetExternalNull", "");
	}

	public static void setConnectionState(boolean connected)
	{
		connectionState = connected;
	}

	public static void setConnectionType(String type)
	{
		connectionType = type;
	}

	public static void setConnectionTech(String tech)
	{
		connectionTech = tech;
	}

	public static void sendConnectionInfo()
	{
		// State goes as "true" or "false" and type and tech go as stored. The empty strings that
		// ConnectionInfo returns when there is no network therefore arrive as empty arguments.
		send(CONNECTION, "SetState", connectionState);
		send(CONNECTION, "SetType", connectionType);
		send(CONNECTION, "SetTech", connectionTech);
	}

	/** The display's rotation, Surface.ROTATION_0 to ROTATION_270. */
	public static void setOrientatio(int rotation)
	{
		orientation = rotation;
	}

	public static void sendOrientationInfo()
	{
		// The stored rotation goes as its integer, for example 0 for Surface.ROTATION_0.
		send(SETTINGS, "SetScreenOrientation", orientation);
	}
}
