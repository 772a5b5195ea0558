/*
 * Glide target that receives the downloaded image as a file and shows it in a
 * SubsamplingScaleImageView by its file path.
 */
package com.selnevio.recordereditor;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * Holds the image view to fill when a file arrives.
 */
class ViewImageTarget extends SimpleTarget<File> {
    /**
     * Only onResourceReady is overridden, so nothing is set on this view when a download fails or
     * is cleared.
     */
    final SubsamplingScaleImageView imageView;
    final ViewImageActivity activity;

    ViewImageTarget(ViewImageActivity activity, SubsamplingScaleImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(File file, Transition<? super File> transition) {
        // The file's absolute path becomes the image source of the view given at construction.
        this.imageView.setImage(ImageSource.uri(file.getAbsolutePath()));
    }
}
