/*
 * Collects an enterprise's real-name verification: company name, registration number, legal
 * representative name, ID number and mobile, two dictionary-backed card-type spinners, and
 * certificate photos, then posts them as one JSON form field. onCreate starts both dictionary
 * requests, builds the photo slots and, when isReal is 2, preloads the earlier submission and
 * routes the submit button to the edit endpoint instead of the first-time endpoint. Photos arrive
 * either through ImagePicker (moreChose, then upFile as multipart) or through the bottom dialog
 * (chose, then camera or album, crop and a byte upload). Both paths write the server path into the
 * CertificatePicture whose type equals the shared id field. enterpriseAccount accumulates spinner
 * codes as they are chosen and receives the text fields only at submit time.
 */
package com.ralrenix.hsy.activity.real;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lcw.library.imagepicker.ImagePicker;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.member.adapter.MemberPictureAdapter;
import com.ralrenix.hsy.activity.member.model.CertificatePicture;
import com.ralrenix.hsy.activity.account.real.loader.GlideLoader;
import com.ralrenix.hsy.activity.real.model.Avatar;
import com.ralrenix.hsy.activity.real.model.EnterpriseAccount;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.util.DensityUtil;
import com.ralrenix.hsy.util.PasswordValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView annotation supplies the layout, and each ViewInject field below is bound
 * to the view with the given id.
 */
@ContentView(R.layout.activity_member_real)
public class MemberRealActivity extends BaseActivity {

    @ViewInject(R.id.idCardType)
    private Spinner idCardType;
    @ViewInject(R.id.enterpriseCardType)
    private Spinner enterpriseCardType;
    @ViewInject(R.id.enterpriseName)
    private EditText enterpriseName;
    @ViewInject(R.id.enterpriseRegistrationNo)
    private EditText enterpriseRegistrationNo;
    @ViewInject(R.id.legal)
    private EditText legal;
    @ViewInject(R.id.legalIdCardNo)
    private EditText legalIdCardNo;
    @ViewInject(R.id.mobile)
    private EditText mobile;
    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;
    @ViewInject(R.id.photographList)
    private ListView photographList;
    @ViewInject(R.id.refuseInfo)
    private TextView refuseInfo;

    /**
     * Created in onCreate before any request starts, because the spinner callbacks and loadReal
     * write card-type codes into it; sumbit and sumbitAgain fill the remaining fields and
     * serialize it with fastjson.
     */
    private EnterpriseAccount enterpriseAccount;
    /**
     * Read in parallel with titleName: index i becomes the slot's type, so type 0 is the first
     * certificate and type 1 the second. initPicture indexes titleName by pictureName's length, so
     * the two arrays must stay the same size.
     */
    private String[] pictureName = {"请上传营业执照", "请上传食品经营/生产许可证"};
    /**
     * The list the adapter displays; uploads and loadReal change its elements in place, and
     * submitting requires every element to have a non-null path.
     */
    private List<CertificatePicture> pictures;
    private String[] titleName = {"营业执照", "食品经营/生产许可证"};
    private MemberPictureAdapter adapter;
    public Dialog bottomDialog;
    /**
     * Slot type chosen by chose or moreChose; upload callbacks compare it with each picture's type
     * using equals, so an upload whose id matches no slot is shown as a toast but stored nowhere.
     */
    private Integer id;
    /**
     * Request code 4 must differ from the album, camera and crop codes 0, 1 and 2 so that
     * onActivityResult can tell the results apart.
     */
    public static final int REQUEST_SELECT_IMAGES_CODE = 0x04;
    private ArrayList<String> mImagePaths;
    /**
     * First holds the camera's output target and is then replaced by the crop output file, which
     * is what the CROP_PHOTO branch decodes.
     */
    public Uri imageUri;
    public static final int PHOTO_REQUEST_CAREMA = 1;
    public static final int PHOTO_REQUEST_ALBUM = 0;
    public static final int CROP_PHOTO = 2;
    public static File tempFile;
    /**
     * Last decoded crop; the upload callback reads this field when the response arrives, not when
     * the request was sent.
     */
    private Bitmap bitmap = null;
    /**
     * Filled from the userNo of the earlier submission in loadReal and copied into
     * enterpriseAccount only when non-empty.
     */
    private String userMO;


