/*
 * Full-screen viewer for one image that xUtils loads from the "avatar" intent extra; tapping the
 * image finishes the activity.
 */
package com.ralrenix.hsy.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralrenix.hsy.R;

import org.xutils.x;

/**
 * Shows one picture (extra "avatar": URL or file path) over the whole screen; a tap closes it.
 */
public class BigImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls cannot move
        // below it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_image);
        ImageView imageView = findViewById(R.id.big_image);
        x.image().bind(imageView, getIntent().getStringExtra("avatar"));
        imageView.setOnClickListener(v -> finish());
    }
}
