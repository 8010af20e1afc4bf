/*
 * Lets a user request a return for a mall order passed in as a JSON string extra. onCreate shows
 * the goods and refund total and wires a reason picker and a photo picker, and the menu's save
 * action posts the return. Photos pass through a chain of activity results: Chose opens a bottom
 * sheet, the camera or album result goes to a crop activity writing crop.jpg, and the crop is
 * decoded, shrunk, uploaded and shown as a thumbnail. imageUri is the state shared along that
 * chain, and clickSize throttles taps on save.
 */
package com.ralrenix.hsy.activity.mall;

import android.Manifest;
import android.app.Dialog;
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
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.dialog.CauseDialog;
import com.ralrenix.hsy.activity.order.MallOrderDetailsActivity;
import com.ralrenix.hsy.activity.order.OrderTableListActivity;
import com.ralrenix.hsy.activity.order.adapter.RejectOrderAdapter;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.utils.BitmapUtils;
import com.ralrenix.hsy.utils.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_reject_order)
public class RejectOrderActivity extends BaseActivity {

    @ViewInject(R.id.refund_price)
    private TextView refund_price;
    @ViewInject(R.id.goodsList)
    private ListView goodsList;
    @ViewInject(R.id.cause_value)
    private TextView cause_value;
    @ViewInject(R.id.cause_next)
    private RelativeLayout cause_next;
    @ViewInject(R.id.image_layout)
    private LinearLayout image_layout;
    @ViewInject(R.id.upload_pictures)
    private LinearLayout upload_pictures;
    @ViewInject(R.id.refund_remark)
    private TextView refund_remark;


    /**
     * Parsed from the "order" extra in onCreate; its "orderId" is read again when the return is
     * submitted.
     */
    public JSONObject order;
    public static final int PHOTO_REQUEST_ALBUM = 0;    //相册
    public static final int PHOTO_REQUEST_CAREMA = 1;
    public static final int CROP_PHOTO = 2;

    /**
     * Static, so it is shared by every instance of this activity; camera() replaces it on each
     * capture.
     */
    public static File tempFile;
    /**
     * Set by camera() to where the photo is written, then replaced in onActivityResult by the crop
     * output file, which the CROP_PHOTO branch decodes.
     */
    public Uri imageUri;
    public Dialog bottomDialog;
    private String src;

