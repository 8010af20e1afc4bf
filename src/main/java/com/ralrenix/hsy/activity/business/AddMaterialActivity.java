/*
 * Attaches one image to the application named by the applyId extra and submits it under a typed
 * name. Tapping the file area opens a bottom dialog for camera or gallery. Either result goes
 * through the system crop activity into crop.jpg, and the cropped image is then scaled,
 * PNG-encoded and uploaded by uploadFile. A successful upload stores the returned path in both
 * path and creditDoc, and confirm calls submit only once these are set and a name is typed.
 * imageUri carries the image between steps: camera sets it, each crop request repoints it, and the
 * crop result reads it.
 */
package com.ralrenix.hsy.activity.business;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.business.model.CreditDoc;
import com.ralrenix.hsy.utils.BitmapUtils;
import com.ralrenix.hsy.utils.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_material)
public class AddMaterialActivity extends BaseActivity {

    public Dialog bottomDialog;

    /**
     * Collects the document fields: uploadFile sets the picture path, and submit fills the rest
     * and serializes the object.
     */
    CreditDoc creditDoc = new CreditDoc();

    /**
     * Request codes used with startActivityForResult, which onActivityResult switches on to run
     * the next step.
     */
    public static final int PHOTO_REQUEST_CAREMA = 1;// 拍照

    public static final int PHOTO_REQUEST_ALBUM = 0;// 从相册中选择

    public static final int CROP_PHOTO = 2; //裁剪

    /**
     * Points at the camera output while capturing and is repointed at crop.jpg when each crop
     * starts, so CROP_PHOTO decodes the crop output and not the original photo.
     */
    public Uri imageUri;// 调用相机的uri类对象

    @ViewInject(R.id.file_image)
    ImageView file_image;

    @ViewInject(R.id.file_text)
    TextView file_text;

    @ViewInject(R.id.file_layout)
    private LinearLayout file_layout;

    @ViewInject(R.id.material_name)
    EditText material_name;

    private String applyId;

    /**
     * Null until an upload succeeds; the confirm button checks it together with creditDoc's
     * picture.
     */
    String path;

    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;

    /**
     * Static, so all instances share it. It is named from the capture time to the second, so two
     * captures within one second get the same name.
     */
    public static File tempFile; // 照相机使用的临时文件

    /**
     * True only when the state equals MEDIA_MOUNTED, so a read-only mount does not count.
     */
    public static boolean hasSdcard() { // 判断是否存在sd卡

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    // 选择拍照和选择相册
    public void Chose(){
        // Builds and shows a new chooser dialog on each call; each button starts its own flow and
        // then closes the dialog.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_content_circle, null);
        // Inflated with no parent, the view has no layout params until setContentView attaches it,
        // so this call must come before getLayoutParams and the cast below.
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView
                .getLayoutParams();
        // The content spans the screen width less 16dp with 8dp below it; if dp2px gives 48 px for
        // 16dp, a 1080 px screen yields 1032 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels
                - DensityUtils.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtils.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        TextView camera_btn = (TextView)contentView.findViewById(R.id.camera_btn);
        TextView album_btn = (TextView)contentView.findViewById(R.id.album_btn);

        camera_btn.setOnClickListener(view -> {
            camera();
            bottomDialog.cancel();
        });

        album_btn.setOnClickListener(view ->{
            // Limits the pick to images in external media; the chosen URI comes back in data under
            // PHOTO_REQUEST_ALBUM.
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
            intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intentFromGallery, PHOTO_REQUEST_ALBUM);
            bottomDialog.cancel();
        });
    }

    // 调用摄像头
    public void camera() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // 创建一个意图
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // When storage is not mounted, the intent goes out with no EXTRA_OUTPUT and imageUri keeps
        // whatever value it held before.
        if (hasSdcard()) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            // 在外部存储根目录创建临时文件
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            // Below API 24 a plain file URI is given to the camera. From 24 on, a MediaStore row
            // is inserted with the file path as its DATA column and its content URI is used
            // instead, because file URIs can't be passed to other apps there.
            if (currentapiVersion < 24) {
                // 从文件中创建uri
                imageUri = Uri.fromFile(tempFile);
            } else {
                // 兼容7.0
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                // Any result other than PERMISSION_GRANTED, which is 0, stops here with a toast,
                // and the camera is not launched.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    Toast.makeText(getApplicationContext(), "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // 跳转页面
        this.startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAREMA);
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. The buffer is presized to the
     * uncompressed size, for example 640000 bytes for a 400 by 400 bitmap at 4 bytes per pixel,
     * and the stream grows if the output needs more.
     */
    public byte[] getBytesByBitmap(Bitmap bitmap){
        // 字节数组输出流 该类实现了一个输出流，其中的数据被写入一个 byte 数组
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
                // 返回 Bitmap 中位图数据的最小字节数
                bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);//压缩格式，质量100，输出流
        byte[] byteArray = byteArrayOutputStream.toByteArray();//转换成字节数组
        return byteArray;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("--resultCode--", "onActivityResult: "+resultCode);

