/*
 * Maps a cloud-disk file to a drawable by the text after the last dot in its name. The name is
 * lower-cased first, so PHOTO.JPG and photo.jpg match the same case.
 */
package com.elnoren.mobile.clouddisk;

import android.content.Context;

import com.elnoren.mobile.R;

import java.util.Locale;

/**
 * Picks the icon of a cloud-disk file by the kind its name's extension tells.
 */
public class CloudDiskIconResolver {

    public static int getIcon(Context context, AttCloudDiskFile file) {
        // A null name becomes empty and falls through to the generic icon. Locale.ROOT keeps
        // lower-casing the same whatever the device's locale.
        String name = file.getName() == null ? "" : file.getName().toLowerCase(Locale.ROOT);
        // lastIndexOf gives -1 when there is no dot, so the whole name is used. "readme" stays
        // "readme" and "archive.tar.gz" gives "gz", and both get the other icon.
        String suffix = name.substring(name.lastIndexOf('.') + 1);
        switch (suffix) {
            case "doc": case "docx": case "txt": case "xls": case "xlsx": case "ppt": case "pptx":
                return R.drawable.ic_cloud_file_doc;
            case "pdf":
                return R.drawable.ic_cloud_file_pdf;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.ic_cloud_file_image;
            case "mp3": case "wav": case "amr": case "aac": case "m4a":
                return R.drawable.ic_cloud_file_audio;
            case "mp4": case "avi": case "mov": case "mkv": case "flv": case "3gp":
                return R.drawable.ic_cloud_file_video;
            case "zip": case "rar": case "7z":
                return R.drawable.ic_cloud_file_zip;
            default:
                return R.drawable.ic_cloud_file_other;
        }
    }
}
