/*
 * Replacement for the sensor-fusion library (see OrientationProvider): the orientation from the
 * accelerometer's down vector and the magnetic field's north.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class AccelerometerCompassProvider extends OrientationProvider
{
	private final float[] down = new float[3];
	private final float[] north = new float[3];
	private final float[] rotationMatrix = new float[9];

	public AccelerometerCompassProvider(SensorManager sensorManager)
	{
		this(sensorManager, Sensor.TYPE_ACCELEROMETER);
	}

	AccelerometerCompassProvider(SensorManager sensorManager, int downSensorType)
	{
		super(sensorManager, downSensorType, Sensor.TYPE_MAGNETIC_FIELD);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		System.arraycopy(event.values, 0, event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ? north : down, 0, 3);
		// Until both have reported, or in free fall, there is no matrix.
		if (SensorManager.getRotationMatrix(rotationMatrix, null, down, north))
		{
			currentOrientationQuaternion.setFromRotationMatrix(rotationMatrix);
		}
	}
}
