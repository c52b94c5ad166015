/*
 * Runs a Unity-based live wallpaper service that feeds device information and user settings into
 * the Unity scene. The service builds one engine per wallpaper instance. Each engine's constructor
 * registers the battery, time and connection receivers and starts the CPU and RAM threads. It also
 * calls getPreferences with the starting flag set, so every setting that method handles is applied
 * once through PreferenceInfo. Afterwards onSharedPreferenceChanged reapplies only the changed
 * key, while onVisibilityChanged pauses or resumes the workers, receivers and orientation
 * provider; receivers, threads, provider and flags live on the service, so every engine, preview
 * or not, shares them.
 */
package com.syrivo.livewallpaper.holodroidinfotrial;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import com.lostpolygon.unity.livewallpaper.LiveWallpaperUnityFacade;
import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;
import com.syrivo.livewallpaper.holodroidinfotrial.R;
import com.syrivo.livewallpaper.holodroidinfotrial.data.ConnectionInfo;
import com.syrivo.livewallpaper.holodroidinfotrial.data.PreferenceInfo;
import com.syrivo.livewallpaper.holodroidinfotrial.data.StorageInfo;
import com.syrivo.livewallpaper.holodroidinfotrial.data.TimeInfo;
import com.syrivo.livewallpaper.holodroidinfotrial.reciver.BatteryReceiver;
import com.syrivo.livewallpaper.holodroidinfotrial.reciver.ConnectionFilter;
import com.syrivo.livewallpaper.holodroidinfotrial.reciver.ConnectionReceiver;
import com.syrivo.livewallpaper.holodroidinfotrial.reciver.TimeFilter;
import com.syrivo.livewallpaper.holodroidinfotrial.reciver.TimeReceiver;
import com.syrivo.livewallpaper.holodroidinfotrial.threads.CpuThread;
import com.syrivo.livewallpaper.holodroidinfotrial.threads.RamThread;
import com.syrivo.livewallpaper.holodroidinfotrial.threads.SecondsThread;
import com.unity3d.player.UnityPlayer;

import org.hitlabnz.sensor_fusion_demo.orientationProvider.AccelerometerCompassProvider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.GravityCompassProvider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.ImprovedOrientationSensor2Provider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.OrientationProvider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.RotationVectorProvider;
import org.hitlabnz.sensor_fusion_demo.representation.Quaternion;

