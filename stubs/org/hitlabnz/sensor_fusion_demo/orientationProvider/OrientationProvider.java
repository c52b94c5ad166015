/*
 * Replacement, written from its callers, for the open-source sensor-fusion library that no
 * registry serves. While started, a provider listens to the sensors that its subclass names and
 * keeps the device's orientation in currentOrientationQuaternion.
 */
package org.hitlabnz.sensor_fusion_demo.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.hitlabnz.sensor_fusion_demo.representation.Quaternion;

public abstract class OrientationProvider implements SensorEventListener
{
	protected final SensorManager sensorManager;
	protected final Quaternion currentOrientationQuaternion = new Quaternion();
	private final int[] sensorTypes;

	public OrientationProvider(SensorManager sensorManager, int... sensorTypes)
	{
		this.sensorManager = sensorManager;
		this.sensorTypes = sensorTypes;
	}

	public void start()
	{
		for (int type : sensorTypes)
		{
			Sensor sensor = sensorManager.getDefaultSensor(type);
			// A device without this sensor gives none; the others still report.
			if (sensor != null)
			{
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop()
	{
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
