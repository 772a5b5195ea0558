/*
 * Displays one image: it reads a path or URL from the EXTRA_PATH extra, has Glide download it to a
 * file, and hands that file to a ViewImageTarget, which loads it into the zoomable image view.
 */
package com.selnevio.recordereditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Shows the image whose path or URL the intent carries.
 */
public class ViewImageActivity extends AppCompatActivity {

    /**
     * Extra key that the editor sets when it opens an image item.
     */
    static final String EXTRA_PATH = "path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        SubsamplingScaleImageView imageView = findViewById(R.id.view_image);
        findViewById(R.id.view_image_back).setOnClickListener(new ViewImageBackListener(this));
        Glide.with(this).download(getIntent().getStringExtra(EXTRA_PATH)).into(new ViewImageTarget(this, imageView));
    }
}
