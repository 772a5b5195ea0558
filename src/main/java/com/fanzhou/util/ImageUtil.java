/*
 * Glide helper for image views, plus a rewriter that asks the image server for a resized copy by
 * editing the URL.
 */
package com.fanzhou.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.regex.Pattern;

public class ImageUtil {

    /** A size token of the image server, e.g. 100_150cQ50. */
    private static final Pattern SIZE_TOKEN = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*");

    /**
     * Loads {@code url} into {@code imageView}, showing {@code placeholderRes} until it arrives and
     * when it fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // The same resource serves as placeholder and error image, so a failed load looks the same
        // as one still in progress.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * Asks the image server for a {@code width} x {@code height} copy: the "origin" segment, or the
     * size token already in a "star3" URL, becomes {@code width_height} with c (mode 1, cropped) or f
     * (fitted) and Q50. Other URLs come back unchanged.
     */
    public static String getResizedUrl(String url, int width, int height, int mode) {
        // For 200, 300 and mode 1 this is 200_300cQ50; any other mode gives 200_300fQ50.
        String size = width + "_" + height + (mode == 1 ? "c" : "f") + "Q50";
        if (url.contains("origin")) {
            // String.replace changes every occurrence of "origin", not just the first.
            return url.replace("origin", size);
        }
        if (url.contains("star3")) {
            // Only the first match of SIZE_TOKEN changes: .../star3/100_150cQ50/a.jpg becomes
            // .../star3/200_300cQ50/a.jpg.
            return SIZE_TOKEN.matcher(url).replaceFirst(size);
        }
        return url;
    }
}
