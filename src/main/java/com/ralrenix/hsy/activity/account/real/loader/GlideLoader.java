/*
 * Implements the image picker's ImageLoader so each picked image path is fetched by Glide, bound
 * to the target view's own context, and shown in that view.
 */
package com.ralrenix.hsy.activity.account.real.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Loads the image picker's thumbnails with Glide.
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }
}
