/*
 * Replacement for the sensor-fusion library (see OrientationProvider): as the accelerometer and
 * compass provider, with the gravity sensor's down vector.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class GravityCompassProvider extends AccelerometerCompassProvider
{
	public GravityCompassProvider(SensorManager sensorManager)
	{
		super(sensorManager, Sensor.TYPE_GRAVITY);
	}
}
