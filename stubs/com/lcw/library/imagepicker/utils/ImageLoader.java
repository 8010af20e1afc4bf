// Stand-in for the image picker library (com.lcw.library.imagepicker 2.x): only the members this app calls.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/** Loads a picture from a local path into a thumbnail; the app supplies it (GlideLoader). */
public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);
}
