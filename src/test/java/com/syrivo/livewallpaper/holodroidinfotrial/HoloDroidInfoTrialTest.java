/*
 * Robolectric tests of the wallpaper service. Each test binds the service and attaches an engine
 * through IWallpaperService, as the system does. It then checks what the engine sends to the
 * scene, which receivers and sensor listeners it holds, and what its threads do. Messages to the
 * scene are read back from ShadowLog under the tag UnityPlayer. ShadowLog.clear between steps
 * makes each check see only what followed. Preference commits make the engine react at once,
 * without idling the looper. tearDown destroys the service so that its threads and receivers end
 * with the test.
 */
package com.syrivo.livewallpaper.holodroidinfotrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.hitlabnz.sensor_fusion_demo.orientationProvider.AccelerometerCompassProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.syrivo.livewallpaper.holodroidinfotrial.data.PreferenceInfo;

/** The wallpaper started as the system starts it: the service bound, an engine attached. */
@RunWith(RobolectricTestRunner.class)
public class HoloDroidInfoTrialTest
{
	private Application app;
	private SharedPreferences prefs;
	/**
	 * Created by the first attach of a test and reused by later ones, so two engines can run under
	 * the same service.
	 */
	private HoloDroidInfoTrial service;
	/**
	 * The engine wrapper handed to the connection. attach reads the engine out of it, and touch
	 * dispatches pointer events through it.
	 */
	private IWallpaperEngine wrapper;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences(HoloDroidInfoTrial.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	@After
	public void tearDown()
	{
		// destroyReleasesTheReceiversAndEndsTheThreads destroys the service itself and sets this
		// to null, so it is not destroyed a second time here.
		if (service != null)
		{
			service.onDestroy();
		}
	}

	private HoloDroidInfoTrial.LiveWallpaperEngine attach(boolean preview) throws Exception
	{
		if (service == null)
		{
			// setupService runs onCreate, so the service is ready to bind.
			service = Robolectric.setupService(HoloDroidInfoTrial.class);
		}
		// Only attachEngine does anything: it captures the wrapper. The other callbacks are left
		// empty.
		IWallpaperConnection connection = new IWallpaperConnection.Stub()
		{
			@Override
			public void attachEngine(IWallpaperEngine engine, int displayId)
			{
				wrapper = engine;
			}

			@Override
			public void engineShown(IWallpaperEngine engine)
			{
			}

			@Override
			public ParcelFileDescriptor setWallpaper(String name)
			{
				return null;
			}

			@Override
			public void onWallpaperColorsChanged(WallpaperColors colors, int displayId)
			{
			}

			@Override
			public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId)
			{
			}
		};
		// The engine is attached as TYPE_WALLPAPER at 1080 x 1920 on the default display. The
		// preview flag is passed through unchanged.
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
			.attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920,
				new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		// The engine is created by a message on the main looper, so the looper must be idled
		// before wrapper holds an engine.
		ShadowLooper.idleMainLooper();
		// mEngine is the wrapper's private field; reading it by reflection gives the engine whose
		// callbacks the tests call directly.
		HoloDroidInfoTrial.LiveWallpaperEngine engine = ReflectionHelpers.getField(wrapper, "mEngine");
		// The host here does not tell when the wallpaper is shown: it is shown, as the system would.
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** What reached the scene through the UnityPlayer stand-in, as "Object.Method(text)". */
	private static List<String> sent()
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
		{
			// One log message per scene message, in the order the messages were sent.
			messages.add(item.msg);
		}
		return messages;
	}

	private static void assertSent(String... messages)
	{
		List<String> sent = sent();
		for (String message : messages)
		{
			// The failure message lists everything that was sent, so a missing message can be
			// spotted.
			assertTrue(message + " not in " + sent, sent.contains(message));
		}
	}

	private static boolean sentStartingWith(String prefix)
	{
		for (String message : sent())
		{
			if (message.startsWith(prefix))
			{
				return true;
			}
		}
		return false;
	}

	private boolean registered(String action)
	{
		// An action counts as registered when any receiver of the application matches an intent
		// with that action.
		return !shadowOf(app).getReceiversForIntent(new Intent(action)).isEmpty();
	}

