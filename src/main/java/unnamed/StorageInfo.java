/*
 * When an uncaught exception is handled, adds internal and external free and total storage sizes
 * to the crash report's custom data. Each size comes from StatFs on the data directory or the
 * external storage directory as blocks times block size, formatted by formatSize. The external
 * values are null when external storage isn't mounted.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo extends CrashHandler {
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static String getInternalAvailableSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // The long getters exist from API 18. Older releases use the int getters, whose results
        // are widened to long before the multiply, so the product can't overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize  = stat.getBlockSizeLong();
            availableBlocks =  stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        // For example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes, which
        // formatSize shows as 3906MB.
        return formatSize(availableBlocks * blockSize);
    }

    public static String getInternalTotalSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long totalBlocks;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }
        return formatSize(totalBlocks * blockSize);
    }

    public static String getExternalAvailableSpace() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            return formatSize(availableBlocks * blockSize);
        }
        // Returns null rather than a size when external storage isn't mounted.
        return null;
    }

    public static String getExternalTotalSpace() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long totalBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
            } else {
                blockSize = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
            }
            return formatSize(totalBlocks * blockSize);
        }
        return null;
    }

    @Override
    public void onUncaughtException(CrashReport report, Thread thread, Throwable throwable) {
        // Each put runs a fresh StatFs query at crash time; nothing here catches an exception
        // thrown by a query.
        CrashReport.CrashReportData data = report.getCustomData();
    	data.put("inter_ava", getInternalAvailableSpace());
        data.put("inter_tot", getInternalTotalSpace());
        data.put("exter_ava", getExternalAvailableSpace());
        data.put("exter_tot", getExternalTotalSpace());
    }

    /**
     * Integer division truncates at each step, and MB is the largest unit. 1536 bytes gives 1KB;
     * 5,000,000 bytes gives 4MB (5,000,000/1024 = 4882, then 4882/1024 = 4). Values under 1024,
     * such as 512, are printed with no unit.
     */
    public static String formatSize(long size) {
        String suffix = null;
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(
                Long.toString(size));

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }
}