public class HoloDroidInfoTrial extends UnityWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Name of the preferences file that getPreferences reads and this service watches; only
	 * changes written to this file reach onSharedPreferenceChanged.
	 */
	public static final String SHARED_PREFS_NAME = "HoloDeviceInfoLWSettings";

	private SharedPreferences pPrefs;
	/**
	 * True while getPreferences should apply every setting rather than only currentKey; each
	 * engine constructor sets it, and getPreferences clears it at its end.
	 */
	private boolean isStartingPrefs = false;
	private boolean enableDoubleTap = false;

	/**
	 * Key of the last changed preference, null until the first change; that is harmless at start
	 * because every test in getPreferences checks isStartingPrefs first and short-circuits.
	 */
	private String currentKey = null;

	private BatteryReceiver batteryReceiver;
	private TimeReceiver timeReceiver;
	private ConnectionReceiver connectionReceiver;
	private ConnectionFilter connectionFilter;

	/**
	 * Set by the reg methods; onVisibilityChanged and onDestroy test them before registering or
	 * unregistering a receiver.
	 */
	private boolean bRegistReceiver = false;
	private boolean tRegistReceiver = false;
	private boolean cRegistReceiver = false;

	public TimeInfo timeInfo;
	private TimeFilter timeFilter;

	public SecondsThread secondsThread = null;
	public CpuThread cpuThread = null;
	public RamThread ramThread = null;

	/**
	 * Whether each worker is meant to be running; onVisibilityChanged reads these to choose
	 * between resume and pause, so they must follow every resumeAction and pauseAction call.
	 */
	private boolean isCpuThreadRun;
	private boolean isRamThreadRun;
	private boolean isSecondsThreadRun;

	private String currentScene = "1";

	private SensorManager mSensorManager;

	private GestureDetector gd;

	private GestureLstr simulateSwipe;

	private final long ONE_HOUR = 1000 * 60 * 60;

	private WindowManager mWindowManager;
	private Display mDisplay;

	/**
	 * Set when the starting preferences load the scene; the next swipe move then restarts from the
	 * centre (0.5, index 2) instead of the engine's old offset.
	 */
	private boolean sceneChanged = false;

	/**
	 * Sets up what all engines share before onCreateEngine runs: the preferences listener,
	 * receivers and their filters, the default display used for rotation, and the context
	 * PreferenceInfo works with.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		// The service listens here so every engine sees settings changes.
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		pPrefs.registerOnSharedPreferenceChangeListener(this);

		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);

		simulateSwipe = new GestureLstr();

		batteryReceiver = new BatteryReceiver();

		timeInfo = new TimeInfo();
		timeFilter = new TimeFilter();
		timeReceiver = new TimeReceiver();

		connectionReceiver = new ConnectionReceiver();
		connectionFilter = new ConnectionFilter();

		mWindowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		mDisplay = mWindowManager.getDefaultDisplay();

		// Must come before any engine exists, since the engine constructor calls getPreferences,
		// which works through PreferenceInfo.
		PreferenceInfo.setCurrentContext(getApplicationContext());

	}

	/**
	 * Releases only the receivers still flagged as registered, because unregistering a receiver
	 * that is not registered throws IllegalArgumentException; the worker threads are interrupted,
	 * not joined.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		if (bRegistReceiver)
		{
			unregisterReceiver(batteryReceiver);
			bRegistReceiver = false;
		}
		if (tRegistReceiver)
		{
			unregisterReceiver(timeReceiver);
			tRegistReceiver = false;
		}
		if (cRegistReceiver)
		{
			unregisterReceiver(connectionReceiver);
			cRegistReceiver = false;
		}

		if (cpuThread != null)
		{
			cpuThread.interrupt();
		}
		if (ramThread != null)
		{
			ramThread.interrupt();
		}
		if (secondsThread != null)
		{
			secondsThread.interrupt();
		}

	}

	/**
	 * Every engine, settings preview included, is built here; touch events are enabled so
	 * onTouchEvent gets swipes and double taps.
	 */
	@Override
	public Engine onCreateEngine()
	{
		Engine myEngine = new LiveWallpaperEngine();

		myEngine.setTouchEventsEnabled(true);

		//Check whether this wallpaper is the one currently set; otherwise the engine runs as a preview
		WallpaperInfo info = ((WallpaperManager)getSystemService(WALLPAPER_SERVICE)).getWallpaperInfo();
		if (info != null && info.getComponent().equals(new ComponentName(this, getClass())))
		{
			Log.d("Wallpaper Status", "We're already running");
			PreferenceInfo.setWallpaperState(true);
		}
		else
		{
			//This is a preview.
			Log.d("Wallpaper Status", "We're not running, this should be a preview");
			PreferenceInfo.setWallpaperState(false);
		}
		return myEngine;
	}

	/**
	 * One wallpaper instance: it turns horizontal swipes into a camera offset in [0, 1] that snaps
	 * to one of five positions on release, and in another mode forwards the launcher's page
	 * offset.
	 */
	public class LiveWallpaperEngine extends UnityWallpaperEngine
	{

		private WindowManager window;

		private Display display;
		private int screenwidth;

		float xMove;
		float delta;
		float lastXmove;
		float oFactor;
		float sliding;
		/**
		 * Direction of the last ACTION_MOVE only: a final move with no horizontal change resets it
		 * to START, so the release snaps back instead of stepping.
		 */
		private int direction;
		private static final int START = 0;
		private static final int RIGHT = 1;
		private static final int LEFT = 2;
		/**
		 * Snap targets a quarter apart; currentCamIndex indexes this array and starts at 2, the
		 * centre.
		 */
		private float[] offsetPositions = { 0.0f, 0.25f, 0.5f, 0.75f, 1.0f };
		private int currentCamIndex;
		private float xOffset;
		private float xStartPos;

		/**
		 * Sets the starting flag through PreferenceInfo and reads it back, so getPreferences
		 * applies every setting for this new engine; the CPU and RAM threads are started
		 * afterwards, or reused if another engine already created them.
		 */
		public LiveWallpaperEngine()
		{
			super();
			currentCamIndex = 2;
			xOffset = offsetPositions[currentCamIndex];
			window = (WindowManager)getSystemService(WINDOW_SERVICE);
			oFactor = 0.0f;

			regBatteryReciver(true);
			regTimeReciver(true);
			regConnectionReceiver(true);

			PreferenceInfo.setIsStartingPrefs(true);
			isStartingPrefs = PreferenceInfo.isStartingPrefs();

			// The detector is stored on the service, so the newest engine's detector replaces
			// earlier ones; all three callbacks return false, and double tap opens settings only
			// while the doubleTap preference is on.
			gd = new GestureDetector(getBaseContext(), simulateSwipe);
			gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
				{

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e)
					{
						return false;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e)
					{
						if (enableDoubleTap)
						{
							StartActivity();
						}
						return false;
					}

					@Override
					public boolean onDoubleTapEvent(MotionEvent e)
					{
						return false;
					}
				});
			getPreferences();
			newCpuThread();
			newRamThread();
		}

		/**
		 * Each reg method first records the requested state in the shared flag, then registers
		 * with its filter or unregisters.
		 */
		private void regBatteryReciver(boolean isRegistred)
		{
			bRegistReceiver = isRegistred;
			if (isRegistred)
			{
				registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			}
			else
			{
				unregisterReceiver(batteryReceiver);
			}
		}

		private void regConnectionReceiver(boolean isRegistred)
		{
			cRegistReceiver = isRegistred;
			if (isRegistred)
			{
				registerReceiver(connectionReceiver, connectionFilter);
			}
			else
			{
				unregisterReceiver(connectionReceiver);
			}
		}

		/**
		 * Registering the time receiver also builds a fresh TimeInfo and sends it, so current time
		 * values go out at once instead of waiting for a time broadcast.
		 */
		private void regTimeReciver(boolean isRegistred)
		{
			tRegistReceiver = isRegistred;
			if (isRegistred)
			{
				registerReceiver(timeReceiver, timeFilter);
				timeInfo = new TimeInfo();
				timeInfo.send();
			}
			else
			{
				unregisterReceiver(timeReceiver);
			}
		}

		/**
		 * Creates and starts the CPU thread only once for the whole service; later engines get the
		 * same thread back, and the running flag is set only on creation.
		 */
		public CpuThread newCpuThread()
		{
			if (cpuThread == null)
			{
				cpuThread = new CpuThread();
				cpuThread.start();
				isCpuThreadRun = true;
			}
			return cpuThread;
		}

		public RamThread newRamThread()
		{
			if (ramThread == null)
			{
				ramThread = new RamThread();
				ramThread.start();
				isRamThreadRun = true;
			}
			return ramThread;
		}

		/**
		 * getCpuRate, getRamRate and getSeconds never create threads; the thread must already
		 * exist, which the constructor and getPreferences arrange before onVisibilityChanged calls
		 * them.
		 */
		public void getCpuRate(boolean state)
		{
			isCpuThreadRun = state;
			if (state)
			{
				cpuThread.resumeAction();
			}
			else
			{
				cpuThread.pauseAction();
			}
		}

		public void getRamRate(boolean state)
		{
			isRamThreadRun = state;
			if (state)
			{
				ramThread.resumeAction();
			}
			else
			{
				ramThread.pauseAction();
			}
		}

		public void getSeconds(boolean state)
		{
			isSecondsThreadRun = state;
			if (state)
			{
				secondsThread.resumeAction();
			}
			else
			{
				secondsThread.pauseAction();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
		}

		/**
		 * In preview only, shows the loading message as a long toast.
		 */
		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			super.onSurfaceCreated(holder);
			if (isPreview())
			{
				Toast.makeText(getApplicationContext(), R.string.toast_loading_msg, Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Hiding pauses workers and releases receivers; showing reverses that, then pushes the
		 * current rotation, storage and connection values, which may have changed while hidden.
		 */
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);

			// Situation when UnityAndroid player was lost
			if (LiveWallpaperUnityFacade.getInstance() == null)
				return;

			if (visible)
			{
				// The provider is started and stopped only while the orientation preference is on;
				// setOrientationProvider creates it during the starting preferences.
				if (PreferenceInfo.isOrientationOn())
				{
					orientationProvider.start();
				}
				if (!isCpuThreadRun)
				{
					getCpuRate(true);
				}
				if (!isRamThreadRun)
				{
					getRamRate(true);
				}
				// Resumed only when seconds are shown, since getPreferences keeps the thread
				// paused otherwise.
				if (!isSecondsThreadRun && PreferenceInfo.getSecondsVisibility())
				{
					getSeconds(true);
				}
				if (batteryReceiver != null && !bRegistReceiver)
				{
					regBatteryReciver(true);
				}
				if (timeReceiver != null && !tRegistReceiver)
				{
					regTimeReciver(true);
				}
				if (connectionReceiver != null && !cRegistReceiver)
				{
					regConnectionReceiver(true);
				}
				ScreenOrientationChange(mDisplay.getRotation());
				sendStorageInfo();
				sendConnectionInfo();
			}
			else
			{
				if (PreferenceInfo.isOrientationOn())
				{
					orientationProvider.stop();
				}
				if (isCpuThreadRun)
				{
					getCpuRate(false);
				}
				if (isRamThreadRun)
				{
					getRamRate(false);
				}
				// Also checks secondsVisibility: with seconds hidden, getPreferences has already
				// paused the thread and cleared its flag.
				if (isSecondsThreadRun && PreferenceInfo.getSecondsVisibility())
				{
					getSeconds(false);
				}
				if (batteryReceiver != null && bRegistReceiver)
				{
					regBatteryReciver(false);
				}
				if (timeReceiver != null && tRegistReceiver)
				{
					regTimeReciver(false);
				}
				if (connectionReceiver != null && cRegistReceiver)
				{
					regConnectionReceiver(false);
				}
			}
		}

		/**
		 * The xOffset parameter shadows the engine's swipe field, so the launcher's own page
		 * offset is forwarded; it reaches the camera only in screen mode 2 and never in preview.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
		{
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			//Send offset when UnityActivity is running and preview is disabled
			if (LiveWallpaperUnityFacade.getInstance() != null && !isPreview())
			{
				if (PreferenceInfo.getCurrentScreenMode() == 2)
				{
					UnityPlayer.UnitySendMessage("DummyCam", "SetCameraOffset", String.valueOf(xOffset));
				}
			}

		}

		@Override
		public void onTouchEvent(MotionEvent event)
		{
			super.onTouchEvent(event);

			// Manual swipe mode: move the camera between the fixed offset positions
			if (LiveWallpaperUnityFacade.getInstance() != null && PreferenceInfo.getCurrentScreenMode() == 1)
			{

				display = window.getDefaultDisplay();

				screenwidth = display.getWidth();

				// SetSpeedType brackets a drag: true on touch down here, false on release below.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					xStartPos = event.getX();

					direction = START;
					lastXmove = xStartPos;
					UnityPlayer.UnitySendMessage("DummyCam", "SetSpeedType", "true");
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE)
				{
					xMove = event.getX();
					// Pixels become offset at 0.25 per screen width, negated: on a 1080-pixel
					// screen, dragging left by 540 pixels from 0.5 gives sliding 540 × 0.25 / 1080
					// = 0.125 and an offset of 0.625.
					oFactor = (0.25f) / screenwidth;

					delta = xMove - lastXmove;

					sliding = ((delta * oFactor) * -1);

					// The first move after the starting preferences loaded the scene resets to the
					// centre before adding the slide.
					if (sceneChanged)
					{
						xOffset = 0.5f;
						currentCamIndex = 2;
						sceneChanged = false;
					}

					xOffset += sliding;

					// Clamped to the array's ends, so the offset stays within [0, 1].
					if (xOffset > 1.0f)
					{
						xOffset = offsetPositions[4];
					}
					else if (xOffset < 0.0f)
					{
						xOffset = offsetPositions[0];
					}
					UnityPlayer.UnitySendMessage("DummyCam", "SetCameraOffset", String.valueOf(xOffset));
					UnityPlayer.UnitySendMessage("DummyTarget", "SetTargetOffset", String.valueOf(xOffset));

					if (xMove > lastXmove)
					{
						direction = RIGHT;
					}
					else if (xMove < lastXmove)
					{
						direction = LEFT;
					}
					else if (xMove == lastXmove)
					{
						direction = START;
					}

					lastXmove = xMove;

				}

				if (event.getAction() == MotionEvent.ACTION_UP)
				{

					// An offset within 0.02 of an inner position, or 0.04 of an end, snaps to it;
					// otherwise the index steps once in the drag direction. Example: 0.625 after a
					// left drag fits no window, so index 2 becomes 3 and the camera goes to 0.75;
					// the same value after a still final move keeps index 2 and returns to 0.5.
					if (xOffset <= 0.04f && xOffset >= 0.0f)
					{
						currentCamIndex = 0;
					}
					else if (xOffset <= 0.27f && xOffset >= 0.23f)
					{
						currentCamIndex = 1;
					}
					else if (xOffset <= 0.52f && xOffset >= 0.48f)
					{
						currentCamIndex = 2;
					}
					else if (xOffset <= 0.77f && xOffset >= 0.73f)
					{
						currentCamIndex = 3;
					}
					else if (xOffset <= 1.0f && xOffset >= 0.96f)
					{
						currentCamIndex = 4;
					}
					else if (direction == LEFT)
					{
						// The end checks keep the index within 0..4.
						if (currentCamIndex != 4)
						{
							currentCamIndex++;
						}
					}
					else if (direction == RIGHT)
					{
						if (currentCamIndex != 0)
						{
							currentCamIndex--;
						}
					}

					xOffset = offsetPositions[currentCamIndex];

					UnityPlayer.UnitySendMessage("DummyCam", "SetSpeedType", "false");
					UnityPlayer.UnitySendMessage("DummyCam", "SetCameraOffset", String.valueOf(xOffset));
					UnityPlayer.UnitySendMessage("DummyTarget", "SetTargetOffset", String.valueOf(xOffset));

				}

				// Each touch event handled in mode 1 blocks the calling thread for 15 ms; an
				// interruption is ignored.
				try
				{
					Thread.sleep(15);
				}
				catch (Exception e)
				{

				}
			}
			// The detector sees every event whatever the screen mode or Unity state, so double tap
			// works in all modes.
			gd.onTouchEvent(event);
		}
	}

	/**
	 * By now isStartingPrefs is false, so getPreferences runs only the changed key's block, plus
	 * the time, storage and connection refresh it does on every call.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		currentKey = key;
		getPreferences();
	}

	private float[] rotationVectors = new float[4];

	private Quaternion quaternion = new Quaternion();

	private OrientationProvider orientationProvider = null;

	public void setOrientationProvider(int aProviderType)
	{
		// The replaced provider lets go of its sensors; onVisibilityChanged starts the new one.
		if (orientationProvider != null)
		{
			orientationProvider.stop();
		}

		// Type 1 and any unknown value both give the rotation vector provider, matching the
		// sensorType default of "1".
		switch (aProviderType)
		{

		case 1:
			orientationProvider = new RotationVectorProvider((SensorManager)getSystemService(SENSOR_SERVICE));
			break;
		case 2:
			orientationProvider = new AccelerometerCompassProvider((SensorManager)getSystemService(SENSOR_SERVICE));
			break;
		case 3:
			orientationProvider = new ImprovedOrientationSensor2Provider((SensorManager)getSystemService(SENSOR_SERVICE));
			break;
		case 4:
			orientationProvider = new GravityCompassProvider((SensorManager)getSystemService(SENSOR_SERVICE));
			break;
		default:
			orientationProvider = new RotationVectorProvider((SensorManager)getSystemService(SENSOR_SERVICE));
			break;
		}
	}

	/**
	 * Applies settings from pPrefs: with isStartingPrefs set every block runs and the scene is
	 * loaded, otherwise only the block whose key equals currentKey. Each block stores its value in
	 * PreferenceInfo and, where a send method exists, calls it; date format and temperature unit
	 * are only stored.
	 */
	private void getPreferences()
	{
		if (isStartingPrefs)
		{
			// Starting pass: loads the HoloBlue scene, sends the display orientation and marks
			// sceneChanged for the swipe logic.
			UnityPlayer.UnitySendMessage("Load Scene", "ChangeScene", "HoloBlue");
			ScreenOrientationChange(mDisplay.getOrientation());
			sceneChanged = true;
		}

		if (isStartingPrefs || currentKey.equals("doubleTap"))
		{
			enableDoubleTap = pPrefs.getBoolean("doubleTap", false);
		}

		if (isStartingPrefs || currentKey.equals("sensorType"))
		{
			PreferenceInfo.setSensorType(Integer.parseInt(pPrefs.getString("sensorType", "1")));
			setOrientationProvider(PreferenceInfo.getSensorType());
		}

		// Mode 1 is handled in onTouchEvent and mode 2 in onOffsetsChanged; for mode 3 the static
		// position is sent too, since otherwise it goes out only at start or when its own key
		// changes.
		if (isStartingPrefs || currentKey.equals("screenAnimationType"))
		{
			PreferenceInfo.setCurrentScreenMode(Integer.parseInt(pPrefs.getString("screenAnimationType", "1")));
			PreferenceInfo.sendCurrentScreenMode();

			if (PreferenceInfo.getCurrentScreenMode() == 3)
			{
				PreferenceInfo.setScreenPosition(pPrefs.getString("staticPosition", "2"));
				PreferenceInfo.sendScreenPosition();
			}
		}

		if (isStartingPrefs || currentKey.equals("staticPosition"))
		{
			PreferenceInfo.setScreenPosition(pPrefs.getString("staticPosition", "2"));
			PreferenceInfo.sendScreenPosition();
		}

		if (isStartingPrefs || currentKey.equals("scanLineFx"))
		{
			PreferenceInfo.setScanlineFx(pPrefs.getBoolean("scanLineFx", false));
			PreferenceInfo.sendScanlinesFx();
		}

		if (isStartingPrefs)
		{
			PreferenceInfo.sendScanlineType();
		}

		if (isStartingPrefs || currentKey.equals("bgVisibility"))
		{
			PreferenceInfo.setBgVisibility(pPrefs.getBoolean("bgVisibility", false));
			PreferenceInfo.sendBgVisibility();
		}

		if (isStartingPrefs)
		{
			PreferenceInfo.sendBgType();
		}

		if (isStartingPrefs || currentKey.equals("gyroState"))
		{
			PreferenceInfo.setOrientationState(pPrefs.getBoolean("gyroState", true));
			PreferenceInfo.sendOrientationState();
		}

		if (isStartingPrefs || currentKey.equals("compassVisibility"))
		{
			PreferenceInfo.setCompassVisibility(pPrefs.getBoolean("compassVisibility", true));
			PreferenceInfo.sendCompassVisibility();
		}

		// One flag sets two values: the hour format takes it as is and AM/PM visibility takes its
		// inverse, so true hides AM/PM.
		if (isStartingPrefs || currentKey.equals("timeFormat"))
		{
			boolean timeFormat = pPrefs.getBoolean("timeFormat", true);

			PreferenceInfo.setHformat(timeFormat);

			PreferenceInfo.setAmPmVisibility(!timeFormat);
			PreferenceInfo.sendAmPmVibility();
		}

		if (isStartingPrefs || currentKey.equals("pref_date_format"))
		{
			PreferenceInfo.setDateFormat(pPrefs.getBoolean("pref_date_format", true));
		}

		if (isStartingPrefs || currentKey.equals("timeDateVisibility"))
		{

			PreferenceInfo.setTimeDateVisible(pPrefs.getBoolean("timeDateVisibility", true));
			PreferenceInfo.sendTimeDateVisibility();
		}

		// newSecondsThread makes sure the thread exists before it is resumed or paused here; this
		// is where it is first created.
		if (isStartingPrefs || currentKey.equals("secondsVisibility"))
		{

			PreferenceInfo.setSecondsVisibility(pPrefs.getBoolean("secondsVisibility", false));
			PreferenceInfo.sendSecondsVibility();

			newSecondsThread();

			if (PreferenceInfo.getSecondsVisibility() && !isSecondsThreadRun)
			{
				isSecondsThreadRun = true;
				secondsThread.resumeAction();
			}
			else
			{
				isSecondsThreadRun = false;
				secondsThread.pauseAction();
			}
		}

		if (isStartingPrefs || currentKey.equals("animState"))
		{
			PreferenceInfo.setAnimated(pPrefs.getBoolean("animState", true));
			PreferenceInfo.sendAnimationState();
		}

		if (isStartingPrefs)
		{
			PreferenceInfo.sendAnimationsSpeed();
		}

		if (isStartingPrefs || currentKey.equals("temperature"))
		{
			//Send changes to current context
			PreferenceInfo.setUnitTemp(pPrefs.getBoolean("temperature", true));
		}

		if (isStartingPrefs)
		{
			PreferenceInfo.setGeneralInfo();
			PreferenceInfo.sendGeneralInfo();
		}
		// Runs on every call, not just at start, so any settings change also refreshes time,
		// storage and connection values.
		timeInfo = new TimeInfo();
		timeInfo.send();
		sendStorageInfo();
		sendConnectionInfo();

		// Clearing the flag here and in PreferenceInfo ends the starting pass; later calls depend
		// on currentKey.
		if (isStartingPrefs)
		{
			isStartingPrefs = false;
			PreferenceInfo.setIsStartingPrefs(isStartingPrefs);
			Log.d("StartingPrefs", "Finished");
		}
	}

	/**
	 * Unlike the CPU and RAM threads, creating this one does not set its running flag;
	 * getPreferences sets it when it resumes the thread.
	 */
	private SecondsThread newSecondsThread()
	{
		if (secondsThread == null)
		{
			secondsThread = new SecondsThread();
			secondsThread.start();
		}
		return secondsThread;
	}

	/**
	 * Internal storage size, free and used amounts go out as numbers and text on each call;
	 * external values are sent only when StorageInfo reports the memory usable, otherwise
	 * sendExternalStorageNull is called.
	 */
	private void sendStorageInfo()
	{
		PreferenceInfo.setTotalIS(StorageInfo.getInternalMemorySize());
		PreferenceInfo.setFreeIS(StorageInfo.getInternalMemoryAvailableSize());
		PreferenceInfo.setUsageIS(StorageInfo.getInternalUsegeSize());

		PreferenceInfo.setTotalIStx(StorageInfo.getInternalMemoryTx());
		PreferenceInfo.setFreeIStx(StorageInfo.getInternalMemoryAvailableTx());
		PreferenceInfo.setUsageIStx(StorageInfo.getInternalUsegeTx());

		PreferenceInfo.sendInternalStorageInfo();

		if (StorageInfo.canUseExternalMemory())
		{
			PreferenceInfo.setTotalExS(StorageInfo.getExteranlMemorySize());
			PreferenceInfo.setFreeExS(StorageInfo.getExteranlMemoryAvailableSize());
			PreferenceInfo.setUsageExS(StorageInfo.getExternalUsageSize());

			PreferenceInfo.setUsageExStx(StorageInfo.getExternalUsageTx());

			PreferenceInfo.sendExternalStorageInfo();
		}
		else
		{
			PreferenceInfo.sendExternalStorageNull();
		}
	}

	/**
	 * Copies state, type and technology from a new ConnectionInfo into PreferenceInfo, then sends
	 * them together.
	 */
	private void sendConnectionInfo()
	{
		ConnectionInfo ci = new ConnectionInfo();
		PreferenceInfo.setConnectionState(ci.getConnectionState());
		PreferenceInfo.setConnectionType(ci.getConnectionType());
		PreferenceInfo.setConnectionTech(ci.getConnectionTech());
		PreferenceInfo.sendConnectionInfo();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the service, not
	 * from an activity context.
	 */
	public void StartActivity()
	{
		Intent intent = new Intent(this, HoloDroidInfoTrialSettings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Callers pass Display.getRotation() on visibility and getOrientation() during the starting
	 * preferences; the value is stored and sent unchanged.
	 */
	public void ScreenOrientationChange(int Orientation)
	{
		PreferenceInfo.setOrientatio(Orientation);
		PreferenceInfo.sendOrientationInfo();
	}
}
