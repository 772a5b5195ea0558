/*
 * Scales a byte count to the largest unit up to T and prints at most one decimal.
 */
package com.elnoren.mobile.clouddisk;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Turns a size in bytes into a short readable one, e.g. 1536 into "1.5K".
 */
public class FileSizeFormatter {

    private static final String[] UNITS = {"B", "K", "M", "G", "T"};

    public static String format(double bytes) {
        int unit = 0;
        // Divides by 1024 at most four times: 1048576 gives 1M, and 2^50 bytes stops at 1024T.
        while (bytes >= 1024 && unit < UNITS.length - 1) {
            bytes /= 1024;
            unit++;
        }
        // Locale.ROOT keeps a dot as the decimal separator. The pattern 0.# drops a trailing zero,
        // so 2048 gives 2K.
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(bytes) + UNITS[unit];
    }
}
