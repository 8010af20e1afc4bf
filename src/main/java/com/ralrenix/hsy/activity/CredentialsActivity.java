/*
 * Collects photos of the front and back of an identity card and uploads them, while showing the
 * existing real-name details. onCreate makes both image views clickable and requests the member
 * record, which CredentialsInfoCallback writes into the name and number fields. Tapping an image
 * opens the camera with request code 1 (front) or 2 (back). A successful shot goes to the system
 * crop action with code 3 or 4, and the cropped file is decoded into the matching view. onOk reads
 * both cropped files again, scales them, turns them into base64 data-URI strings, and posts them
 * for CredentialsUploadCallback.
 */
package com.ralrenix.hsy.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改实名信息界面
 */
@ContentView(R.layout.activity_credentials)
public class CredentialsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public so CredentialsInfoCallback can fill it, and certificateNoEdit, from the member
     * record.
     */
    @ViewInject(R.id.real_name)
    public EditText realNameEdit;

    @ViewInject(R.id.certificateNo)
    public EditText certificateNoEdit;

    @ViewInject(R.id.certificateZ)
    public ImageView frontImage; // 正面

    @ViewInject(R.id.certificateF)
    public ImageView backImage; //反面

    /**
     * Front and back share this field. Each capture replaces it, and the crop request that follows
     * reads it.
     */
    public Uri captureUri;

    /**
     * Each is set only when its crop is started. While either is still null, onOk's decode throws
     * and falls into its catch, which shows the prompt toast.
     */
    public Uri frontCropUri; // zcrop.jpg
    public Uri backCropUri; //fcrop.jpg

    /**
     * 拍照存储的照片
     */
    public static File photoFile;

    /**
     * 判断是否插入了SD卡
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED, so a read-only mount counts as no card.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * code is the request code that onActivityResult switches on: 1 for the front and 2 for the
     * back.
     */
    public void startCapture(int code) {
        Uri mCapturedImageURI;
        // 获取系统版本
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (hasSdcard()) {
            // The name is a timestamp to the second, so two shots within one second map to the
            // same file name.
            String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            photoFile = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
            if (currentapiVersion < 24) {
                // 从文件中创建uri
                mCapturedImageURI = Uri.fromFile(photoFile);
            } else {
                //兼容android7.0 使用共享文件的形式
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                //检查是否有存储权限，以免崩溃
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Returns before any activity starts. No camera opens and captureUri keeps its
                    // old value.
                    Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                mCapturedImageURI = this.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues);

            }
            // Only set when storage is mounted. Otherwise the camera starts with no EXTRA_OUTPUT,
            // and the later crop reads whatever captureUri held before.
            captureUri = mCapturedImageURI;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        }
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes come in pairs: 1, then crop, then 3 for the front; 2, then crop, then 4
        // for the back.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    Intent intent1 = new Intent("com.android.camera.action.CROP");
                    intent1.setDataAndType(captureUri, "image/*");
                    intent1.putExtra("scale", true);
                    // Each back crop writes the same fixed file in the storage root, so a new crop
                    // replaces the previous one.
                    backCropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "fcrop.jpg"));
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, backCropUri);
                    startActivityForResult(intent1, 4);
                }
                break;
            case 4:
                try {
                    if (resultCode == RESULT_OK) {
                        // If the crop is cancelled or decoding fails, the previous image stays.
                        // Exceptions are swallowed without a message.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(backCropUri));
                        backImage.setImageBitmap(bitmap);
                    }
                } catch (Exception ex) {
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    Intent intent1 = new Intent("com.android.camera.action.CROP");
                    intent1.setDataAndType(captureUri, "image/*");
                    intent1.putExtra("scale", true);
                    frontCropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "zcrop.jpg"));
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, frontCropUri);
                    startActivityForResult(intent1, 3);
                }
                break;
            case 3:
                try {
                    if (resultCode == RESULT_OK) {
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(frontCropUri));
                        frontImage.setImageBitmap(bitmap);
                    }

                } catch (Exception ex) {
                }
                break;
        }
    }


    public void onCancel(View view) {
        setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Maps each image view to its capture request code, which decides which side the later
        // crop fills.
        switch (v.getId()) {
            case R.id.certificateF:
                startCapture(2);
                break;
            case R.id.certificateZ:
                startCapture(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("上传身份照片");

        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // Requests the member record. CredentialsInfoCallback fills the public name and ID-number
        // fields from the reply.
        RequestParams params = new RequestParams("https://api.shop.example/member");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        org.xutils.x.http().post(params, new CredentialsInfoCallback(this));
    }

    public void onOk(View view) {
        try {
            // Both cropped files must be readable. If either is missing, the exception lands in
            // the catch below, and nothing is posted.
            Bitmap bitmapZ = BitmapFactory.decodeStream(getContentResolver().openInputStream(frontCropUri));
            // Each side is scaled by BitmapUtils.zoomBitmap with 600 and 350 before encoding.
            bitmapZ = BitmapUtils.zoomBitmap(bitmapZ, 600, 350);
            Bitmap bitmapF = BitmapFactory.decodeStream(getContentResolver().openInputStream(backCropUri));
            bitmapF = BitmapUtils.zoomBitmap(bitmapF, 600, 350);

            // Each image is sent as a data-URI string: the PNG prefix followed by the text from
            // BitmapUtils.bitmapToBase64.
            String base64Z = "data:image/png;base64," + BitmapUtils.bitmapToBase64(bitmapZ);
            String base64F = "data:image/png;base64," + BitmapUtils.bitmapToBase64(bitmapF);

            Log.d("base64Z", base64Z);
            Log.d("base64F", base64F);

            RequestParams params = new RequestParams("https://api.shop.example/member/speupload");
            params.setHeader("Authorization", Token);
            params.setConnectTimeout(36000);
            params.addBodyParameter("images1", base64Z);
            params.addBodyParameter("images2", base64F);
            params.setReadTimeout(36000);
            org.xutils.x.http().post(params, new CredentialsUploadCallback(this));
        } catch (Exception e) {
            Log.e("CredentialsActivity", "onOk", e);
            Toast.makeText(this, "请先拍摄并裁剪身份证正反面照片", Toast.LENGTH_SHORT).show();
        }
    }
}
