/*
 * Lets the user pay one marketplace order, either from account balance with a pay password or by a
 * recorded bank transfer. onCreate parses the order JSON from the "orderInfo" extra, fixes the
 * two-decimal total and picks the starting tab from tradeType: 1 starts on the online tab, any
 * other value on the offline tab. initData then fills either the balance line or the receiving
 * bank details. checkPaySalt runs on every resume and sets isHavePaySalt, which showDialog reads.
 * The pay button leads to payOrder, through the password dialog for type 1 or after form checks
 * for type 2, and a successful reply opens showSuccessDialog.
 */
package com.ralrenix.hsy.activity.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.CreatePayPassActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.lcw.library.imagepicker.ImagePicker;
import com.ralrenix.hsy.activity.account.real.loader.GlideLoader;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.payui.PayFragment;
import com.ralrenix.hsy.payui.PayPwdView;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.BigImage;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.http.body.RequestBody;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_pay_order)
public class PayOrderActivity extends BaseActivity implements View.OnClickListener, PayPwdView.PayPwdListener {


    /**
     * 线上
     */
    @ViewInject(R.id.tabOnline)
    private TextView tabOnline;
    /**
     * 线下
     */
    @ViewInject(R.id.tabUnderline)
    private TextView tabUnderline;
    /**
     * 线上支付
     */
    @ViewInject(R.id.onlineLayout)
    private LinearLayout onlineLayout;
    /**
     * 线下支付
     */
    @ViewInject(R.id.underlineLayout)
    private LinearLayout underlineLayout;

    /**
     * 开户银行
     */
    @ViewInject(R.id.openBank)
    private TextView openBank;
    /**
     * 支行名称
     */
    @ViewInject(R.id.branchName)
    private TextView branchName;
    /**
     * 支行地址
     */
    @ViewInject(R.id.branchAddress)
    private TextView branchAddress;
    /**
     * 支行号
     */
    @ViewInject(R.id.branchNO)
    private TextView branchNO;
    /**
     * 收款人
     */
    @ViewInject(R.id.receiveAccountName)
    private TextView receiveAccountName;
    /**
     * 收款账号
     */
    @ViewInject(R.id.receiveAccount)
    private TextView receiveAccount;
    /**
     * 公司地址
     */
    @ViewInject(R.id.companyAddress)
    private TextView companyAddress;
    /**
     * 付款银行
     */
    @ViewInject(R.id.payBank)
    private EditText payBank;
    /**
     * 订单编号
     */
    @ViewInject(R.id.payNo)
    private TextView payNo;


    /**
     * 支付类型
     * true-线上
     * false-线下
     */
    private boolean isPay;

    /**
     * 付款人户名
     */
    @ViewInject(R.id.payAccountName)
    private EditText payAccountName;
    /**
     * 交易流水号
     */
    @ViewInject(R.id.transactionNO)
    private EditText transactionNO;

    /**
     * 支付按钮
     */
    @ViewInject(R.id.payOrder)
    private Button payOrder;
    /**
     * 支付提示
     */
    @ViewInject(R.id.payInfo)
    private TextView payInfo;
    /**
     * 商家
     */
    @ViewInject(R.id.storeName)
    private TextView storeName;
    /**
     * 付款金额
     */
    @ViewInject(R.id.payPrice)
    private TextView payPrice;
    /**
     * 账户余额
     */
    @ViewInject(R.id.balance)
    private TextView balance;
    /**
     * 余额提示
     */
    @ViewInject(R.id.balanceInfo)
    private TextView balanceInfo;

    /**
     * 支付密码框
     */
    private PayFragment fragment;
    /**
     * 上传原始单据
     */
    @ViewInject(R.id.upLoad)
    private LinearLayout upLoad;
    /**
     * 原始单据
     */
    @ViewInject(R.id.sourceDocuments)
    private ImageView sourceDocuments;
    /**
     * 原始单据
     */
    @ViewInject(R.id.sourceDocumentsLayout)
    private RelativeLayout sourceDocumentsLayout;
    /**
     * 删除原始单据
     */
    @ViewInject(R.id.delete)
    private ImageView delete;
    /**
     * 订单信息
     */
    private JSONObject orderInfo;

    /**
     * 是否设置过支付密码
     */
    private boolean isHavePaySalt;
    /**
     * 总金额
     */
    private BigDecimal sumAmount;

