/*
 * Files a complaint for the order and merchant ids passed in the launching Intent. On create it
 * loads complaint categories into the spinner and keeps the chosen category number in a Complaint
 * model. Tapping the image opens a bottom sheet to take a photo or pick one. The picture is
 * cropped, scaled, uploaded, and the returned server path is stored on the model. Submit needs
 * non-empty text and an uploaded image before it posts the model as JSON. imageUri carries the
 * pending image location through the camera, crop and result steps and is saved across recreation.
 */
package com.ralrenix.hsy.activity.complaint;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.complaint.model.Complaint;
import com.ralrenix.hsy.utils.BitmapUtils;
import com.ralrenix.hsy.utils.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_complaint)
public class AddComplaintActivity extends BaseActivity {

    /**
     * These are request codes for onActivityResult; the gallery intent in Chose passes the literal
     * 0, which equals PHOTO_REQUEST_ALBUM.
     */
    public static final int PHOTO_REQUEST_ALBUM = 0;
    public static final int PHOTO_REQUEST_CAREMA = 1;
    public static final int CROP_PHOTO = 2;
    /**
     * It is kept in a field so the click handlers built in Chose can cancel it.
     */
    public Dialog bottomDialog;
    /**
     * Set in camera() and moved to the crop target before each crop, then read when the crop
     * result arrives.
     */
    public Uri imageUri;

    /**
     * Holds the selected category number as text from the server's num field.
     */
    private String type;
    /**
     * Created in onCreate and filled in steps: order and merchant ids, then category, then image
     * path, and finally the content text at submit.
     */
    private Complaint complaint;

    private String orderId;
    private String merchId;

