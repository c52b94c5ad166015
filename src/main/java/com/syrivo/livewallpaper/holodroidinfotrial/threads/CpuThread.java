package com.syrivo.livewallpaper.holodroidinfotrial.threads;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import com.unity3d.player.UnityPlayer;

/** Sends the CPU usage over each second, read from the system's /proc/stat. */
public class CpuThread extends InfoThread
{
	private long lastTotal;
	private long lastIdle;

	public CpuThread()
	{
		super(1000);
	}

	@Override
	protected void send()
	{
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat")))
		{
			// "cpu user nice system idle iowait irq softirq steal ...", in clock ticks since boot.
			String[] fields = reader.readLine().trim().split("\\s+");
			long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
			long total = 0;
			for (int i = 1; i <= 8 && i < fields.length; i++)
			{
				total += Long.parseLong(fields[i]);
			}
			if (total > lastTotal)
			{
				long usage = 100 * ((total - lastTotal) - (idle - lastIdle)) / (total - lastTotal);
				UnityPlayer.UnitySendMessage("Cpu", "SetUsage", String.valueOf(usage));
			}
			lastTotal = total;
			lastIdle = idle;
		}
		catch (IOException e)
		{
			// Where the system keeps /proc/stat to itself there is no usage to send.
		}
	}
}