    /**
     * True only for MEDIA_MOUNTED, meaning readable and writable; a read-only mount or a removed
     * card returns false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 选择图片来源（拍照或相册）
     */
    public void Chose() {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null);
        bottomDialog.setContentView(contentView);
        // The view was inflated with a null parent, so it only gets layout params once
        // setContentView attaches it to the dialog; that call must come before this read and cast.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        //设置窗口宽度为屏幕宽度减去16dp
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 16.0F);
        //设置 下方距离 距离底部为8dp
        layoutParams.bottomMargin = DensityUtils.dp2px(this, 8.0F);
        contentView.setLayoutParams(layoutParams);
        //点击外部可以取消
        bottomDialog.setCanceledOnTouchOutside(true);
        // Window gravity BOTTOM places the sheet at the bottom edge of the screen instead of the
        // centre.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        TextView camera_btn = (TextView) contentView.findViewById(R.id.camera_btn);
        TextView album_btn = (TextView) contentView.findViewById(R.id.album_btn);

        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera();
                bottomDialog.cancel();
            }
        });

        album_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 equals PHOTO_REQUEST_ALBUM, so the picked image arrives in that
                // branch of onActivityResult with its URI in the result data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 0);
                bottomDialog.cancel();
            }
        });
    }

    /**
     * Launches the camera, asking it to write the full photo to a timestamped file at the external
     * storage root when storage is mounted.
     */
    public void camera() {
        Uri uri;
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //验证SD卡是否可用
        if (hasSdcard()) {
            // The name holds the current time to the second, so two shots within the same second
            // map to the same file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            if (currentapiVersion < 24) {
                // 从文件中创建uri
                uri = Uri.fromFile(tempFile);
            } else {
                //兼容android7.0 通过ContentResolver插入媒体库获取uri
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                //检查是否有存储权限，以免崩溃
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请开启存储权限", Toast.LENGTH_SHORT).show();
                    // Returning here skips launching the camera entirely and leaves imageUri
                    // unchanged.
                    return;
                }
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            imageUri = uri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // When storage is not mounted, the intent carries no EXTRA_OUTPUT and imageUri keeps
        // whatever it held before.
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality argument 100 has no
     * effect. The buffer starts at the bitmap's raw pixel size and grows if the encoded bytes
     * exceed it.
     */
    public byte[] getBytesByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes form one chain: album or camera results start a crop, and the crop
        // result is uploaded; other codes, and any result other than RESULT_OK, do nothing.
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTO_REQUEST_ALBUM:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // The album result's own URI is the crop source; the crop output goes to
                    // crop.jpg at the external storage root, overwriting any earlier crop.
                    intent.setDataAndType(data.getData(), "image/*");
                    intent.putExtra("scale", true);
                    //指定裁剪完成以后的图片所保存的位置
                    File file = new File(Environment.getExternalStorageDirectory(), "crop.jpg");
                    imageUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CROP_PHOTO);
                }
                break;
            // 如果是调用相机拍照时
            case PHOTO_REQUEST_CAREMA:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // imageUri still points at the camera's output here and must be read before
                    // the next lines replace it with the crop target.
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("scale", true);
                    //指定裁剪完成以后的图片所保存的位置
                    File file = new File(Environment.getExternalStorageDirectory(), "crop.jpg");
                    imageUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CROP_PHOTO);
                }
                break;
            case CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        //将剪切的图片解析成Bitmap
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        //改变圖片大小
                        bitmap = BitmapUtils.zoomBitmap(bitmap, 400, 400);
                        //清除缓存文件
                        x.image().clearCacheFiles();
                        // 清除内存缓存
                        x.image().clearMemCache();
                        // The upload carries the inherited Token as its Authorization header; both
                        // timeouts are 36000 ms, that is 36 seconds.
                        RequestParams params = new RequestParams("https://api.store.example/group/group_material_pic");
                        params.setHeader("Authorization", Token);
                        //添加超时时间
                        params.setConnectTimeout(36000);
                        //设置读取时间
                        params.setReadTimeout(36000);
                        // 添加图片文件
                        byte[] bytes = getBytesByBitmap(bitmap);
                        // The PNG bytes are the whole image payload, sent under the "file" field
                        // with no content type given.
                        params.addBodyParameter("file", bytes, null);
                        // The cancellation, error and finish callbacks are empty, so only a
                        // successful response changes the screen.
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onCancelled(CancelledException arg0) {
                            }

                            @Override
                            public void onError(Throwable arg0, boolean arg1) {
                            }

                            @Override
                            public void onFinished() {
                            }

                            @Override
                            public void onSuccess(String arg0) {
                                JSONObject goodsResult = null;
                                try {
                                    goodsResult = new JSONObject(arg0);
                                    JSONObject jsonObject = goodsResult.getJSONObject("data");
                                    // The response must carry data.src; a value of 20 characters
                                    // or fewer adds no thumbnail, though the message toast still
                                    // shows.
                                    if (jsonObject.getString("src").length() > 20) {
                                        ImageView imageView = new ImageView(RejectOrderActivity.this);
                                        ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false)
                                                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                                .build();
                                        x.image().bind(imageView, jsonObject.getString("src"), imageOptions);
                                        //将图片添加到布局
                                        image_layout.addView(imageView);
                                        //获取图片信息
                                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                        layoutParams.width = 320;
                                        layoutParams.height = 300;
                                        imageView.setPadding(10, 0, 10, 0);
                                        //设置图片信息
                                        imageView.setLayoutParams(layoutParams);
                                    }
                                    // Once image_layout holds three or more children, for example
                                    // after the third thumbnail, the upload button is hidden so no
                                    // further pictures can be added.
                                    if (image_layout.getChildCount() >= 3) {
                                        upload_pictures.setVisibility(View.GONE);
                                    }
                                    // The toast reads message from the top level of the response,
                                    // not from data.
                                    Toast.makeText(x.app(), goodsResult.getString("message"), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    // Any parse failure, including a missing data or src key, is
                                    // shown as the exception text.
                                    Toast.makeText(x.app(), e.toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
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
        setTitle("申请退货");
        // Registering with ActivityStackManager lets rejectGoods later close this screen by class.
        ActivityStackManager.getInstance().addActivity(RejectOrderActivity.this);
        try {
            // The "order" extra must be a JSON object with a goods array, sumAmount and orderId;
            // if parsing fails, the catch skips the listener setup below, so neither the reason
            // picker nor photo upload responds.
            order = new JSONObject(getIntent().getStringExtra("order"));
            JSONArray goods = JSON.parseArray(order.getString("goods"));
            refund_price.setText("¥" + order.getString("sumAmount"));
            //listview商品信息
            RejectOrderAdapter adapter = new RejectOrderAdapter(RejectOrderActivity.this, goods);
            goodsList.setAdapter(adapter);
            //退款原因监听
            cause_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // CauseDialog receives cause_value itself; the save handler later reads both
                    // its text and its tag, and treats a tag greater than 0 as a chosen reason.
                    CauseDialog causeDialog = new CauseDialog(v.getContext(), R.style.BottomFullDialog, cause_value);
                    causeDialog.show();
                }
            });
            upload_pictures.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Chose();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //提交退货申请
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The first item of menu_wallet gets this TextView as its action view, so the save action
        // is handled by the click listener below.
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        final TextView aaMenu = new TextView(this);
        aaMenu.setTextColor(getResources().getColor(R.color.text_color));
        aaMenu.setText("保存");
        // This second color call overrides the text_color set just above.
        aaMenu.setTextColor(getResources().getColor(R.color.black));
        aaMenu.setId(R.id.btn_bill);
        aaMenu.setPadding(0, 0, 20, 0);
        menu.getItem(0).setActionView(aaMenu);
        //保存按钮监听
        aaMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //点击次数监听
                    clickSize++;
                    String newCause = refund_remark.getText().toString();
                    if (refund_remark.getText().toString() == null || refund_remark.getText().toString().equals("")) {
                        newCause = "";
                    }
                    // Reason text and remark are joined with no separator, e.g. "A" and "B" become
                    // "AB"; an empty remark leaves only the reason.
                    String causeValues = cause_value.getText() + newCause;
                    if (clickSize >= 2) {
                        Toast.makeText(x.app(), "您点的太快了", Toast.LENGTH_LONG).show();
                    } else {
                        // The tag must parse as an integer; a value of 0 or less means no reason
                        // was picked, and clickSize is reset so the next tap is accepted.
                        if (Integer.parseInt(cause_value.getTag().toString()) > 0) {
                            rejectGoods(order.getString("orderId"), causeValues, aaMenu);
                        } else {
                            clickSize = 0;
                            Toast.makeText(x.app(), "请选择退款原因", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    // Taps on "保存" while a request is on its way; reset once it has answered.
    private int clickSize = 0;

    //申请退货
    public void rejectGoods(String rejectId, String cause, final TextView clickMenu) {
        // Posts the order id and the combined reason text with the Token header and 36-second
        // timeouts; the outcome is read from data.status and data.message.
        RequestParams params = new RequestParams("https://api.store.example/mall/rejected_order");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", rejectId);
        params.addBodyParameter("rejectContent", cause);
        //添加超时时间
        params.setConnectTimeout(36000);
        //设置读取时间
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation, so the save action accepts
                // taps again however the request ended.
                clickSize = 0;
            }

            @Override
            public void onSuccess(String arg0) {
                JSONObject goodsResult = null;
                try {
                    goodsResult = new JSONObject(arg0);
                    JSONObject jsonObject = goodsResult.getJSONObject("data");
                    // Status 1 means accepted: the save view stops taking clicks, the order
                    // detail, this screen and the order list are finished by class through
                    // ActivityStackManager, and a new order list opens with isMall "true". Other
                    // status values only show the message.
                    if (jsonObject.getInt("status") == 1) {
                        //取消点击事件
                        clickMenu.setClickable(false);
                        Toast.makeText(x.app(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        ActivityStackManager.getInstance().finishActivity(MallOrderDetailsActivity.class);
                        ActivityStackManager.getInstance().finishActivity(RejectOrderActivity.class);
                        ActivityStackManager.getInstance().finishActivity(OrderTableListActivity.class);
                        Intent intent = new Intent(RejectOrderActivity.this, OrderTableListActivity.class);
                        intent.putExtra("isMall", "true");
                        startActivity(intent);
                    } else {
                        Toast.makeText(x.app(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
