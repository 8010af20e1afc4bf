// Stand-in for the image picker library (com.lcw.library.imagepicker 2.x): only the members this app calls.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the pictures (and videos) stored on the device under DCIM and Pictures, newest first;
 * the user ticks up to maxCount of them, or takes a photo, and the paths go back to the caller.
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private final ArrayList<String> selected = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private ImagePicker picker;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.current != null ? ImagePicker.current : ImagePicker.getInstance();
        if (picker.title != null) setTitle(picker.title);
        if (picker.imagePaths != null) selected.addAll(picker.imagePaths);
        // Pictures are found here by walking the DCIM and Pictures folders on disk, whereas the
        // library queries the device's media store.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (picker.showCamera) {
            Button camera = new Button(this);
            camera.setText("拍摄照片");
            camera.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
            root.addView(camera);
        }
        final int size = (int) (64 * getResources().getDisplayMetrics().density);
        final ArrayAdapter<File> adapter = new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                ImageView thumb = new ImageView(getContext());
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                CheckBox check = new CheckBox(getContext());
                check.setClickable(false);
                check.setFocusable(false);
                check.setText(files.get(position).getName());
                check.setChecked(selected.contains(files.get(position).getPath()));
                row.addView(check);
                if (picker.imageLoader != null) picker.imageLoader.loadImage(thumb, files.get(position).getPath());
                return row;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            toggle(files.get(position).getPath());
            adapter.notifyDataSetChanged();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        confirm = new Button(this);
        confirm.setOnClickListener(v -> finishWith(selected));
        root.addView(confirm);
        setContentView(root);
        showCount();
    }

    private void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else if (isVideo(child.getName()) ? picker.showVideo
                    : picker.showImage && child.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) {
                files.add(child);
            }
        }
    }

    private static boolean isVideo(String name) {
        return name.toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm)");
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= picker.maxCount) {
            Toast.makeText(this, "最多只能选择" + picker.maxCount + "个", Toast.LENGTH_SHORT).show();
        } else if (picker.singleType && !selected.isEmpty() && isVideo(selected.get(0)) != isVideo(path)) {
            Toast.makeText(this, "图片和视频不能同时选择", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        showCount();
    }

    private void showCount() {
        confirm.setText("确定(" + selected.size() + "/" + picker.maxCount + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        // Without an output file the camera hands back its picture as a bitmap: store it as a JPEG.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        // The library hands the camera an output file through a FileProvider and returns that
        // full-size photo; this stub saves only the small bitmap the camera puts in the data
        // extra.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        finishWith(paths);
    }
}