        // The steps chain: a camera or gallery result starts a crop, and only a successful crop
        // decodes and uploads. A step that does not return RESULT_OK ends the chain with nothing
        // changed.
        switch (requestCode) {

            case PHOTO_REQUEST_CAREMA:
                if(resultCode != RESULT_OK){
                    return;
                }
                // The camera returns no data here; the crop reads the photo from the imageUri set
                // in camera(), and imageUri is overwritten with the crop target only after
                // setDataAndType has used it.
                Intent intent_circle = new Intent("com.android.camera.action.CROP");

                intent_circle.setDataAndType(imageUri, "image/*");
                intent_circle.putExtra("scale", true);

                File writeImage = new File(Environment.getExternalStorageDirectory(), "crop.jpg");//创建File对象用于存储裁剪后的图片
                imageUri = Uri.fromFile(writeImage);
                intent_circle.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent_circle, CROP_PHOTO);
                break;

            case PHOTO_REQUEST_ALBUM:
                if(resultCode != RESULT_OK){
                    return;
                }

                Intent intent_galary = new Intent("com.android.camera.action.CROP");


                // For a gallery pick the crop source is the URI returned in data, not imageUri.
                Uri uri = data.getData();

                intent_galary.setDataAndType(uri, "image/*");
                intent_galary.putExtra("scale", true);

                // 裁剪结果写入外部存储根目录下的crop.jpg
                File writeImage2 = new File(Environment.getExternalStorageDirectory(), "crop.jpg");//创建File对象用于存储裁剪后的图片
                imageUri = Uri.fromFile(writeImage2);
                intent_galary.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(intent_galary, CROP_PHOTO);
                break;

            case CROP_PHOTO:

                if(resultCode != RESULT_OK){
                    return;
                }
                // If crop.jpg can't be opened, the catch prints the error and nothing is uploaded.
                try {
                    Bitmap bitmap;
                    // 解析输入流 将其转换为Bitmap
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));

                    Bitmap bitmapNew = BitmapUtils.scaleBitmap(bitmap, 400, 400);

                    // 清除缓存图片，加载新的图片
                    // 清除缓存的图片文件
                    x.image().clearCacheFiles();
                    // 清除内存中的缓存
                    x.image().clearMemCache();
                    uploadFile(bitmapNew);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("上传材料");

        // Read once here; it is parsed to an integer only when submit runs.
        applyId = this.getIntent().getStringExtra("applyId");

        file_layout.setOnClickListener(view -> {
            Chose();
        });

        btn_confirm.setOnClickListener(view -> {
            // Checks the name first, then the upload; both creditDoc's picture and path must be
            // non-null, and only the success branch of uploadFile sets them.
            if(material_name.getText().toString().length() <= 0){
                Toast.makeText(view.getContext(),"请填写材料名", Toast.LENGTH_LONG).show();
            }else{
                if(creditDoc.getAttachments_pic() == null || path == null){
                    Toast.makeText(view.getContext(),"请上传材料", Toast.LENGTH_LONG).show();
                }else {
                    submit();
                }
            }
        });
    }

    /**
     * Fills the remaining CreditDoc fields, with attachments_file and introduction as empty
     * strings, converts the object with fastjson and posts it as one JSON string under
     * docJsonObject with the Token header. Both timeouts are 60*600, which is 36000. A null or
     * non-numeric applyId throws from parseInt before any request is built.
     */
    public void submit(){

        creditDoc.setApplyId(Integer.parseInt(applyId));
        creditDoc.setAttachments_file("");
        creditDoc.setDocumentName(material_name.getText().toString());
        creditDoc.setIntroduction("");
        JSONObject object = (JSONObject) JSON.toJSON(creditDoc);
        RequestParams params = new RequestParams("https://api.service.example/credit/create_apply_doc");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("docJsonObject",object.toString());
        // 设置超时时间
        params.setConnectTimeout(60*600);
        // 设置读取超时时间
        params.setReadTimeout(60*600);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject object = JSON.parseObject(result);
                    JSONObject data = object.getJSONObject("data");
                    // Success is read from status nested under data. Status 1 sets result code 1
                    // for the caller and finishes; any other status shows the message and finishes
                    // without setting a result.
                    if(data.getInteger("status") == 1){
                        Toast.makeText(AddMaterialActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                            setResult(1,intent);
                        finish();
                    }else{
                        Toast.makeText(AddMaterialActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sends the bitmap as PNG bytes in a multipart file field with no content type, using the same
     * timeouts and Token header as submit. On data.status 1 the icon and label switch to success
     * and the returned path goes into path and creditDoc. Otherwise they show failure, and any
     * path from an earlier upload is kept.
     */
    public void uploadFile(Bitmap bitmapNew){

        RequestParams params = new RequestParams("https://api.service.example/credit/up_avatar");
        params.setHeader("Authorization", Token);
        // 设置超时时间
        params.setConnectTimeout(60*600);
        // 设置读取超时时间
        params.setReadTimeout(60*600);
        params.addBodyParameter("file",getBytesByBitmap(bitmapNew),null);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = JSON.parseObject(result);
                    Log.d("--反馈结果--", "onSuccess: "+object);
                    JSONObject data = object.getJSONObject("data");
                    if(data.getInteger("status") == 1){
                        file_image.setImageResource(R.mipmap.uploading_success);
                        file_text.setText("上传成功");
                        path = data.getString("path");
                        creditDoc.setAttachments_pic(path);
                    }else{
                        file_image.setImageResource(R.mipmap.uploading_error);
                        file_text.setText("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

}
