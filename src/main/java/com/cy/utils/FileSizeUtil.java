package com.cy.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of a file, or of a folder with everything in it.
 */
public class FileSizeUtil {
    /**
     * The size in the unit of sizeType (1 B, 2 KB, 3 MB, 4 GB), to two decimals; 0 if missing.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        return Math.round(size * 100 / Math.pow(1024, sizeType - 1)) / 100.0;
    }

    /**
     * The size with the largest fitting unit, e.g. "1.50MB".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long size = getSize(new File(filePath));
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (unit < units.length - 1 && size >= Math.pow(1024, unit + 1)) {
            unit++;
        }
        return new DecimalFormat("0.00").format(size / Math.pow(1024, unit)) + units[unit];
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }
}
