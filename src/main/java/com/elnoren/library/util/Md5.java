/*
 * Computes MD5 digests of strings, files and streams as 32-character lowercase hex, plus a
 * 16-character short form. Every method catches exceptions and returns null instead, so callers
 * must check for null.
 */
package com.elnoren.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5 {

    private Md5() {
    }

    public static String md5(String string) {
        try {
            if (string != null) {
                MessageDigest hash = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so the same string can hash
                // differently where that default differs.
                hash.update(string.getBytes());
                byte[] bytes = hash.digest();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bytes.length; i++) {
                    // %02x prints a negative byte as its unsigned value, so -1 becomes ff and 10
                    // becomes 0a; that gives two digits per byte and 32 for the 16-byte digest.
                    builder.append(String.format("%02x", bytes[i]));
                }
                return builder.toString();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Returns null for a null, missing or directory path and on any read error.
     */
    public static String md5(File file) {
        try {
            if (file != null && file.exists() && file.isFile()) {
                MessageDigest hash = MessageDigest.getInstance("MD5");
                FileInputStream source = new FileInputStream(file);
                int length = 256 * 1024;
                // A zero-length buffer would never reach end of stream, so empty files use the full size
                byte[] buffer = new byte[file.length() > 0 && file.length() < length ? (int) file.length() : length];
                int read = -1;
                try {
                    while ((read = source.read(buffer)) != -1) {
                        hash.update(buffer, 0, read);
                    }
                } finally {
                    // Closed in finally, so the file is released even when a read throws.
                    source.close();
                }
                byte[] bytes = hash.digest();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bytes.length; i++) {
                    builder.append(String.format("%02x", bytes[i]));
                }
                return builder.toString();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Reads the stream to its end and closes it afterwards, so the caller must not reuse it; a
     * null stream makes read throw, which is caught and gives null.
     */
    public static String md5(InputStream stream) {
        try {
            MessageDigest hash = MessageDigest.getInstance("MD5");
            int length = 256 * 1024;
            byte[] buffer = new byte[length];
            int read = -1;
            try {
                while ((read = stream.read(buffer)) != -1) {
                    hash.update(buffer, 0, read);
                }
            } finally {
                stream.close();
            }
            byte[] bytes = hash.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                builder.append(String.format("%02x", bytes[i]));
            }
            return builder.toString();
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Keeps hex characters 8 to 23 of the full digest, the middle 16 of 32; a null from md5 passes
     * through as null.
     */
    public static String md5Short(String string) {
        try {
            String md5 = md5(string);
            if (md5 != null && md5.length() == 32) {
                return md5.substring(8, 8 + 16);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static String md5Short(File file) {
        try {
            String md5 = md5(file);
            if (md5 != null && md5.length() == 32) {
                return md5.substring(8, 8 + 16);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static String md5Short(InputStream stream) {
        try {
            String md5 = md5(stream);
            if (md5 != null && md5.length() == 32) {
                return md5.substring(8, 8 + 16);
            }
        } catch (Exception ignore) {
        }
        return null;
    }
}
