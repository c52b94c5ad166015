/*
 * Replacement, written from its callers, for the quaternion of the open-source sensor-fusion
 * library that no registry serves: the device's orientation as w, x, y, z, the identity at first.
 */
package org.hitlabnz.sensor_fusion_demo.representation;

public class Quaternion
{
	private float w = 1.0f;
	private float x;
	private float y;
	private float z;

	public void set(float w, float x, float y, float z)
	{
		this.w = w;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** This quaternion followed by the rotation q, kept in this one. */
	public void multiplyByQuat(Quaternion q)
	{
		set(w * q.w - x * q.x - y * q.y - z * q.z,
			w * q.x + x * q.w + y * q.z - z * q.y,
			w * q.y - x * q.z + y * q.w + z * q.x,
			w * q.z + x * q.y - y * q.x + z * q.w);
	}

	/** Takes the rotation of a 3 × 3 row-major matrix, as SensorManager.getRotationMatrix gives it. */
	public void setFromRotationMatrix(float[] m)
	{
		float trace = m[0] + m[4] + m[8];
		if (trace > 0)
		{
			float s = 2.0f * (float)Math.sqrt(trace + 1.0f);
			set(0.25f * s, (m[7] - m[5]) / s, (m[2] - m[6]) / s, (m[3] - m[1]) / s);
		}
		else if (m[0] > m[4] && m[0] > m[8])
		{
			float s = 2.0f * (float)Math.sqrt(1.0f + m[0] - m[4] - m[8]);
			set((m[7] - m[5]) / s, 0.25f * s, (m[1] + m[3]) / s, (m[2] + m[6]) / s);
		}
		else if (m[4] > m[8])
		{
			float s = 2.0f * (float)Math.sqrt(1.0f + m[4] - m[0] - m[8]);
			set((m[2] - m[6]) / s, (m[1] + m[3]) / s, 0.25f * s, (m[5] + m[7]) / s);
		}
		else
		{
			float s = 2.0f * (float)Math.sqrt(1.0f + m[8] - m[0] - m[4]);
			set((m[3] - m[1]) / s, (m[2] + m[6]) / s, (m[5] + m[7]) / s, 0.25f * s);
		}
	}
}
