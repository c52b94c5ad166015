package android.app.wallpaper;

/**
 * A class of Android 16 that Robolectric 4.18.1's ShadowWallpaperManager names; at sdk 35 this
 * empty one lets the shadow load.
 */
public class WallpaperDescription
{
}
