/*
 * Robolectric tests of the settings activity. Each test builds the activity fully, finds its
 * preference fragment, and drives preferences by click or by a simulated list choice. It then
 * checks enabled states, titles, summaries, started intents and toasts. setUp resets the static
 * wallpaper state and screen mode in PreferenceInfo before each test, because those statics
 * outlive a test and the screen reads them when it opens. Clicks idle the main looper and return
 * the next activity the application was asked to start, or null.
 */
package com.syrivo.livewallpaper.holodroidinfotrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.syrivo.livewallpaper.holodroidinfotrial.data.PreferenceInfo;

/** The settings screen opened as the host opens it, its preferences clicked as a user does. */
@RunWith(RobolectricTestRunner.class)
public class HoloDroidInfoTrialSettingsTest
{
	private Application app;
	private ActivityController<HoloDroidInfoTrialSettings> controller;
	private HoloDroidInfoTrialSettings.PrefsFragment fragment;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		PreferenceInfo.setWallpaperState(false);
		PreferenceInfo.setCurrentScreenMode(1);
		open();
	}

	private void open()
	{
		// Each call replaces both the controller and the fragment, so every later pref lookup
		// reads from the newly opened screen.
		controller = Robolectric.buildActivity(HoloDroidInfoTrialSettings.class).setup();
		// The fragment is found under android.R.id.content, the container the activity's content
		// occupies.
		fragment = (HoloDroidInfoTrialSettings.PrefsFragment)controller.get().getFragmentManager().findFragmentById(android.R.id.content);
	}

	private <T extends Preference> T pref(String key)
	{
		// The cast is unchecked: the type comes from the call site, so a wrong type fails with
		// ClassCastException where the result is assigned, not here.
		return (T)fragment.findPreference(key);
	}

	private Intent click(String key)
	{
		// The click runs the preference's handler. Idling the main looper lets posted work finish
		// before the started activity is read. getNextStartedActivity also takes that activity off
		// the queue, so each click sees only its own.
		pref(key).performClick(fragment.getPreferenceScreen());
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedActivity();
	}

	/** What the list's dialog does with a choice: the listener may refuse it. */
	private void choose(String key, String value)
	{
		ListPreference list = pref(key);
		// callChangeListener is reached by reflection, as the dialog would reach it. setValue also
		// saves the choice, which aNewSceneIsRefusedAndNotSaved checks in the preferences file.
		if (ReflectionHelpers.<Boolean>callInstanceMethod(Preference.class, list, "callChangeListener", ClassParameter.from(Object.class, value)))
		{
			list.setValue(value);
		}
	}

	@Test
	public void opensWithEveryPreferenceAndLocksWhatTheModeAndTheTrialLock()
	{
		for (String key : new String[] { "pref_set_wallpaper", "key_share_to_unlock", "fullVersion", "ratePlayStore",
			"twitterPage", "gPlus", "shareApp", "sfKey", "cpKey", "screenAnimationType", "staticPosition", "pref_scene",
			"sensorType", "secondsVisibility", "timeFormat", "scanLineFx", "bgVisibility", "doubleTap", "gyroState",
			"compassVisibility", "pref_date_format", "timeDateVisibility", "animState", "temperature", "scanLineType",
			"bgType", "animSpeed" })
		{
			// The key is passed as the message, so a failure names the missing preference.
			assertNotNull(key, pref(key));
		}
		// With screen mode 1 and nothing unlocked, the static position and both effects start
		// disabled.
		assertFalse(pref("staticPosition").isEnabled());
		assertFalse(pref("scanLineFx").isEnabled());
		assertFalse(pref("bgVisibility").isEnabled());

		// The mode is read only when the screen opens, so the screen is reopened after the mode
		// changes.
		PreferenceInfo.setCurrentScreenMode(3);
		open();
		assertTrue(pref("staticPosition").isEnabled());
	}

	@Test
	public void setWallpaperOpensThePickerWithThisWallpaperAndIsDisabledOnceApplied()
	{
		Intent picker = click("pref_set_wallpaper");
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		assertEquals(new ComponentName(app, HoloDroidInfoTrial.class),
			picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// Backed out of the picker: the button still sets the wallpaper.
		controller.pause();
		// Pausing before the result and resuming after it follow the lifecycle of a return from
		// the picker.
		shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_CANCELED, null);
		controller.resume();
		// A cancel keeps the first label and leaves the button enabled.
		assertEquals(app.getString(R.string.setWlpBtn_label_s1), pref("pref_set_wallpaper").getTitle());
		assertTrue(pref("pref_set_wallpaper").isEnabled());

		picker = click("pref_set_wallpaper");
		controller.pause();
		shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, null);
		controller.resume();
		// RESULT_OK switches to the second label and disables the button.
		assertEquals(app.getString(R.string.setWlpBtn_label_s2), pref("pref_set_wallpaper").getTitle());
		assertFalse(pref("pref_set_wallpaper").isEnabled());
	}

	@Test
	public void setWallpaperWithNoPickerSaysSo()
	{
		// With checkActivities on, startActivity fails for any intent no activity resolves, which
		// is how the case without a picker is produced.
		shadowOf(app).checkActivities(true);

		// No activity is recorded, the error toast shows, and the wallpaper state stays false.
		assertNull(click("pref_set_wallpaper"));
		assertEquals(app.getString(R.string.toast_on_activity_not_found), ShadowToast.getTextOfLatestToast());
		assertFalse(PreferenceInfo.isWallpaperSet());
	}

	@Test
	public void shareToUnlockNeedsAConnection()
	{
		// Without an active network the share is not started and a toast explains why.
		shadowOf((ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		assertNull(click("key_share_to_unlock"));
		assertEquals(app.getString(R.string.toast_msg_connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareToUnlockOpensFacebookAndUnlocksScanlinesAndGridTenSecondsLater()
	{
		Intent facebook = click("key_share_to_unlock");
		assertEquals("https://www.facebook.com/profile.php?id=1000000000000000", facebook.getDataString());
		// Nine seconds in, the effects are still locked; only the tenth second unlocks them.
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		assertFalse(pref("scanLineFx").isEnabled());

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (String key : new String[] { "scanLineFx", "bgVisibility" })
		{
			assertTrue(pref(key).isEnabled());
			assertTrue(((CheckBoxPreference)pref(key)).isChecked());
		}

		// Reopening the screen shows that the unlock outlives the screen that made it.
		open();
		assertTrue(pref("scanLineFx").isEnabled());
		assertTrue(pref("bgVisibility").isEnabled());
	}

	@Test
	public void linksOpenTheirTargets()
	{
		assertEquals("https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holoinfo", click("fullVersion").getDataString());
		assertEquals("https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holodroidinfotrial", click("ratePlayStore").getDataString());
		assertEquals("https://twitter.com/ExampleStudio", click("twitterPage").getDataString());
		// This link is checked by the package of its target component rather than by its data.
		assertEquals("com.google.android.apps.plus", click("gPlus").getComponent().getPackageName());
		assertEquals("https://bitbucket.org/apacha/sensor-fusion-demo", click("sfKey").getDataString());
		assertEquals("https://github.com/danielnilsson9/color-picker-view", click("cpKey").getDataString());

		// The share goes through a chooser, and the real share intent is wrapped in the chooser's
		// EXTRA_INTENT.
		Intent chooser = click("shareApp");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holodroidinfotrial",
			share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void onlyTheStaticScreenAnimationEnablesStaticPosition()
	{
		// Mode 3 enables the position, and mode 2 disables it again.
		choose("screenAnimationType", "3");
		assertTrue(pref("staticPosition").isEnabled());

		choose("screenAnimationType", "2");
		assertFalse(pref("staticPosition").isEnabled());
	}

	@Test
	public void aNewSceneIsRefusedAndNotSaved()
	{
		// The choice "2" is refused, so both the preference and the saved file keep "1".
		choose("pref_scene", "2");

		assertEquals("1", ((ListPreference)pref("pref_scene")).getValue());
		assertEquals("1", app.getSharedPreferences(HoloDroidInfoTrial.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString("pref_scene", "1"));
	}

	@Test
	public void hidingTimeAndDateTurnsSecondsOffAndAmPmOn()
	{
		// Seconds are turned on and timeFormat off first, so that hiding time and date has both of
		// them to reverse.
		click("secondsVisibility");
		click("timeFormat");
		assertTrue(((CheckBoxPreference)pref("secondsVisibility")).isChecked());
		assertFalse(((CheckBoxPreference)pref("timeFormat")).isChecked());

		click("timeDateVisibility");

		assertFalse(((CheckBoxPreference)pref("secondsVisibility")).isChecked());
		assertTrue(((CheckBoxPreference)pref("timeFormat")).isChecked());
	}

	@Test
	public void theAnimationSwitchTellsWhetherAnimationsRun()
	{
		// Each click flips the switch and the summary follows it; from the default on state, the
		// first click shows the stop text.
		click("animState");
		assertEquals(app.getString(R.string.anim_state_summary_stop), pref("animState").getSummary());

		click("animState");
		assertEquals(app.getString(R.string.anim_state_summary_active), pref("animState").getSummary());
	}
}