    /**
     * Server path of the uploaded source document. It is set by a successful upFile reply, reset
     * to "" by the delete button, and sent as sourceDocuments by payOrder when tradeType is not 1,
     * where "" means no document.
     */
    private String path = "";

    /**
     * 查询是否有支付密码
     */
    public void checkPaySalt() {
        // Posts to the member endpoint and sets isHavePaySalt to true only when data.paysalt is
        // present and non-empty. Until the first reply arrives the flag keeps its default false,
        // so a pay tap made before then shows the create-password guide. An error, a cancel or a
        // reply without a data object leaves the flag as it was.
        RequestParams params = new RequestParams("https://api.mall.example/member");
        //添加Token--------------------'
        params.setHeader("Authorization", Token);
        // Both timeouts are in milliseconds, 36000 being 36 seconds; initData and payOrder use the
        // same values.
        params.setConnectTimeout(36000);//设置超时
        params.setReadTimeout(36000);//设置读取超时时间
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                    if (jsonObject.getString("paysalt") != null && jsonObject.getString("paysalt").length() > 0) {
                        isHavePaySalt = true;
                    } else {
                        isHavePaySalt = false;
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
     * Must run after onCreate has parsed orderInfo and sumAmount, because the reply handler reads
     * both. For tradeType 1 it asks for the member record to show the balance. For any other value
     * it sends the orderId to the enterprise bank endpoint and fills the receiving account fields.
     */
    public void initData() {
        RequestParams params;
        if (orderInfo.getInteger("tradeType") == 1) {
            //国内供应商
            params = new RequestParams("https://api.mall.example/member");
            //添加Token--------------------'
            params.setHeader("Authorization", Token);
        } else {
            //国外供应商
            params = new RequestParams("https://api.mall.example/member/getEnterpriseBank");
            //添加Token--------------------'
            params.setHeader("Authorization", Token);

            params.addBodyParameter("orderId", orderInfo.getString("orderId"));
        }
        params.setConnectTimeout(36000);//设置超时
        params.setReadTimeout(36000);//设置读取超时时间
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                    if (orderInfo.getInteger("tradeType") == 1) {
                        //内
                        Log.d("---用户信息--", "onSuccess: " + jsonObject);
                        // The balance is shown rounded half-up to two places, so a balance of
                        // 100.5 reads as "¥100.50". The check below compares sumAmount with the
                        // string form of the same value, and compareTo ignores scale, so a total
                        // of 150.00 against a balance of "120.5" gives a positive result.
                        balance.setText("余额支付（当前余额¥" + new BigDecimal(jsonObject.getDouble("balance")).setScale(2, BigDecimal.ROUND_HALF_UP) + "）");
                        // The warning shows only when the total is above the balance.
                        if (sumAmount.compareTo(new BigDecimal(jsonObject.getString("balance"))) > 0) {
                            balanceInfo.setVisibility(View.VISIBLE);
                        } else {
                            balanceInfo.setVisibility(View.GONE);
                        }
                    } else {
                        Log.d("---绑卡信息--", "onSuccess: " + jsonObject);
                        // An empty or missing data object leaves the bank fields with whatever
                        // text the layout gave them. The bank line joins the bank name and the
                        // bank number in full-width brackets.
                        if (jsonObject != null && jsonObject.size() > 0) {
                            openBank.setText(jsonObject.getString("bankName") + "（" + jsonObject.getString("bankNum") + "）");
                            branchName.setText(jsonObject.getString("branchName"));
                            branchAddress.setText(jsonObject.getString("branchAddress"));
                            branchNO.setText(jsonObject.getString("swift"));
                            receiveAccountName.setText(jsonObject.getString("accountName"));
                            receiveAccount.setText(jsonObject.getString("publicAccount"));
                            companyAddress.setText(jsonObject.getString("enterpriseAddress"));
                        }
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
     * Passed to ImagePicker in oneChose and matched in onActivityResult, so the two places must
     * keep the same value.
     */
    public static final int REQUEST_SELECT_ONE_CODE = 1;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", "requestCode: " + requestCode + "resultCode: " + resultCode);
        // Reacts only to a confirmed return from the picker. Because oneChose caps the selection
        // at one, only the first entry is read, and the upload starts straight away with no
        // further tap.
        if (requestCode == REQUEST_SELECT_ONE_CODE && resultCode == RESULT_OK) {
            List<String> outputList = data.getStringArrayListExtra("selectItems");//输出
            String path = outputList.get(0);
            upFile(path);
        }
    }

    @Override
    public void onClick(View v) {
        // The two tabs set isPay and swap colours. When the chosen tab does not suit the order's
        // tradeType, both layouts are hidden and payInfo explains why; otherwise only the matching
        // layout is shown.
        switch (v.getId()) {
            case R.id.tabOnline:
                isPay = true;
                tabOnline.setTextColor(v.getContext().getResources().getColor(R.color.hsy_icon_select));
                tabUnderline.setTextColor(v.getContext().getResources().getColor(R.color.black));
                if (orderInfo.getInteger("tradeType") == 2) {
                    payInfo.setVisibility(View.VISIBLE);
                    payInfo.setText("对不起，国外供应商暂未开放线上支付功能");
                    onlineLayout.setVisibility(View.GONE);
                    underlineLayout.setVisibility(View.GONE);
                } else {
                    payInfo.setVisibility(View.GONE);
                    onlineLayout.setVisibility(View.VISIBLE);
                    underlineLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tabUnderline:
                tabUnderline.setTextColor(v.getContext().getResources().getColor(R.color.hsy_icon_select));
                tabOnline.setTextColor(v.getContext().getResources().getColor(R.color.black));
                isPay = false;
                if (orderInfo.getInteger("tradeType") == 1) {
                    payInfo.setVisibility(View.VISIBLE);
                    payInfo.setText("对不起，国内供应商暂未开放线下支付功能");
                    onlineLayout.setVisibility(View.GONE);
                    underlineLayout.setVisibility(View.GONE);
                } else {
                    payInfo.setVisibility(View.GONE);
                    onlineLayout.setVisibility(View.GONE);
                    underlineLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.payOrder:
                // For type 1 only online payment goes ahead, and it first passes through the
                // password dialog. Type 1 then skips the type 2 block and reaches the break. For
                // type 2 only offline payment goes ahead, with an empty password. A tradeType that
                // is neither 1 nor 2 does nothing on a tap.
                if (orderInfo.getInteger("tradeType") == 1) {
                    //内
                    if (isPay) {
                        showDialog();
                    } else {
                        Toast toast = Toast.makeText(v.getContext(), "对不起，国内供应商暂未开放线下支付功能", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }

                }
                if (orderInfo.getInteger("tradeType") == 2) {
                    //外
                    if (isPay) {
                        Toast toast = Toast.makeText(v.getContext(), "对不起，国外供应商暂未开放线上支付功能", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    } else {
                        // Only the paying bank and the transaction number are required. The payer
                        // account name and the uploaded document may be left empty, and payOrder
                        // then sends "" for them.
                        if (payBank.getText().toString().length() <= 0) {
                            Toast toast = Toast.makeText(v.getContext(), "请填写付款银行", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }
                        if (transactionNO.getText().toString().length() <= 0) {
                            Toast toast = Toast.makeText(v.getContext(), "请填写交易流水号", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }
                        payOrder("");
                        return;
                    }

                }
                break;
            case R.id.upLoad:
                oneChose();
                break;
        }
    }

    /**
     * The order of steps matters: orderInfo and sumAmount must be set before initData, whose reply
     * reads them, and the default tab must be chosen before the click listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.initStatusBar(this);
        ToolbarUtils.setupActionBar(this, getSupportActionBar(), R.string.order_pay, true, true);
        ActivityStackManager.getInstance().addActivity(this);
        orderInfo = JSON.parseObject(getIntent().getStringExtra("orderInfo"));
        // The total is fixed at two places half-up, so "99.995" becomes 100.00 and "88" becomes
        // 88.00. This value is shown here, in the password dialog, and in the balance check.
        sumAmount = new BigDecimal(orderInfo.getString("sumAmount")).setScale(2, BigDecimal.ROUND_HALF_UP);
        Log.d("===订单信息===", "onCreate: " + orderInfo);
        storeName.setText(orderInfo.getString("merchName"));
        payNo.setText("订单编号：" + orderInfo.getString("orderId"));
        payPrice.setText("¥" + sumAmount);

        initData();
        if (orderInfo.getInteger("tradeType") == 1) {
            //表示是国内供应商
            isPay = true;
            tabOnline.setTextColor(getResources().getColor(R.color.hsy_icon_select));
            tabUnderline.setTextColor(getResources().getColor(R.color.black));
            onlineLayout.setVisibility(View.VISIBLE);
            underlineLayout.setVisibility(View.GONE);
        } else {
            isPay = false;
            tabUnderline.setTextColor(getResources().getColor(R.color.hsy_icon_select));
            tabOnline.setTextColor(getResources().getColor(R.color.black));
            onlineLayout.setVisibility(View.GONE);
            underlineLayout.setVisibility(View.VISIBLE);
        }

        tabOnline.setOnClickListener(this);
        tabUnderline.setOnClickListener(this);
        payOrder.setOnClickListener(this);
        upLoad.setOnClickListener(this);
    }

    /**
     * Called by the password view once the full password is typed. It pays only when the fragment
     * was shown under the tag "pay", which showDialog sets. The fragment field is only filled by
     * showDialog, so this callback relies on that dialog having been opened first.
     */
    @Override
    public void onInputFinish(String autoPass) {
        if (fragment.getTag() != null) {
            if (fragment.getTag().equals("pay")) {

                payOrder(autoPass);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checking on each resume updates the flag after the user returns from
        // CreatePayPassActivity, so the next pay tap opens the password dialog and not the create
        // guide.
        checkPaySalt();
    }

    /**
     * 选取一张图片
     */
    public void oneChose() {
        // Allows one image from the gallery or the camera and no video. The result comes back to
        // onActivityResult under REQUEST_SELECT_ONE_CODE.
        ImagePicker.getInstance()
                .setTitle("选择图片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(this, REQUEST_SELECT_ONE_CODE);
    }

    /**
     * @param passWord 支付密码
     */
    public void payOrder(String passWord) {
        // Sends one form for both flows. Type 1 sends the typed password with empty offline
        // fields. Other types send the form values, path and an empty password. payType carries
        // tradeType as a string.
        RequestParams params = new RequestParams("https://api.mall.example/order/payForOrder");
        //添加Token--------------------
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderInfo.getString("orderId"));
        params.addBodyParameter("passwd", passWord);

        if (orderInfo.getInteger("tradeType") == 1) {
            params.addBodyParameter("payBank", "");
            params.addBodyParameter("bankName", "");
            params.addBodyParameter("sourceNO", "");
            params.addBodyParameter("sourceDocuments", "");
        } else {
            params.addBodyParameter("payBank", payBank.getText().toString());
            if (payAccountName.getText().toString().length() > 0) {
                params.addBodyParameter("bankName", payAccountName.getText().toString());
            } else {
                params.addBodyParameter("bankName", "");
            }

            params.addBodyParameter("sourceNO", transactionNO.getText().toString());
            params.addBodyParameter("sourceDocuments", path);
        }
        params.addBodyParameter("payType", String.valueOf(orderInfo.getString("tradeType")));
        params.setConnectTimeout(36000);//设置超时
        params.setReadTimeout(36000);//设置读取超时时间
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("====支付====", "=====onError:=====" + ex);
                Toast.makeText(PayOrderActivity.this, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // Only type 1 payments open the password fragment, so only they dismiss it here,
                // letting the user tap pay again. Offline orders never create the fragment, so
                // dismissing it for them would hit a null field.
                if (orderInfo.getInteger("tradeType") == 1) {
                    fragment.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("====支付====", "=====onCancelled:=====" + cex);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.d("---支付--", "onSuccess: " + jsonObject);
                    jsonObject = jsonObject.getJSONObject("data");
                    // A data.status of 1 counts as paid. Any other status shows the server's
                    // message and, for type 1, closes the password dialog so the user can try
                    // again.
                    if (jsonObject.getInteger("status") == 1) {
                        showSuccessDialog();
                    } else {
                        Toast.makeText(PayOrderActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        if (orderInfo.getInteger("tradeType") == 1) {
                            fragment.dismiss();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 展示支付密码框
     */
    public void showDialog() {
        // Depends on isHavePaySalt from the latest checkPaySalt reply. The extra_content line
        // shows the rounded total, for example "支付：¥88.00". The "pay" tag given to show is the tag
        // onInputFinish checks before paying.
        if (isHavePaySalt) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_content", "支付：¥" + sumAmount);
            String title = "请输入支付密码";
            bundle.putString(title, title);

            fragment = new PayFragment();
            fragment.setArguments(bundle);
            fragment.setPayPwdListener(this);
            fragment.show(getSupportFragmentManager(), "pay");
        } else {
            // With no pay password set, the user is guided to CreatePayPassActivity. "暂不创建" only
            // closes the dialog, and the dialog can be dismissed by back or by an outside touch.
            UpdateDialog.UpdateBuilder builder = new UpdateDialog.UpdateBuilder(this);
            builder.setTitle("操作指引");
            builder.setMessage("您的账号暂未设置支付密码，请去创建");
            builder.setCancelButton("暂不创建", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            builder.setConfirmButton("去创建", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PayOrderActivity.this, CreatePayPassActivity.class);
                    startActivity(intent);
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of its two buttons. "返回首页"
     * finishes every activity the stack manager tracks before starting MainActivity. "查看订单" closes
     * only the order-creation screen and this one, then opens the order detail.
     */
    public void showSuccessDialog() {
        UpdateDialog.UpdateBuilder builder = new UpdateDialog.UpdateBuilder(this);
        builder.setTitle("购买成功");
        builder.setMessage("您的订单支付成功");
        builder.setCancelButton("返回首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStackManager.getInstance().finishAllActivity();
                Intent intent = new Intent(PayOrderActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        builder.setConfirmButton("查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStackManager.getInstance().finishActivity(PurchaseCreateOrderActivity.class);
                ActivityStackManager.getInstance().finishActivity(PayOrderActivity.class);
                Intent intent = new Intent(PayOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", orderInfo.getString("orderId"));
                intent.putExtra("isPurchaser", true);
                // orderStatus is 1 for tradeType 1 and 0 for any other value, so an offline type 2
                // order opens its detail with status 0.
                intent.putExtra("orderStatus", orderInfo.getInteger("tradeType") != 1 ? 0 : 1);
                startActivity(intent);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @param path 本地地址
     * @description 上传单据
     */
    public void upFile(String path) {
        // Uploads the picked file as a single multipart part named "file". On data.status 1 it
        // stores the returned server path, swaps the upload button for the preview and wires the
        // preview and delete buttons. The "less than 1MB" toast appears for any upload error,
        // whatever its cause.
        RequestParams params = new RequestParams("https://api.mall.example/real/up_avatar_file");
        //添加Token--------------------'
        params.setHeader("Authorization", Token);

        params.setAsJsonContent(true);

        List<KeyValue> paramList = new ArrayList<>();
        paramList.add(new KeyValue("file", new File(path)));
        RequestBody body = new MultipartBody(paramList, "UTF-8");
        params.setRequestBody(body);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                JSONObject data = jsonObject.getJSONObject("data");
                Log.d("===上传结果===", "onSuccess: " + jsonObject);
                if (data.getInteger("status") == 1) {
                    PayOrderActivity.this.path = data.getString("path");
                    upLoad.setVisibility(View.GONE);
                    // The thumbnail is loaded only when the returned path is longer than 20
                    // characters. A shorter path still shows the preview layout, but without an
                    // image.
                    if (PayOrderActivity.this.path.length() > 20) {
                        ImageOptions imageOptions = new ImageOptions.Builder()
                                .setIgnoreGif(false)//是否忽略GIF格式的图片
                                .setRadius(DensityUtil.dip2px(10))
                                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//设置ImageView的scaleType属性
                                .build();
                        x.image().bind(sourceDocuments, PayOrderActivity.this.path, imageOptions);
                    }

                    sourceDocumentsLayout.setVisibility(View.VISIBLE);
                    // Tapping the thumbnail opens BigImage with the current server path under the
                    // "avatar" key.
                    sourceDocuments.setOnClickListener(v -> {
                        // 查看大图
                        Intent intent = new Intent(v.getContext(), BigImage.class);
                        intent.putExtra("avatar", PayOrderActivity.this.path);
                        startActivity(intent);
                    });
                    /**
                     * 删除原始单据
                     */
                    delete.setOnClickListener(v -> {
                        // Clearing path makes payOrder send an empty sourceDocuments, and showing
                        // upLoad again lets the user pick another file.
                        PayOrderActivity.this.path = "";
                        sourceDocumentsLayout.setVisibility(View.GONE);
                        upLoad.setVisibility(View.VISIBLE);
                    });
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(PayOrderActivity.this, "请上传小于1MB的文件", Toast.LENGTH_LONG).show();
                Log.d("===上传失败===", "==============上传失败:================= ");
                Log.d("=====失败原因=======", "onError: " + ex);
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
        });
    }
}
