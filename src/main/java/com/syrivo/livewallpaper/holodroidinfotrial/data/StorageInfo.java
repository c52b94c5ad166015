/*
 * Queries the data directory and the external storage directory through StatFs for total and
 * available bytes. From these it derives the percent used and readable texts. Each public getter
 * makes its own fresh query, so a size and a usage figure come from separate reads. Byte texts are
 * formatted by Formatter with the shared context; the percent texts only append a sign.
 */
package com.syrivo.livewallpaper.holodroidinfotrial.data;

import java.io.File;

import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/** Size, free space and usage of the internal and external storage, as numbers and as text. */
public class StorageInfo
{
	private static long getSize(File path)
	{
		StatFs stat = new StatFs(path.getPath());
		// Total bytes are the block count times the block size; 1000 blocks of 4096 bytes give
		// 4096000.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	private static long getAvailableSize(File path)
	{
		StatFs stat = new StatFs(path.getPath());
		// Available blocks count only the space an app may use, so the free figure sent is this
		// and not the raw free block count.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/** The used part in percent; a volume that reports no size counts as unused. */
	private static int getUsage(File path)
	{
		long total = getSize(path);
		// Multiplying by 100 before dividing keeps integer precision, and the result truncates
		// toward zero. With 1000 blocks in total and 250 available, 100 * 750 / 1000 gives 75.
		return total == 0 ? 0 : (int)(100 * (total - getAvailableSize(path)) / total);
	}

	private static String toText(long bytes)
	{
		return Formatter.formatFileSize(PreferenceInfo.getCurrentContext(), bytes);
	}

	public static long getInternalMemorySize()
	{
		return getSize(Environment.getDataDirectory());
	}

	public static long getInternalMemoryAvailableSize()
	{
		return getAvailableSize(Environment.getDataDirectory());
	}

	public static int getInternalUsegeSize()
	{
		return getUsage(Environment.getDataDirectory());
	}

	public static String getInternalMemoryTx()
	{
		return toText(getInternalMemorySize());
	}

	public static String getInternalMemoryAvailableTx()
	{
		return toText(getInternalMemoryAvailableSize());
	}

	public static String getInternalUsegeTx()
	{
		return getInternalUsegeSize() + "%";
	}

	public static boolean canUseExternalMemory()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getExteranlMemorySize()
	{
		return getSize(Environment.getExternalStorageDirectory());
	}

	public static long getExteranlMemoryAvailableSize()
	{
		return getAvailableSize(Environment.getExternalStorageDirectory());
	}

	public static int getExternalUsageSize()
	{
		return getUsage(Environment.getExternalStorageDirectory());
	}

	public static String getExternalUsageTx()
	{
		return getExternalUsageSize() + "%";
	}
}
