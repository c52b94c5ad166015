/*
 * Replacement for the sensor-fusion library (see OrientationProvider): the gyroscope's turns are
 * added up between readings of the rotation-vector sensor, each of which corrects the drift.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.hitlabnz.sensor_fusion_demo.representation.Quaternion;

public class ImprovedOrientationSensor2Provider extends OrientationProvider
{
	private static final float NS2S = 1.0f / 1000000000.0f;
	private final float[] q = new float[4];
	private final Quaternion deltaQuaternion = new Quaternion();
	private long timestamp;

	public ImprovedOrientationSensor2Provider(SensorManager sensorManager)
	{
		super(sensorManager, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Each rotation-vector reading replaces the orientation outright in this stub, unlike the
		// library's provider, which blends it with the gyroscope's estimate.
		if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR)
		{
			SensorManager.getQuaternionFromVector(q, event.values);
			currentOrientationQuaternion.set(q[0], q[1], q[2], q[3]);
			return;
		}
		if (timestamp != 0)
		{
			float dt = (event.timestamp - timestamp) * NS2S;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			float speed = (float)Math.sqrt(x * x + y * y + z * z);
			if (speed > 0)
			{
				float half = speed * dt / 2.0f;
				float sin = (float)Math.sin(half) / speed;
				deltaQuaternion.set((float)Math.cos(half), x * sin, y * sin, z * sin);
				currentOrientationQuaternion.multiplyByQuat(deltaQuaternion);
			}
		}
		timestamp = event.timestamp;
	}
}
