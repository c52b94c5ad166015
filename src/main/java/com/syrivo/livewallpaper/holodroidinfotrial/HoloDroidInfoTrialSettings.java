/*
 * Runs the live wallpaper's settings screen: the activity puts a PreferenceFragment in its content
 * view, and the fragment loads the preference XML into the store named by
 * HoloDroidInfoTrial.SHARED_PREFS_NAME and attaches its own listeners. Clicks go through
 * onPreferenceClick to helpers that open the wallpaper picker, store pages, social pages, a share
 * chooser or licence pages. A separate flag in the activity's private preferences gates two effect
 * checkboxes; it is written false on first run and set true by a runnable posted 10 seconds after
 * the like action starts. The wallpaper-applied state lives in PreferenceInfo: it is set in
 * onActivityResult and read in onResume and setWallpaper.
 */
package com.syrivo.livewallpaper.holodroidinfotrial;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.syrivo.livewallpaper.holodroidinfotrial.data.PreferenceInfo;

/**
 * The activity only hosts the fragment; all preference handling lives in PrefsFragment.
 */
public class HoloDroidInfoTrialSettings extends PreferenceActivity {

	private PrefsFragment prefsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefsFragment = new PrefsFragment();
		// Replacing android.R.id.content makes the fragment fill the whole window.
		getFragmentManager().beginTransaction()
		.replace(android.R.id.content, prefsFragment).commit();
	}


	@Override
	protected void onDestroy() {		
		super.onDestroy();
	}


	public static class PrefsFragment extends PreferenceFragment  implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

		/**
		 * Static so setWallpaperLabelBtn can reach it without an instance; it holds the preference
		 * of the most recently created fragment and is null until onCreate runs.
		 */
		public static Preference setWallpaperPref;
		ListPreference screenAnimationLP, colorScenesLP, staticScreenLP;
		CheckBoxPreference secondsVisibilitycb, amPmVisibilitycb, scanlineFx, backgroundGrid;
		Preference likeToUnlock, fullVersion,ratePlayStore, twitterPage, gPlusPage, shareThisApp, sensorFusionLicense, colorPickerViewLicense;

		/**
		 * Stored in the activity's own preferences (getActivity().getPreferences), not in the
		 * store named by SHARED_PREFS_NAME.
		 */
		private static final String LIKE_ON_FB = "like_on_fb";
		SharedPreferences settings;

		/**
		 * Created in onCreate on the main thread, so the delayed unlock runnable also runs there
		 * and can update preferences.
		 */
		Handler handler;
		Runnable runnable;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The name must be set before addPreferencesFromResource, so the inflated preferences
			// and the listener registered below all use that same store.
			getPreferenceManager().setSharedPreferencesName(HoloDroidInfoTrial.SHARED_PREFS_NAME);
			addPreferencesFromResource(R.xml.wallpaper_settings);
			getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);


			settings = getActivity().getPreferences(Activity.MODE_PRIVATE);
			// The contains check limits the false write to the first launch, so a stored true
			// survives later launches.
			if(!settings.contains(LIKE_ON_FB)){
				setLikeState(false);// first execution model
			}

			setWallpaperPref 			=	findPreference("pref_set_wallpaper");
			setWallpaperPref.setOnPreferenceClickListener(this);

			secondsVisibilitycb			=	(CheckBoxPreference)findPreference("secondsVisibility");
			amPmVisibilitycb			=	(CheckBoxPreference)findPreference("timeFormat");

			likeToUnlock				= 	findPreference("key_share_to_unlock");
			likeToUnlock.setOnPreferenceClickListener(this);			

			fullVersion					= 	findPreference("fullVersion");
			fullVersion.setOnPreferenceClickListener(this);

			ratePlayStore 				= 	findPreference("ratePlayStore");
			ratePlayStore.setOnPreferenceClickListener(this);

			twitterPage					= 	findPreference("twitterPage");
			twitterPage.setOnPreferenceClickListener(this);

			gPlusPage					= 	findPreference("gPlus");
			gPlusPage.setOnPreferenceClickListener(this);

			shareThisApp				= 	findPreference("shareApp");
			shareThisApp.setOnPreferenceClickListener(this);

			screenAnimationLP			=	(ListPreference)findPreference("screenAnimationType");
			screenAnimationLP.setOnPreferenceChangeListener(this);

			staticScreenLP				=	(ListPreference)findPreference("staticPosition");
			// Enablement is computed once here from the current screen mode; after that,
			// onPreferenceChange updates it.
			staticScreenLP.setEnabled(isStatic());

			colorScenesLP				=	(ListPreference)findPreference("pref_scene");
			colorScenesLP.setOnPreferenceChangeListener(this);

			scanlineFx 					= 	(CheckBoxPreference) findPreference("scanLineFx");
			// Both effect checkboxes stay disabled until the unlock flag reads true.
			scanlineFx.setEnabled(isShared());

			backgroundGrid 				= 	(CheckBoxPreference) findPreference("bgVisibility");
			backgroundGrid.setEnabled(isShared());

			sensorFusionLicense =	findPreference("sfKey");
			sensorFusionLicense.setOnPreferenceClickListener(this);

			colorPickerViewLicense =	findPreference("cpKey");
			colorPickerViewLicense.setOnPreferenceClickListener(this);


			/** TIMER */
			handler 					= 	new Handler();			
		}


		@Override
		public void onResume() {
			super.onResume();

			if(PreferenceInfo.isWallpaperSet()) {
				super.onResume();
				if(PreferenceInfo.isWallpaperSet()) {
					// When the picker returns RESULT_OK, onActivityResult records the state, and
					// this resume then shows the second label and disables the button.
					setWallpaperPref.setTitle(R.string.setWlpBtn_label_s2);
					setWallpaperPref.setEnabled(false);
				} else {
					setWallpaperPref.setTitle(R.string.setWlpBtn_label_s1);
					setWallpaperPref.setEnabled(true);
				}
			}
		}

		@Override
		public void onDestroy() {
			// Mirrors the registration in onCreate, so the store stops calling back into a
			// destroyed fragment.
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}


		private void setLikeState(boolean value) {	
			// commit returns after the write, so the isShared calls that follow in onFacebookLike
			// read the new value.
			SharedPreferences.Editor edit = settings.edit();
			edit.putBoolean(LIKE_ON_FB, value); //set true if the user unlocks some features
			edit.commit();
		}


		/**
		 * The false default covers the case where the key is missing.
		 */
		private boolean isShared() {
			return settings.getBoolean(LIKE_ON_FB, false);
		}

		/** Static position is only selectable in static screen mode (3) */
		private boolean isStatic() {
			boolean isStatic = false;

			if(PreferenceInfo.getCurrentScreenMode() == 3) {
				isStatic = true;
			}


			return isStatic;
		}


		private void startFullVersion() {
			String fullVers = "https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holoinfo";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVers)));
		}

		private void setWallpaper() {
			// Once the state is recorded, a click does nothing. From Jelly Bean on, the intent
			// names this wallpaper's component so its preview opens directly; older versions get
			// the generic chooser plus a long toast built from prefix, app name and suffix.
			if (!PreferenceInfo.isWallpaperSet()) {
				Intent intent = null;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new 
							ComponentName(HoloDroidInfoTrial.class.getPackage().getName(), 
									HoloDroidInfoTrial.class.getCanonicalName()));
				} else {
					intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					Resources res = getResources();
					String prefix = res.getString(R.string.picker_toast_prefix);
					String appName = res.getString(R.string.app_name);
					String suffix = res.getString(R.string.picker_toast_suffix);
					CharSequence text = prefix + appName + suffix;
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(this.getActivity(), text, duration);
					toast.show();
				}
				// On ActivityNotFoundException the state stays unset and onPreferenceClick shows a
				// toast.
				startActivityForResult(intent, 0);
			}	
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The picker answers RESULT_OK only when the wallpaper was applied; backing out of it
			// leaves the state unset.
			if (resultCode == Activity.RESULT_OK) {
				PreferenceInfo.setWallpaperState(true);
			}
		}

		private void startLikeUsOnFacebook() {
			String FACEBOOK_URL = "https://www.facebook.com/profile.php?id=1000000000000000"; //Trial id
			String FACEBOOK_PAGE_ID = "1000000000000000";
			Uri uri;
			int versionCode;
			try {
				// If the app package is found, a version code at or above 3002850 picks the
				// facewebmodal URI wrapping the web URL, and lower codes pick the profile URI with
				// the page id; NameNotFoundException opens the web URL instead.
				versionCode = getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
				if(versionCode >= 3002850){
					uri = Uri.parse("fb://facewebmodal/f?href=" + FACEBOOK_URL);
				} else {
					uri = Uri.parse("fb://profile/" + FACEBOOK_PAGE_ID);
				}
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (PackageManager.NameNotFoundException e) {
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL)));
			}
		}

		private void startRateApp() {
			String appLink = "https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holodroidinfotrial";
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(appLink)));
		}

		public void startTwitterPage() {
			Intent intent;
			try {
				// Used only as an installed check; any exception it throws, not just a missing
				// package, selects the web URL.
				getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000000"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} catch(Exception e) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleStudio"));
			}		
			getActivity().startActivity(intent);
		}

		public void startGplus() {
			String url = "100000000000000000000"; //community id

			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// An explicit class name throws ActivityNotFoundException when that app or
				// activity is missing, and the catch then opens a web URL built by appending the
				// id.
				intent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
				intent.putExtra("customAppUri", url);
				getActivity().startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/"+url)));
			}
		}

		/**Share application*/ 
		public void startSharing() { 
			// Plain-text send with the store link as the body and a string resource as the
			// subject, shown through a chooser.
			Intent intent = new Intent(Intent.ACTION_SEND); 
			intent.setType("text/plain"); 
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holodroidinfotrial"); 
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_extra_msg)); 
			getActivity().startActivity(Intent.createChooser(intent, getString(R.string.share_panel_title))); 
		}

		private void openSensorFusionWebpage() {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://bitbucket.org/apacha/sensor-fusion-demo")));
		}
		private void openColorPickerWebpage() {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://github.com/danielnilsson9/color-picker-view")));
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// Looked up for every key but used only in the animState branch.
			Preference pref = findPreference(key);
			if(key.equals("timeDateVisibility")) {
				// Turning date and time visibility off forces seconds off and the timeFormat box
				// on; turning it on changes neither.
				if (!(sharedPreferences.getBoolean("timeDateVisibility", false))) {
					secondsVisibilitycb.setChecked(false);
					amPmVisibilitycb.setChecked(true);
				}
			} else if(key.equals("animState")) {
				if(sharedPreferences.getBoolean("animState", true)) {
					pref.setSummary(R.string.anim_state_summary_active);
				} else {
					pref.setSummary(R.string.anim_state_summary_stop);
				}
			}
		}


		@Override
		public boolean onPreferenceClick(Preference pref) {
			// Compares against the fields assigned in onCreate. Only setWallpaper's
			// ActivityNotFoundException is caught here. Handled keys return true and unknown ones
			// return false.
			if(pref.equals(setWallpaperPref)) {
				try {
					setWallpaper();
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity().getApplicationContext(), R.string.toast_on_activity_not_found, Toast.LENGTH_SHORT).show();
				}
			} else if(pref.equals(fullVersion)) {
				startFullVersion();
			} else if(pref.equals(ratePlayStore)) {
				startRateApp();
			} else if(pref.equals(twitterPage)) {
				startTwitterPage();
			} else if(pref.equals(gPlusPage)) {
				startGplus();
			} else if(pref.equals(shareThisApp)) {
				startSharing();
			} else if(pref.equals(sensorFusionLicense)) {
				openSensorFusionWebpage();
			} else if(pref.equals(colorPickerViewLicense)) {
				openColorPickerWebpage();
			} else if(pref.equals(likeToUnlock)) {
				// The runnable is posted before the page opens, and onFacebookLike runs 10000 ms
				// later without waiting for any reply from the page.
				if(getConnectionState()){
					runnable = new Runnable() {
						@Override
						public void run() {
							onFacebookLike();
						}
					};
					handler.postDelayed(runnable, 10000);
					startLikeUsOnFacebook();
				} else {
					Toast.makeText(getActivity().getApplicationContext(), R.string.toast_msg_connection, Toast.LENGTH_SHORT).show();
				}
			} else {
				return false;
			}
			return true;
		}

		@Override
		public boolean onPreferenceChange(Preference pref, Object prefVal) {
			if(pref.equals(screenAnimationLP)) {
				String val = prefVal.toString();
				boolean enabled = false;
				// Example: the entry at index 2 enables staticScreenLP, while index 0, 1 or -1
				// (value not in the list) disables it; returning true lets the new value be saved.
				int currentIndex = screenAnimationLP.findIndexOfValue(val);
				if(currentIndex == 2) {
					enabled = true;
				}
				staticScreenLP.setEnabled(enabled);
			} else {
				return false;
			}
			return true;
		}


		/**
		 * Writes the flag first so isShared returns true, then enables and checks both boxes;
		 * checking them writes their values to the shared store.
		 */
		public void onFacebookLike() {
			setLikeState(true);		
			scanlineFx.setEnabled(isShared());
			scanlineFx.setChecked(true);
			backgroundGrid.setEnabled(isShared());
			backgroundGrid.setChecked(true);
		}


		/**
		 * type is a string resource id; this needs a fragment's onCreate to have run, since the
		 * static field is null before that.
		 */
		public static void setWallpaperLabelBtn(int type) {
			setWallpaperPref.setTitle(type);
		}

		/** Return connection state */
		public boolean getConnectionState() {
			// A null active network gives false, and a connection still being set up counts as
			// connected.
			ConnectivityManager mManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = mManager.getActiveNetworkInfo();
			return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		}

	}

}