    public void Chose() {
        //创建弹出底部弹出框的时候的样式
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        // Content is set before the layout params are read so they exist; they are then widened to
        // screen width minus 16 dp and lifted 8 dp from the bottom.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtils.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        //启动相机程序
        TextView tv = (TextView) contentView.findViewById(R.id.camera_btn);
        // This starts the camera flow and closes the sheet, but camera() returns without starting
        // anything when storage permission is missing.
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                camera();
                bottomDialog.cancel();
            }
        });
        TextView tv1 = (TextView) contentView.findViewById(R.id.album_btn);
        tv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK over external images lets the user choose an existing picture, and
                // its result arrives with request code 0 and is sent on to crop.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 0);
                bottomDialog.cancel();
            }
        });
    }

    @ViewInject(R.id.complaintType)
    private Spinner complaintType;

    @ViewInject(R.id.complaintContent)
    private EditText complaintContent;

    @ViewInject(R.id.complaintAvatar)
    private ImageView complaintAvatar;

    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;

    public void addComplaint() {

        // The content text is copied into the model only at submit time, because the other fields
        // were set earlier.
        complaint.setComplaintContent(complaintContent.getText().toString());

        // fastjson turns the model's properties into a JSON object, which is sent as the single
        // complaint form field.
        JSONObject cObj = (JSONObject) JSON.toJSON(complaint);

        RequestParams params = new RequestParams("https://api.example/complaint/add_complaint");
        // Token is inherited, not declared here; every request in this class sends it as the
        // Authorization header.
        params.setHeader("Authorization", Token);
        params.addBodyParameter("complaint", cObj.toJSONString());
        // Both timeouts are 36000 ms, i.e. 36 seconds, as in the other two requests here.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject outer = JSON.parseObject(s);
                    Log.d("--------", "onSuccess: " + outer);
                    JSONObject inner = outer.getJSONObject("data");
                    Integer status = inner.getInteger("status");
                    // Status 1 closes the screen; the server message is toasted whenever parsing
                    // succeeds, and any parse failure, such as a missing data object, is only
                    // printed.
                    if (status == 1) {
                        finish();
                    }
                    Toast.makeText(AddComplaintActivity.this, inner.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    public void camera() {
        // The API level decides the output Uri: below 24 a plain file Uri, from 24 on a MediaStore
        // content Uri.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // 激活相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSdcard()) {
            // The name is the time to the second, so two shots in the same second map to the same
            // file in the storage root.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                    "yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    filename + ".jpg");
            // From API 24 a file Uri may not be handed to another app, so the path is registered
            // with MediaStore and its content Uri is used instead.
            if (currentapiVersion < 24) {
                // 从文件中创建uri
                imageUri = Uri.fromFile(tempFile);
            } else {
                //兼容android7.0 使用共享文件的形式
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                //检查是否有存储权限
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
            }
            // EXTRA_OUTPUT is set only when storage is mounted; otherwise the camera starts with
            // no output location.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);

    }

    //判断sdcard是否被挂载
    public static boolean hasSdcard() {
        // MEDIA_MOUNTED means external storage is present with read and write access.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    //照片转byte数据
    public byte[] getBytesByBitmap(Bitmap bitmap) {
        // The stream is pre-sized to the bitmap's raw byte count; PNG is lossless, so the quality
        // value 100 has no effect.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Because it is static, the last camera file is shared by every instance of this activity.
     */
    public static File tempFile;


    /**
     * Asks the server for the categories of the given dictionary name and fills the spinner with
     * each entry's name, so spinner positions match indices in the returned data array.
     */
    public void initSpinner() {
        RequestParams params = new RequestParams("https://api.example/complaint/dict_type");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("dictName", "申请投诉");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject outer = JSON.parseObject(s);
                    JSONArray data = outer.getJSONArray("data");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject inner = data.getJSONObject(i);
                        String name = inner.getString("name");
                        list.add(name);
                    }
                    ArrayAdapter<String> spaA = new ArrayAdapter<>(AddComplaintActivity.this, android.R.layout.simple_spinner_item, list);
                    spaA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    complaintType.setAdapter(spaA);
                    // The first entry is selected and stored at once so a complaint has a category
                    // even if the spinner is never touched; an empty list throws on entry 0 and
                    // lands in the catch below.
                    complaintType.setSelection(0, true);
                    type = data.getJSONObject(0).getString("num");
                    // num arrives as text and is parsed to the model's int, e.g. 3 from "3".
                    complaint.setType(Integer.parseInt(type));

                    complaintType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // A position maps straight to a data index because the name list
                                // was built in the same order.
                                type = data.getJSONObject(position).getString("num");
                                complaint.setType(Integer.parseInt(type));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flow has three steps: an album or camera result starts a crop into crop.jpg, and the
        // crop result is decoded, scaled and uploaded.
        Log.d("--resultCode--", "onActivityResult: " + resultCode);
        switch (requestCode) {
            case PHOTO_REQUEST_ALBUM:
                // A cancelled pick returns here before data.getData() is read.
                if (resultCode != RESULT_OK) {
                    return;
                }
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(data.getData(), "image/*");
                intent.putExtra("scale", true);
                // The crop always writes crop.jpg, so each crop overwrites the last; imageUri
                // moves to it so the CROP_PHOTO branch reads the cropped file.
                File file = new File(Environment.getExternalStorageDirectory(), "crop.jpg");

                imageUri = Uri.fromFile(file);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(intent, CROP_PHOTO);
                break;
            case PHOTO_REQUEST_CAREMA:
                if (resultCode != RESULT_OK) {
                    return;
                }
                Intent intent1 = new Intent("com.android.camera.action.CROP");
                // The source is the imageUri that camera() gave the camera, read here before the
                // next lines replace it with the crop target.
                intent1.setDataAndType(imageUri, "image/*");
                intent1.putExtra("scale", true);
                File file1 = new File(Environment.getExternalStorageDirectory(), "crop.jpg");
                imageUri = Uri.fromFile(file1);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent1, CROP_PHOTO);
                break;
            case CROP_PHOTO:
                // A cancelled crop is ignored, and the previous image and path stay as they were.
                if (resultCode == RESULT_OK) {
                    try {
                        //根据上面设置保存的uri对图片进行读取并展示
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        // BitmapUtils.scale is called with 400 by 400 before the upload.
                        bitmap = BitmapUtils.scale(bitmap, 400, 400);
                        x.image().clearCacheFiles();
                        x.image().clearMemCache();
                        // The image view is updated only when the upload reports success.
                        updateAvatar(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请投诉");
        // The model must exist before initSpinner, whose callback writes the category into it.
        complaint = new Complaint();
        orderId = getIntent().getStringExtra("orderId");
        merchId = getIntent().getStringExtra("merchId");
        complaint.setMerchId(merchId);
        complaint.setOrderId(orderId);
        // The activity can be recreated while the camera or crop app is in front, and the result
        // handler then needs the restored imageUri.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        initSpinner();

        btnSubmit.setOnClickListener(v -> {
            // Checks run in order: empty text first, then a missing or empty uploaded image path;
            // the complaint is sent only when both pass.
            if (complaintContent.getText().toString().length() <= 0) {
                Toast.makeText(v.getContext(), "请填写投诉内容", Toast.LENGTH_LONG).show();
            } else if (complaint.getComplaintAvatar() == null || complaint.getComplaintAvatar().length() <= 0) {
                Toast.makeText(v.getContext(), "请上传凭证", Toast.LENGTH_LONG).show();
            } else {
                addComplaint();
            }
        });

        complaintAvatar.setOnClickListener(v -> {
            Chose();
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    public void updateAvatar(Bitmap bitmap) {
        // Sends the bitmap as PNG bytes in the file field; on status 1 it stores the returned
        // path, which the submit check requires, and shows the bitmap.
        RequestParams params = new RequestParams("https://api.example/complaint/up_avatar");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        params.addBodyParameter("file", getBytesByBitmap(bitmap), null);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject def = JSON.parseObject(s);
                    Log.d("--反馈结果--", "onSuccess: " + def);
                    JSONObject data = def.getJSONObject("data");
                    Integer status = data.getInteger("status");
                    if (status == 1) {
                        complaint.setComplaintAvatar(data.getString("path"));
                        complaintAvatar.setImageBitmap(bitmap);
                    }
                    Toast.makeText(AddComplaintActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
