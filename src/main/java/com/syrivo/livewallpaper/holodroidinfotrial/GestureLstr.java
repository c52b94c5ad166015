package com.syrivo.livewallpaper.holodroidinfotrial;

import android.view.GestureDetector;

/**
 * The gesture listener of the engine's GestureDetector. The swipe itself is followed in the
 * engine's onTouchEvent and the double tap by the listener set beside this one, so every gesture
 * here keeps the detector's default answer.
 */
public class GestureLstr extends GestureDetector.SimpleOnGestureListener
{
}