	private void touch(int action, float x, long time) throws Exception
	{
		// Down time is 0 for every event and y is fixed at 100; only x and the event time vary.
		// The looper is idled so the engine handles the event before the test reads the log.
		wrapper.dispatchPointer(MotionEvent.obtain(0, time, action, x, 100, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startLoadsTheSceneAndSendsEverySettingAndTheDeviceInfo() throws Exception
	{
		attach(true);

		// The defaults arrive as text. External storage is not mounted here, so the null message
		// is sent instead of sizes.
		assertSent("Load Scene.ChangeScene(HoloBlue)", "Settings.SetScreenMode(1)", "Settings.SetScreenPosition(2)", "Settings.SetScanlinesFx(false)",
			"Settings.SetScanlineType(1)", "Settings.SetBgVisibility(false)", "Settings.SetBgType(1)",
			"Settings.SetOrientationState(true)", "Settings.SetCompassVisibility(true)",
			"Settings.SetAmPmVisibility(false)", "Settings.SetTimeDateVisibility(true)",
			"Settings.SetSecondsVisibility(false)", "Settings.SetAnimationState(true)",
			"Settings.SetAnimationsSpeed(2)", "Settings.SetScreenOrientation(0)",
			"DeviceInfo.SetManufacturer(" + android.os.Build.MANUFACTURER + ")",
			"DeviceInfo.SetModel(" + android.os.Build.MODEL + ")",
			"DeviceInfo.SetAndroidVersion(" + android.os.Build.VERSION.RELEASE + ")",
			"Storage.SetExternalNull()");
		// Time, internal storage and connection depend on the clock and the device, so only their
		// prefixes are checked.
		assertTrue(sentStartingWith("Clock.SetTime("));
		assertTrue(sentStartingWith("Storage.SetInternalTotalText("));
		assertTrue(sentStartingWith("Connection.SetState("));
		assertTrue(service.cpuThread.isAlive());
		assertTrue(service.ramThread.isAlive());
		assertTrue(registered(Intent.ACTION_BATTERY_CHANGED));
		assertTrue(registered(Intent.ACTION_TIME_TICK));
		assertTrue(registered(ConnectivityManager.CONNECTIVITY_ACTION));
		// As a preview, the engine shows the loading toast and the wallpaper does not count as
		// set.
		assertEquals(app.getString(R.string.toast_loading_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(PreferenceInfo.isWallpaperSet());
	}

	@Test
	public void anEngineOfTheWallpaperThatIsSetIsNoPreview() throws Exception
	{
		// The permission lets setWallpaperComponent succeed, so this service is the wallpaper that
		// is set before attach(false).
		shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, HoloDroidInfoTrial.class));

		attach(false);

		// Attached as the wallpaper that is set, the state turns true and no toast is shown.
		assertTrue(PreferenceInfo.isWallpaperSet());
		assertEquals(null, ShadowToast.getLatestToast());
	}

	@Test
	public void hiddenReleasesReceiversAndSensorsAndShownBringsThemBack() throws Exception
	{
		ShadowSensorManager sensors = shadowOf((SensorManager)app.getSystemService(Context.SENSOR_SERVICE));
		// A rotation vector sensor is added so the engine has one to register for.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
		HoloDroidInfoTrial.LiveWallpaperEngine engine = attach(false);
		assertFalse(sensors.getListeners().isEmpty());

		engine.onVisibilityChanged(false);
		assertTrue(sensors.getListeners().isEmpty());
		assertFalse(registered(Intent.ACTION_BATTERY_CHANGED));
		assertFalse(registered(Intent.ACTION_TIME_TICK));
		assertFalse(registered(ConnectivityManager.CONNECTIVITY_ACTION));

		// The log is cleared before showing again, so the resend checks see only what the return
		// to view sent.
		ShadowLog.clear();
		engine.onVisibilityChanged(true);
		assertFalse(sensors.getListeners().isEmpty());
		assertTrue(registered(Intent.ACTION_BATTERY_CHANGED));
		assertTrue(registered(Intent.ACTION_TIME_TICK));
		assertTrue(registered(ConnectivityManager.CONNECTIVITY_ACTION));
		assertSent("Settings.SetScreenOrientation(0)", "Storage.SetExternalNull()");
		assertTrue(sentStartingWith("Connection.SetState("));
	}

	@Test
	public void storageSendsSizesAndUsageOfEachVolumeOrClearsTheExternalOne() throws Exception
	{
		// registerStats takes the total, free and available block counts. Internally, 1000 total
		// and 250 available leave 750 used, which is 75 percent.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
		HoloDroidInfoTrial.LiveWallpaperEngine engine = attach(false);
		// External stats and the mounted state are set after attach and only take effect on the
		// next show. There, 400 total and 100 available give 300 / 400 = 75 percent.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 400, 100, 100);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowLog.clear();

		engine.onVisibilityChanged(true);

		long block = ShadowStatFs.BLOCK_SIZE;
		// Free is the available count, 250 blocks, not the free count of 300.
		assertSent("Storage.SetInternalTotal(" + 1000 * block + ")", "Storage.SetInternalFree(" + 250 * block + ")",
			"Storage.SetInternalUsage(75)", "Storage.SetInternalUsageText(75%)",
			"Storage.SetExternalTotal(" + 400 * block + ")", "Storage.SetExternalFree(" + 100 * block + ")",
			"Storage.SetExternalUsage(75)", "Storage.SetExternalUsageText(75%)");
		assertFalse(sent().contains("Storage.SetExternalNull()"));
	}

	@Test
	public void homePanningMovesTheCameraWithTheLauncherButNotInAPreview() throws Exception
	{
		// Stored before either engine exists, so both engines start in mode 2.
		prefs.edit().putString("screenAnimationType", "2").commit();
		HoloDroidInfoTrial.LiveWallpaperEngine preview = attach(true);
		HoloDroidInfoTrial.LiveWallpaperEngine home = attach(false);
		ShadowLog.clear();

		// The preview sends nothing for offsets, while the home engine sends its x offset
		// unchanged.
		preview.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		assertEquals(new ArrayList<String>(), sent());

		home.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		assertEquals(List.of("DummyCam.SetCameraOffset(0.75)"), sent());
	}

	@Test
	public void swipeMovesTheCameraAndTheReleaseStepsOrSnapsToASlot() throws Exception
	{
		attach(false);
		// Touch positions are fractions of the display width, so the test holds for any width
		// Robolectric reports.
		float width = ((WindowManager)service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		long now = SystemClock.uptimeMillis();
		ShadowLog.clear();

		// A drag to the left by 0.4 of the width moves the offset from the centre (0.5) to 0.6.
		touch(MotionEvent.ACTION_DOWN, 0.9f * width, now);
		touch(MotionEvent.ACTION_MOVE, 0.5f * width, now + 10);
		List<String> moved = sent();
		assertEquals("DummyCam.SetSpeedType(true)", moved.get(0));
		// The offset is parsed from inside the parentheses and compared within 0.001, since a
		// float may print with extra digits.
		assertEquals(0.6f, Float.parseFloat(moved.get(1).replaceAll(".*\\((.*)\\)", "$1")), 0.001f);
		assertTrue(moved.get(2).startsWith("DummyTarget.SetTargetOffset(0.6"));

		// Released between slots, it steps on to the next slot in the drag's direction.
		ShadowLog.clear();
		touch(MotionEvent.ACTION_UP, 0.5f * width, now + 20);
		// Release turns the speed type off before the camera and the target move.
		assertEquals(List.of("DummyCam.SetSpeedType(false)", "DummyCam.SetCameraOffset(0.75)",
			"DummyTarget.SetTargetOffset(0.75)"), sent());

		// A short drag back to the right is released within the slot's window: it snaps back.
		touch(MotionEvent.ACTION_DOWN, 0.5f * width, now + 1000);
		touch(MotionEvent.ACTION_MOVE, 0.54f * width, now + 1010);
		ShadowLog.clear();
		touch(MotionEvent.ACTION_UP, 0.54f * width, now + 1020);
		assertEquals(List.of("DummyCam.SetSpeedType(false)", "DummyCam.SetCameraOffset(0.75)",
			"DummyTarget.SetTargetOffset(0.75)"), sent());
	}

	private Intent doubleTap() throws Exception
	{
		// Two taps 120 ms apart at the same point, each 50 ms long, fall within the platform's
		// double-tap timeout and touch slop. The result is the next started activity, or null.
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 100, now);
		touch(MotionEvent.ACTION_UP, 100, now + 50);
		touch(MotionEvent.ACTION_DOWN, 100, now + 120);
		touch(MotionEvent.ACTION_UP, 100, now + 170);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void doubleTapOpensTheSettingsOnlyWhenSwitchedOn() throws Exception
	{
		prefs.edit().putString("screenAnimationType", "2").commit();
		attach(false);
		// With doubleTap unset, nothing starts.
		assertNull(doubleTap());

		prefs.edit().putBoolean("doubleTap", true).commit();
		Intent started = doubleTap();
		assertEquals(new ComponentName(app, HoloDroidInfoTrialSettings.class), started.getComponent());
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void aChangedSettingIsSentAloneWithTimeStorageAndConnection() throws Exception
	{
		attach(false);
		ShadowLog.clear();

		// Committing one key makes the engine resend only that setting, followed by time, storage
		// and connection. Cpu and Ram messages from the running threads may fall in between.
		prefs.edit().putBoolean("compassVisibility", false).commit();

		List<String> sent = sent();
		assertEquals("Settings.SetCompassVisibility(false)", sent.get(0));
		assertTrue(sent.get(1).startsWith("Clock.SetTime("));
		assertTrue(sentStartingWith("Storage.SetInternalTotal("));
		assertTrue(sentStartingWith("Connection.SetTech("));
		for (String message : sent)
		{
			assertTrue(message, message.startsWith("Clock.") || message.startsWith("Storage.")
				|| message.startsWith("Connection.") || message.startsWith("Cpu.") || message.startsWith("Ram.")
				|| message.equals("Settings.SetCompassVisibility(false)"));
		}
	}

	@Test
	public void staticModeSendsTheStoredPositionWithTheMode() throws Exception
	{
		prefs.edit().putString("staticPosition", "4").commit();
		attach(false);
		ShadowLog.clear();

		// Switching to mode 3 sends the mode and then the stored position, as the first two
		// messages.
		prefs.edit().putString("screenAnimationType", "3").commit();

		assertEquals(List.of("Settings.SetScreenMode(3)", "Settings.SetScreenPosition(4)"), sent().subList(0, 2));
	}

	private void sendBattery(int temperature)
	{
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Level 45 of 100 and 250 tenths of a degree give 45 percent and 25.0 °C, and 77.0 °F once
		// Celsius is turned off.
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 45);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
		battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
		app.sendBroadcast(battery);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void batteryBroadcastSendsLevelTemperatureInTheChosenUnitAndCharging() throws Exception
	{
		attach(false);
		ShadowLog.clear();

		sendBattery(250);
		assertSent("Battery.SetLevel(45)", "Battery.SetTemperature(25.0 °C)", "Battery.SetCharging(true)");

		prefs.edit().putBoolean("temperature", false).commit();
		sendBattery(250);
		assertSent("Battery.SetTemperature(77.0 °F)");
	}

	@Test
	public void timeBroadcastSendsTimeAndDateInTheChosenFormats() throws Exception
	{
		TimeZone zone = TimeZone.getDefault();
		try
		{
			// A zone in which it is now between 15:00 and 16:00, so that 12 and 24 hours differ.
			int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
			// This is the hour offset that makes the local hour 15. At 09 UTC, (15 - 9 + 36) % 24
			// - 12 = 6; at 20 UTC it gives -5. Adding 36 keeps the left operand positive, and
			// subtracting 12 keeps the result between -12 and 11.
			int offset = (15 - hour + 36) % 24 - 12;
			// %+03d writes the sign and two digits, so the zone reads GMT+06:00 or GMT-05:00.
			TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset)));
			attach(false);
			ShadowLog.clear();

			app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
			ShadowLooper.idleMainLooper();
			assertTrue(sent().toString(), sentStartingWith("Clock.SetTime(15:"));
			assertSent("Clock.SetDate(" + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()) + ")");

			prefs.edit().putBoolean("timeFormat", false).putBoolean("pref_date_format", false).commit();
			ShadowLog.clear();
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
			ShadowLooper.idleMainLooper();
			// With both formats off, the hour shows as 03 with PM, and the month comes first in
			// the date.
			assertTrue(sent().toString(), sentStartingWith("Clock.SetTime(03:"));
			assertSent("Clock.SetAmPm(PM)",
				"Clock.SetDate(" + new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()) + ")");
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void connectivityBroadcastSendsStateTypeAndTechnology() throws Exception
	{
		attach(false);
		ConnectivityManager manager = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
			TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
		// The names are written into the private fields that getTypeName and getSubtypeName read.
		ReflectionHelpers.setField(lte, "mTypeName", "MOBILE");
		ReflectionHelpers.setField(lte, "mSubtypeName", "LTE");
		shadowOf(manager).setActiveNetworkInfo(lte);
		ShadowLog.clear();

		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Connection.SetState(true)", "Connection.SetType(MOBILE)", "Connection.SetTech(LTE)"), sent());

		shadowOf(manager).setActiveNetworkInfo(null);
		ShadowLog.clear();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		// Without an active network, the state is false and the other two arguments are empty.
		assertEquals(List.of("Connection.SetState(false)", "Connection.SetType()", "Connection.SetTech()"), sent());
	}

	private static boolean waitFor(String... prefixes) throws InterruptedException
	{
		// Polls up to 40 times at 100 ms intervals, about four seconds, until every prefix has
		// been sent; the threads send once a second.
		for (int i = 0; i < 40; i++)
		{
			boolean all = true;
			for (String prefix : prefixes)
			{
				all &= sentStartingWith(prefix);
			}
			if (all)
			{
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void threadsSendCpuMemoryAndSecondsWhileRunningAndNothingWhilePaused() throws Exception
	{
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 4000 in total and 1000 available give 75 percent used.
		memory.totalMem = 4000;
		memory.availMem = 1000;
		shadowOf((ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// Seconds are turned on before attach, and Clock.SetSeconds is expected among the thread
		// messages.
		prefs.edit().putBoolean("secondsVisibility", true).commit();
		HoloDroidInfoTrial.LiveWallpaperEngine engine = attach(false);

		assertTrue(sent().toString(), waitFor("Cpu.SetUsage(", "Ram.SetUsage(75)", "Clock.SetSeconds("));

		engine.onVisibilityChanged(false);
		// A thread that is asleep when paused wakes within one period and only then finds the
		// flag. Waiting 1.2 s covers that last send. The log is then cleared, and 2.2 s, more than
		// two periods, must pass in silence.
		Thread.sleep(1200);
		ShadowLog.clear();
		Thread.sleep(2200);
		assertEquals(new ArrayList<String>(), sent());

		engine.onVisibilityChanged(true);
		// Cleared after the show, so the wait sees only messages the resumed threads send.
		ShadowLog.clear();
		assertTrue(sent().toString(), waitFor("Cpu.SetUsage(", "Ram.SetUsage(75)", "Clock.SetSeconds("));
	}

	@Test
	public void sensorTypePicksTheProviderThatListensToItsSensors() throws Exception
	{
		// Type "2" is expected to pick the accelerometer and compass provider, and both sensors
		// are added before attach so it can register for them.
		prefs.edit().putString("sensorType", "2").commit();
		SensorManager manager = (SensorManager)app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(manager).addSensor(accelerometer);
		shadowOf(manager).addSensor(compass);

		attach(false);

		Object provider = ReflectionHelpers.getField(service, "orientationProvider");
		assertEquals(AccelerometerCompassProvider.class, provider.getClass());
		assertTrue(shadowOf(manager).hasListener((AccelerometerCompassProvider)provider, accelerometer));
		assertTrue(shadowOf(manager).hasListener((AccelerometerCompassProvider)provider, compass));

		// Lying flat, turned a quarter round from north: a quarter turn about the z axis.
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.81f }).build());
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] { 30, 0, -40 }).build());
		Object quaternion = ReflectionHelpers.getField(provider, "currentOrientationQuaternion");
		// A quarter turn about z has w and z both of size sqrt(0.5). Only their absolute values
		// are checked, because q and -q describe the same rotation.
		assertEquals(Math.sqrt(0.5), Math.abs((float)ReflectionHelpers.getField(quaternion, "w")), 0.001);
		assertEquals(Math.sqrt(0.5), Math.abs((float)ReflectionHelpers.getField(quaternion, "z")), 0.001);

		// Another type chosen while shown: the old provider lets go of its sensors.
		prefs.edit().putString("sensorType", "1").commit();
		assertFalse(shadowOf(manager).hasListener((AccelerometerCompassProvider)provider, accelerometer));
		assertFalse(shadowOf(manager).hasListener((AccelerometerCompassProvider)provider, compass));
	}

	@Test
	public void destroyReleasesTheReceiversAndEndsTheThreads() throws Exception
	{
		attach(false);

		service.onDestroy();
		// Each join waits up to two seconds, so the alive check does not race a thread that is
		// still leaving its loop.
		service.cpuThread.join(2000);
		service.ramThread.join(2000);
		service.secondsThread.join(2000);
		assertFalse(service.cpuThread.isAlive() || service.ramThread.isAlive() || service.secondsThread.isAlive());
		assertFalse(registered(Intent.ACTION_BATTERY_CHANGED));
		assertFalse(registered(Intent.ACTION_TIME_TICK));
		assertFalse(registered(ConnectivityManager.CONNECTIVITY_ACTION));
		// Cleared so tearDown does not destroy the service a second time.
		service = null;
	}
}