    /**
     * 压缩质量
     *
     * @param bitmap
     * @return
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        // Encodes once at quality 100, then, while the result is over 100 KB, clears the buffer,
        // re-encodes at the current quality and lowers it by 10. For example, a 300 KB first
        // result makes the loop encode at 100 again, then at 90, 80 and so on until it fits.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division decides the limit: 102,400 bytes gives 100 and stops the loop, while
        // 103,424 bytes gives 101 and continues.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        // Decoding the JPEG bytes back gives the caller a Bitmap that carries the quality loss;
        // its pixel dimensions stay the same.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap2 = BitmapFactory.decodeStream(bais, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap2;
    }

    /**
     * 先按比例缩放，再进行质量压缩
     *
     * @param ac
     * @param uri
     * @return
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        // The first decode only reads the dimensions (inJustDecodeBounds allocates no pixels) and
        // consumes the stream, which is why the Uri is opened a second time for the real decode.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // BitmapFactory reports -1 dimensions when it cannot decode the header, and in that case
        // no bitmap is produced.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f

        // Landscape images wider than 480 are sampled by width/480 and portrait images taller than
        // 800 by height/800, truncated. For example, 4000x3000 gives 8 and 3000x4000 gives 5.
        // Square images match neither branch and stay at 1. BitmapFactory rounds the sample size
        // down to a power of two, so 5 acts as 4.
        int be = 1;//be=1表示不缩放
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;

        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);//再次解析成bitmap
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /**
     * Returns true only for the mounted read-write state; read-only or removed storage returns
     * false.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * With storage mounted, the photo goes to a timestamped file in the external storage root.
     * That file is addressed through a file Uri below API 24 and through a new MediaStore row
     * carrying its path from API 24 on. Without mounted storage the intent is launched with no
     * EXTRA_OUTPUT, and imageUri keeps whatever value it had before.
     */
    public void camera() {
        //获取当前系统的android版本号
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard()) {
            // The name has one-second resolution, so two photos taken within the same second get
            // the same file name.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    filename + ".jpg");
            if (currentapiVersion < 24) {
                // 从文件中创建uri
                imageUri = Uri.fromFile(tempFile);
            } else {
                //兼容android7.0 使用共享文件的形式
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                //检查是否有存储权限，以免崩溃
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            //指定照片保存路径（SD卡）
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(cameraIntent, PHOTO_REQUEST_CAREMA);
    }

    /**
     * Records the target slot in id, then shows a bottom dialog whose camera and album buttons
     * each launch their activity and close the dialog; both results come back through
     * onActivityResult.
     */
    public void chose(Integer id_) {
        id = id_;
        Log.d("--点击--", "chose: " + id_);
        //创建对话框
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        //获取要显示的视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The dialog content spans the screen width minus 16 dp and sits 8 dp above the bottom
        // edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        TextView camera = (TextView) contentView.findViewById(R.id.camera_btn);
        TextView photo = (TextView) contentView.findViewById(R.id.album_btn);

        camera.setOnClickListener(view -> {
            camera();
            bottomDialog.cancel();
        });
        photo.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PHOTO_REQUEST_ALBUM);
            bottomDialog.cancel();
        });
    }

    /**
     * PNG is lossless, so the quality argument has no effect. The buffer starts at the bitmap's
     * raw pixel byte count.
     */
    public byte[] getBytesByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();

    }

    /**
     * Asks the dictionary endpoint for legal-representative ID types. Each element of data
     * supplies a display name for the spinner and a num code for enterpriseAccount, and the
     * spinner's position indexes the same JSON array, so list order and spinner order match. Parse
     * failures, including an empty array at getJSONObject(0), are caught and printed, leaving the
     * spinner without items.
     */
    public void getLeaglType() {
        RequestParams params = new RequestParams("https://api.service.example/complaint/dict_type");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("dictName", "法人证件类型");
        // Both timeouts are in milliseconds: 36 seconds each.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000); // 超时时间
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    final JSONArray jsonType = JSON.parseObject(result).getJSONArray("data");
                    List<String> lYer = new ArrayList<String>();
                    for (int i = 0; i < jsonType.size(); i++) {
                        lYer.add(jsonType.getJSONObject(i).getString("name"));
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MemberRealActivity.this, R.layout.spinner_item, lYer);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    idCardType.setAdapter(arrayAdapter);
                    idCardType.setSelection(0, true);
                    // The first entry's code is recorded right away, so enterpriseAccount has a
                    // value even if the user never touches the spinner.
                    enterpriseAccount.setIdCardType(jsonType.getJSONObject(0).getString("num"));
                    idCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            enterpriseAccount.setIdCardType(jsonType.getJSONObject(arg2).getString("num"));
                            arg0.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same flow as getLeaglType, but for enterprise certificate types, and the codes go to
     * enterpriseCardType.
     */
    public void getType() {
        RequestParams params = new RequestParams("https://api.service.example/complaint/dict_type");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("dictName", "证件类型");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000); // 超时时间
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    final JSONArray jsonType = JSON.parseObject(result).getJSONArray("data");
                    List<String> lYer = new ArrayList<String>();
                    for (int i = 0; i < jsonType.size(); i++) {
                        lYer.add(jsonType.getJSONObject(i).getString("name"));
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MemberRealActivity.this, R.layout.spinner_item, lYer);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    enterpriseCardType.setAdapter(arrayAdapter);
                    enterpriseCardType.setSelection(0, true);
                    enterpriseAccount.setEnterpriseCardType(jsonType.getJSONObject(0).getString("num"));
                    enterpriseCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            enterpriseAccount.setEnterpriseCardType(jsonType.getJSONObject(arg2).getString("num"));
                            arg0.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Builds one slot per pictureName entry with its type, prompt and title. Roles 8, 9, 10 and 2
     * get every slot, and any other role is reduced to type 0 only. The adapter is attached first
     * and receives the list at the end.
     */
    public void initPicture() {
        adapter = new MemberPictureAdapter(this);
        photographList.setAdapter(adapter);
        List<CertificatePicture> certificatePictures = new ArrayList<>();
        // Starts as an empty list, and it is replaced only by the branches below.
        pictures = new ArrayList<>();

        for (int i = 0; i < pictureName.length; i++) {
            CertificatePicture certificatePicture = new CertificatePicture();
            certificatePicture.setType(i);
            certificatePicture.setName(pictureName[i]);
            certificatePicture.setTitle(titleName[i]);
            certificatePictures.add(certificatePicture);
        }

        // frole is parsed as an integer for each comparison, so a non-numeric value throws
        // NumberFormatException here.
        if (Integer.parseInt(frole) == 8 || Integer.parseInt(frole) == 9 || Integer.parseInt(frole) == 10 || Integer.parseInt(frole) == 2) {
            pictures = certificatePictures;
        } else {
            // The stream filter needs API 24, which is why this branch checks the SDK version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pictures = certificatePictures.stream().filter(c -> c.getType() == 0).collect(Collectors.toList());
            }
        }
        adapter.setData(pictures);
    }

    /**
     * Null or empty input returns false before matching. Otherwise the input must be exactly 11
     * digits starting with 13x, 145/147/149, 15x other than 154, 18x, or
     * 170/171/173/175/176/177/178. For example, 13812345678 passes, while 15412345678 and the
     * 10-digit 1381234567 fail.
     */
    public boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Used only when resubmitting: fetches the stored enterpriseAccount and fills the form, the
     * rejection reason, both spinners and the slot paths. Any exception is caught, so fields set
     * before the failing step keep their new values and the rest keep their old ones.
     */
    public void loadReal() {
        RequestParams params = new RequestParams("https://api.service.example/real/get_my_account_info");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000); // 超时时间

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    final JSONObject jsonReal = data.getJSONObject("enterpriseAccount");
                    Log.d("--实名信息-", "onSuccess: " + jsonReal);
                    // Kept so the resubmission carries the same userNo back to the server.
                    userMO = jsonReal.getString("userNo");
                    enterpriseName.setText(jsonReal.getString("enterpriseName"));
                    legalIdCardNo.setText(jsonReal.getString("legalIdCardNo"));
                    enterpriseRegistrationNo.setText(jsonReal.getString("enterpriseRegistrationNo"));
                    legal.setText(jsonReal.getString("legal"));
                    refuseInfo.setVisibility(View.VISIBLE);
                    refuseInfo.setText("拒绝原因：" + jsonReal.getString("checkRemark"));
                    mobile.setText(jsonReal.getString("mobile"));
                    // The stored code becomes a spinner position by subtracting 1, which assumes
                    // code n sits at position n−1 in the dictionary list; for example, code 2
                    // selects the second item.
                    enterpriseCardType.setSelection(jsonReal.getInteger("enterpriseCardType") - 1, true);
                    enterpriseAccount.setEnterpriseCardType(jsonReal.getString("enterpriseCardType"));
                    idCardType.setSelection(jsonReal.getInteger("idCardType") - 1, true);
                    enterpriseAccount.setIdCardType(jsonReal.getString("idCardType"));
                    // The i-th returned image fills the i-th slot, so the server's order must
                    // follow the slot types. More images than slots throws inside the catch, and
                    // then the adapter is not refreshed.
                    final JSONArray image = jsonReal.getJSONArray("enterpriseCardAvatar");
                    for (int i = 0; i < image.size(); i++) {
                        pictures.get(i).setPath(image.getJSONObject(i).getString("url"));
                    }
                    adapter.setData(pictures);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Opens ImagePicker for one image only, with a camera tile and no videos. The chosen paths
     * come back under "selectItems" with request code 4 and are uploaded by upFile.
     */
    public void moreChose(Integer id_) {
        id = id_;
        //参数1:activity或者Fragment、参数2:requetCode
        ImagePicker.getInstance()
                .setTitle("标题")  //设置标题
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())   //设置要使用的图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", "requestCode: " + requestCode + "resultCode: " + resultCode);
        // The camera and album results both lead into a crop whose output replaces imageUri, and
        // the crop result is then decoded and uploaded for the slot in id.
        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE://多选图片
                if (resultCode == RESULT_OK) {//获取选择的图片
                    mImagePaths = data.getStringArrayListExtra("selectItems");
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        Log.d("---图片文件路径---", "=================onActivityResult:================ " + mImagePaths.get(i));
                        upFile(mImagePaths.get(i));
                    }
                }
                break;

            case PHOTO_REQUEST_CAREMA:    //拍照回调
                //设置文件保存路径这里放在跟目录下
                if (resultCode == RESULT_OK) {
                    // The crop source is the camera's output target. imageUri is then switched to
                    // the fixed crop.jpg file, so each crop overwrites the previous one.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("scale", true);
                    //设置裁剪图片的存储路径
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop.jpg"));
                    imageUri = uri;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, CROP_PHOTO);
                }
                break;
            case PHOTO_REQUEST_ALBUM:      //相册回调
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // The album result provides the picked image's Uri as the crop source.
                    intent.setDataAndType(data.getData(), "image/*");
                    intent.putExtra("scale", true);
                    //设置裁剪图片的存储路径
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop.jpg"));
                    imageUri = uri;

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, CROP_PHOTO);

                }
                break;
            // Decodes the crop through getBitmapFormUri for scaling and quality compression,
            // clears the xUtils image caches, and uploads the result as PNG bytes. A status of 1
            // stores both the returned path and the bitmap on the slot matching id; any other
            // status only shows the server message.
            case CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        //读取裁剪后的图片
                        bitmap = null;
                        if (imageUri != null) {

                            try {
                                // An IOException is printed and leaves bitmap null.
                                bitmap = getBitmapFormUri(this, imageUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        // Clears both the xUtils disk cache files and the memory cache before the
                        // upload request is built.
                        x.image().clearCacheFiles();  //清理所有缓存文件
                        x.image().clearMemCache();  //清理内存缓存
                        RequestParams params = new RequestParams("https://api.service.example/real/up_avatar_byte");
                        params.setHeader("Authorization", Token);
                        params.setConnectTimeout(36000);
                        params.setReadTimeout(36000); // 超时时间
                        // The bytes are sent as the "avatar" part, with a null content type passed
                        // to xUtils.
                        params.addBodyParameter("avatar", getBytesByBitmap(bitmap), null);
                        x.http().post(params, new Callback.CommonCallback<String>() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject json = JSON.parseObject(result).getJSONObject("data");
                                    // A duration literal of 1 equals Toast.LENGTH_LONG, and 0
                                    // elsewhere equals LENGTH_SHORT.
                                    Toast.makeText(x.app(), json.getString("message"), 1).show();
                                    if (json.getInteger("status") == 1) {
                                        for (CertificatePicture picture : pictures) {
                                            if (picture.getType().equals(id)) {
                                                picture.setPath(json.getString("path"));
                                                picture.setBitmap(bitmap);
                                            }
                                        }
                                        adapter.setData(pictures);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Reports RESULT_CANCELED to whichever activity started this one for a result, then closes.
     */
    public void onCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: enterpriseAccount must exist before the dictionary callbacks run, and
        // initPicture must create pictures and the adapter before loadReal's callback fills them.
        super.onCreate(savedInstanceState);
        setTitle("用户实名");
        // Registers this activity with the app's ActivityStackManager.
        ActivityStackManager.getInstance().addActivity(this);
        enterpriseAccount = new EnterpriseAccount();
        getType();  // 获取企业证件类型
        getLeaglType(); // 获取法人证件类型
        initPicture();  // 初始化照片控件
        Log.d("====isReal=====", "onCreate: " + isReal);
        // isReal is not declared in this class; the value 2 selects the preload-and-edit path, and
        // any other value selects first-time submission.
        if (isReal == 2) {
            loadReal();
            btnSubmit.setOnClickListener(view -> sumbitAgain());
        } else {
            btnSubmit.setOnClickListener(view -> sumbit());
        }

    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: each required field
     * non-empty, the ID number through PasswordValidator, the mobile pattern, then every slot
     * having a path. Only then does it build the Avatar list and post the whole account as a JSON
     * string.
     */
    public void sumbit() {
        if (TextUtils.isEmpty(enterpriseName.getText().toString())) {
            Toast.makeText(x.app(), "请输入企业名称", 1).show();
            return;
        }
        if (TextUtils.isEmpty(enterpriseRegistrationNo.getText().toString())) {
            Toast.makeText(x.app(), "请输入证件号", 1).show();
            return;
        }
        if (TextUtils.isEmpty(legal.getText().toString())) {
            Toast.makeText(x.app(), "请输入法人姓名", 1).show();
            return;
        }
        if (TextUtils.isEmpty(legalIdCardNo.getText().toString())) {
            Toast.makeText(x.app(), "请输入法人身份证", 1).show();
            return;
        }
        if (TextUtils.isEmpty(mobile.getText().toString())) {
            Toast.makeText(x.app(), "请输入法人手机号码", 1).show();
            return;
        }
        if (!PasswordValidator.isValidIdCard(legalIdCardNo.getText().toString())) {
            Toast.makeText(x.app(), "身份证号错误", 1).show();
            return;
        }
        if (!isMobileNO(mobile.getText().toString())) {
            Toast.makeText(x.app(), R.string.error_invalid_email, 1).show();
            return;
        }
        // Only null paths are rejected here; an empty string would pass this check.
        for (CertificatePicture picture : pictures) {
            Log.d("===图片对象===", "sumbit: " + picture);
            if (picture.getPath() == null) {
                Toast.makeText(x.app(), "请将图片凭证上传完整", 0).show();
                return;
            }
        }
        List<Avatar> avatars = new ArrayList<>();
        for (CertificatePicture picture : pictures) {
            Avatar avatar = new Avatar();
            avatar.setType(picture.getType());
            avatar.setTitle(picture.getTitle());
            avatar.setUrl(picture.getPath());
            avatars.add(avatar);
        }
        // userNo is included only when loadReal obtained a non-empty value.
        if (userMO != null && userMO.length() > 0) {
            enterpriseAccount.setUserNo(userMO);
        }
        enterpriseAccount.setEnterpriseCardAvatar(avatars);
        enterpriseAccount.setEnterpriseName(enterpriseName.getText().toString());
        enterpriseAccount.setEnterpriseRegistrationNo(enterpriseRegistrationNo.getText().toString());
        enterpriseAccount.setLegal(legal.getText().toString());
        enterpriseAccount.setLegalIdCardNo(legalIdCardNo.getText().toString());
        enterpriseAccount.setMobile(mobile.getText().toString());
        // fastjson turns the bean into a JSONObject, and its text becomes the single form field
        // "enterpriseAccount".
        JSONObject objectEnter = (JSONObject) JSON.toJSON(enterpriseAccount);
        Log.d("--实名-", "sumbit: " + objectEnter.toJSONString());
        RequestParams params = new RequestParams("https://api.service.example/real/ereal");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("enterpriseAccount", objectEnter.toJSONString());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000); // 超时时间

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = JSON.parseObject(result).getJSONObject("data");
                    // On status 1 the stored isReal flag becomes "2" and the screen closes. commit
                    // writes synchronously before finish runs. Network errors reach the empty
                    // onError and give no feedback.
                    if (json.getInteger("status") == 1) {
                        Toast.makeText(x.app(), json.getString("message"), 1).show();
                        SharedPreferences preferences = getSharedPreferences("loginToken",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("isReal", "2");
                        editor.commit();//提交修改
                        finish();
                    } else {
                        Toast.makeText(x.app(), json.getString("message"), 1).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same validation and payload as sumbit, but it posts to the edit endpoint and on success
     * stores isReal as "0" instead of "2".
     */
    public void sumbitAgain() {
        if (TextUtils.isEmpty(enterpriseName.getText().toString())) {
            Toast.makeText(x.app(), "请输入企业名称", 1).show();
            return;
        }
        if (TextUtils.isEmpty(enterpriseRegistrationNo.getText().toString())) {
            Toast.makeText(x.app(), "请输入证件号", 1).show();
            return;
        }
        if (TextUtils.isEmpty(legal.getText().toString())) {
            Toast.makeText(x.app(), "请输入法人姓名", 1).show();
            return;
        }
        if (TextUtils.isEmpty(legalIdCardNo.getText().toString())) {
            Toast.makeText(x.app(), "请输入法人身份证", 1).show();
            return;
        }
        if (TextUtils.isEmpty(mobile.getText().toString())) {
            Toast.makeText(x.app(), "请输入法人手机号码", 1).show();
            return;
        }
        if (!PasswordValidator.isValidIdCard(legalIdCardNo.getText().toString())) {
            Toast.makeText(x.app(), "身份证号错误", 1).show();
            return;
        }
        if (!isMobileNO(mobile.getText().toString())) {
            Toast.makeText(x.app(), R.string.error_invalid_email, 1).show();
            return;
        }
        for (CertificatePicture picture : pictures) {
            if (picture.getPath() == null) {
                Toast.makeText(x.app(), "请将图片凭证上传完整", 0).show();
                return;
            }
        }
        List<Avatar> avatars = new ArrayList<>();
        for (CertificatePicture picture : pictures) {
            Avatar avatar = new Avatar();
            avatar.setType(picture.getType());
            avatar.setTitle(picture.getTitle());
            avatar.setUrl(picture.getPath());
            avatars.add(avatar);
        }
        if (userMO != null && userMO.length() > 0) {
            enterpriseAccount.setUserNo(userMO);
        }
        enterpriseAccount.setEnterpriseCardAvatar(avatars);
        enterpriseAccount.setEnterpriseName(enterpriseName.getText().toString());
        enterpriseAccount.setEnterpriseRegistrationNo(enterpriseRegistrationNo.getText().toString());
        enterpriseAccount.setLegal(legal.getText().toString());
        enterpriseAccount.setLegalIdCardNo(legalIdCardNo.getText().toString());
        enterpriseAccount.setMobile(mobile.getText().toString());
        JSONObject objectEnter = (JSONObject) JSON.toJSON(enterpriseAccount);
        Log.d("--实名-", "sumbit: " + objectEnter.toJSONString());
        RequestParams params = new RequestParams("https://api.service.example/real/edit_my_account_info");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("enterpriseAccount", objectEnter.toJSONString());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000); // 超时时间

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = JSON.parseObject(result).getJSONObject("data");
                    if (json.getInteger("status") == 1) {
                        Toast.makeText(x.app(), json.getString("message"), 1).show();
                        SharedPreferences preferences = getSharedPreferences("loginToken",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // This value differs from the "2" that a first submission stores in the
                        // same preferences file.
                        editor.putString("isReal", "0");
                        editor.commit();//提交修改
                        finish();
                    } else {
                        Toast.makeText(x.app(), json.getString("message"), 1).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Uploads the bitmap as PNG bytes to the same byte endpoint as the crop flow. It shows the
     * server message only when status is not 1 and leaves pictures unchanged.
     */
    public void upAvatar(Bitmap bitmap) {
        RequestParams params = new RequestParams("https://api.service.example/real/up_avatar_byte");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000); // 超时时间
        params.addBodyParameter("avatar", getBytesByBitmap(bitmap), null);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = JSON.parseObject(result).getJSONObject("data");
                    if (json.getInteger("status") != 1) {
                        Toast.makeText(x.app(), json.getString("message"), 1).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sends one multipart part named "file" read from the local path, with a UTF-8 charset. The
     * server message is always shown, and on status 1 the returned path is stored on the slot
     * whose type equals id.
     */
    public void upFile(String path) {
        RequestParams params = new RequestParams("https://api.service.example/real/up_avatar_file");
        params.setHeader("Authorization", Token);
        params.setAsJsonContent(true);
        List<KeyValue> list = new ArrayList<KeyValue>();
        list.add(new KeyValue("file", new File(path)));
        params.setRequestBody(new MultipartBody(list, "UTF-8"));

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // This callback has no try/catch, so a response without data or status throws here
                // rather than being printed like in the other requests.
                JSONObject json = JSON.parseObject(result);
                JSONObject data = json.getJSONObject("data");
                Log.d("===上传结果===", "onSuccess: " + json);
                Toast.makeText(x.app(), data.getString("message"), 1).show();
                if (data.getInteger("status") == 1) {

                    for (CertificatePicture picture : pictures) {
                        if (picture.getType().equals(id)) {
                            picture.setPath(data.getString("path"));
                        }
                    }
                    adapter.setData(pictures);
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("===取消上传===", "==============取消上传:================= ");
                Log.d("===取消原因===", "==============onCancelled:================= " + cex);
            }

            @Override
            public void onFinished() {
                Log.d("===上传完成===", "==============上传完成:================= ");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every upload error, whatever its cause, shows the same message asking for a file
                // under 1 MB.
                Toast.makeText(MemberRealActivity.this, "请上传小于1MB的文件", Toast.LENGTH_LONG).show();
                Log.d("===上传失败===", "==============上传失败:================= ");
                Log.d("=====失败原因=======", "onError: " + ex);
            }
        });

    }
}
