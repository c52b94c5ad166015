/*
 * Replacement for the sensor-fusion library (see OrientationProvider): the orientation as the
 * rotation-vector sensor reports it.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class RotationVectorProvider extends OrientationProvider
{
	private final float[] q = new float[4];

	public RotationVectorProvider(SensorManager sensorManager)
	{
		super(sensorManager, Sensor.TYPE_ROTATION_VECTOR);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		SensorManager.getQuaternionFromVector(q, event.values);
		currentOrientationQuaternion.set(q[0], q[1], q[2], q[3]);
	}
}
