// Stand-in for the image picker library (com.lcw.library.imagepicker 2.x): only the members this app calls.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Options for the next picking screen, set in a chain and then start(activity, requestCode).
 * The screen returns the chosen paths under EXTRA_SELECT_IMAGES.
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    /** The options of the screen started last, read by that screen. */
    public static ImagePicker current;

    public String title;
    public boolean showCamera, showImage = true, showVideo = true, singleType;
    public int maxCount = 1;
    public ImageLoader imageLoader;
    public ArrayList<String> imagePaths;

    /** Each chain starts from the default options. */
    public static ImagePicker getInstance() {
        // A new object per call, so options never carry over from an earlier chain as they can
        // with the library's one shared instance.
        return new ImagePicker();
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /** Images and videos may not be mixed in one selection. */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Paths shown as already selected. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    /** This picker returns the files as they are: it neither crops nor compresses. */
    public ImagePicker setCrop(boolean crop) {
        return this;
    }

    public ImagePicker setCircleCrop(boolean circleCrop) {
        return this;
    }

    public ImagePicker setCompress(boolean compress) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        current = this;
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
