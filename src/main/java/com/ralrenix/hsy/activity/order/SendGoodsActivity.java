/*
 * Collects shipment details for one order and submits them either as a shipment or as a receipt
 * confirmation. The Intent supplies the order id, a numeric logistics mode and a send/confirm
 * flag, and initData uses the mode and flag to decide which field rows stay visible. Each upload
 * button stores a slot number in uploadType and opens a single-image picker. onActivityResult then
 * hands the picked path to upFile, which compresses and posts the image. On submit, onClick builds
 * one JSONObject from the text inputs and the image URL fields. In send mode it checks the fields
 * that mode requires, drops keys the mode does not use, and posts through sendGoods or
 * confirmGoods.
 */
package com.ralrenix.hsy.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.datepicker.widget.bean.DateTimeType;
import lib.datepicker.widget.DatePickerDialog;
import lib.datepicker.widget.OnDateTimeCancelListener;
import lib.datepicker.widget.OnDateSelectListener;
import com.lcw.library.imagepicker.ImagePicker;
import id.zelory.compressor.Compressor;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.real.loader.GlideLoader;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.DateUtils;
import com.ralrenix.hsy.utils.FileUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_send_goods)
public class SendGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the mode name passed in the logisticsModeName extra; it is display text only, and all
     * branching uses the numeric logisticsMode.
     */
    @ViewInject(R.id.distributionModeName)
    private TextView distributionModeText;
    @ViewInject(R.id.sendGoodsTimeLayout)
    private LinearLayout sendGoodsTimeLayout;
    @ViewInject(R.id.sendGoodsTime)
    private TextView sendGoodsTimeText;
    @ViewInject(R.id.packingLayout)
    private LinearLayout packingLayout;
    @ViewInject(R.id.packing)
    private EditText packingInput;
    @ViewInject(R.id.tv_upload_packing)
    TextView packingUploadButton;
    @ViewInject(R.id.customsLayout)
    private LinearLayout customsLayout;
    @ViewInject(R.id.customs)
    private EditText customsInput;
    @ViewInject(R.id.tv_upload_customs)
    TextView customsUploadButton;
    @ViewInject(R.id.logisticsLayout)
    private LinearLayout logisticsLayout;
    @ViewInject(R.id.logistics)
    private EditText logisticsInput;
    @ViewInject(R.id.logisticsNumberLayout)
    private LinearLayout logisticsNumberLayout;
    @ViewInject(R.id.logisticsNumber)
    private EditText logisticsNumberInput;
    @ViewInject(R.id.tv_upload_logisticsNumber)
    TextView logisticsNumberUploadButton;
    @ViewInject(R.id.logisticsNameLayout)
    private LinearLayout logisticsNameLayout;
    @ViewInject(R.id.logisticsName)
    private EditText logisticsNameInput;
    @ViewInject(R.id.tv_upload_logisticsName)
    TextView logisticsNameUploadButton;
    @ViewInject(R.id.policyNOLayout)
    private LinearLayout policyNoLayout;
    @ViewInject(R.id.policyNO)
    private EditText policyNoInput;
    @ViewInject(R.id.tv_upload_policyNO)
    TextView policyNoUploadButton;
    @ViewInject(R.id.importPolicyNOLayout)
    private LinearLayout importPolicyNoLayout;
    @ViewInject(R.id.importPolicyNO)
    private EditText importPolicyNoInput;
    @ViewInject(R.id.tv_upload_importPolicyNO)
    TextView importPolicyNoUploadButton;
    @ViewInject(R.id.btnSubmit)
    private Button submitButton;
    /**
     * These start as empty strings, so every image key in the submitted JSON is present even when
     * no image was uploaded for that slot; nothing in this class assigns them after that.
     */
    String packingImageUrl = "";
    String customsImageUrl = "";
    String logisticsNumberImageUrl = "";
    String logisticsNameImageUrl = "";
    String policyNoImageUrl = "";
    String importPolicyNoImageUrl = "";

    /**
     * Chooses the flow: true shows the shipping form and posts via sendGoods, false hides the
     * ship-time and packing rows and posts via confirmGoods.
     */
    private boolean isSend;
    /**
     * Sent as the orderId form field by both submit requests; it stays null if the Intent had no
     * orderId extra.
     */
    private      String    orderId;
    /**
     * Mode code that selects which rows initData hides and, in send mode, which fields onClick
     * requires; onCreate defaults it to 3.
     */
    private int logisticsMode;

    /**
     * Opens a year-month-day picker; the chosen date is written into sendGoodsTimeText, which is
     * the only place onClick reads the ship time from.
     */
    public void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.setYearLimit(100);
        dialog.setTitle("选择时间");
        dialog.setType(DateTimeType.TYPE_YMD);
        dialog.setDateFormat("yyyy-MM-dd");
        // Cancelling leaves the text view unchanged, so an earlier choice survives a cancel and an
        // empty view still means no date was chosen.
        dialog.setOnDateTimeCancelListener((OnDateTimeCancelListener)null);
        // The text written here is exactly what submit sends as sendGoodsTime and what the
        // send-mode length checks test against.
        dialog.setOnDateSelectListener((OnDateSelectListener)date -> {
            String times = DateUtils.formatDate(date, false);
            sendGoodsTimeText.setText(times);

        });
        dialog.show();
    }

    // Which attachment the next picked image is uploaded for
    int uploadType;

    /**
     * Records the slot before the picker starts, so the value reflects only the most recent upload
     * button pressed.
     */
    public void openImagePicker(int type) {
        uploadType = type;
        // Request code 1 must match the check in onActivityResult, and setMaxCount(1) is why that
        // handler reads only the first selected path.
        ImagePicker.getInstance().setTitle("选择图片").showCamera(true).showImage(true).showVideo(false).setMaxCount(1).setSingleType(true).setImageLoader(new GlideLoader())
                .start(this, 1);
    }

    /**
     * Posts a receipt confirmation with the filtered JSON as receiptMemo; the response goes to
     * SendGoodsFinishCallback, which is given this activity.
     */
    public void confirmGoods(JSONObject express) {
        RequestParams params = new RequestParams("https://api.shop.example/mall/confirmation_receipt");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        // The password field is sent empty and the type is fixed at "2" for every confirmation
        // from this screen.
        params.addBodyParameter("passwd", "");
        params.addBodyParameter("type", "2");
        params.addBodyParameter("receiptMemo", express.toJSONString());
        // xUtils timeouts are in milliseconds, so both connect and read allow 36 seconds.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new SendGoodsFinishCallback(this));
    }

    /**
     * Posts the shipment with the JSON as expressMemo; for a fastjson JSONObject, toString yields
     * the same JSON text as toJSONString in confirmGoods.
     */
    public void sendGoods(JSONObject express) {
        Log.d("======expressMemo======", "sendGoods: " + express);
        RequestParams params = new RequestParams("https://api.shop.example/mall/confirmationSend");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("expressMemo", express.toString());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new SendGoodsCallback(this));
    }

    /**
     * Hides rows according to isSend and logisticsMode, then wires every clickable view to
     * onClick; it must run after the extras are read in onCreate.
     */
    public void initData() {
        if (isSend) {
            ToolbarUtils.initActionBar(this, getSupportActionBar(), R.string.send_goods, true, true);
            // Cases fall through on purpose: each entry point hides its own rows and then every
            // row hidden by the cases below it. For example, mode 10 hides logistics, logistics
            // number, logistics name, policy and import policy, while mode 3 hides only policy and
            // import policy.
            switch (logisticsMode) {
                // Mode 5 enters at the top, so it hides all six detail rows and leaves only ship
                // time and packing.
                case 5:
                    customsLayout.setVisibility(View.GONE);
                case 10:
                case 11:
                    logisticsLayout.setVisibility(View.GONE);
                    logisticsNumberLayout.setVisibility(View.GONE);
                case 6:
                    logisticsNameLayout.setVisibility(View.GONE);
                case 3:
                    policyNoLayout.setVisibility(View.GONE);
                    importPolicyNoLayout.setVisibility(View.GONE);
                    break;
                // Modes 7, 8, 9, 12 and 13 hide only the import policy row before falling into
                // default.
                case 7:
                case 8:
                case 12:
                case 13:
                case 9:
                    importPolicyNoLayout.setVisibility(View.GONE);
                // Mode 4 and any unlisted mode keep every row visible.
                default:
                    break;
            }
        } else {
            ToolbarUtils.initActionBar(this, getSupportActionBar(), R.string.confirm_goods, true, true);
            // Ship time and packing belong only to the shipping flow, so the confirm form never
            // shows them whatever the mode.
            sendGoodsTimeLayout.setVisibility(View.GONE);
            packingLayout.setVisibility(View.GONE);
            // Unlike the send branch, each case here breaks, so every mode hides exactly the rows
            // it lists. For example, mode 5 keeps only the policy row, and modes 12 and 13 keep
            // only import policy.
            switch (logisticsMode) {
                case 5:
                    customsLayout.setVisibility(View.GONE);
                    logisticsLayout.setVisibility(View.GONE);
                    logisticsNumberLayout.setVisibility(View.GONE);
                    logisticsNameLayout.setVisibility(View.GONE);
                    importPolicyNoLayout.setVisibility(View.GONE);
                    break;
                case 7:
                case 8:
                    customsLayout.setVisibility(View.GONE);
                    logisticsLayout.setVisibility(View.GONE);
                    logisticsNumberLayout.setVisibility(View.GONE);
                    break;
                case 3:
                case 6:
                case 10:
                case 11:
                    customsLayout.setVisibility(View.GONE);
                    break;
                case 12:
                case 13:
                    customsLayout.setVisibility(View.GONE);
                    logisticsLayout.setVisibility(View.GONE);
                    logisticsNumberLayout.setVisibility(View.GONE);
                    logisticsNameLayout.setVisibility(View.GONE);
                    policyNoLayout.setVisibility(View.GONE);
                    break;
                case 9:
                    customsLayout.setVisibility(View.GONE);
                    logisticsLayout.setVisibility(View.GONE);
                    logisticsNumberLayout.setVisibility(View.GONE);
                    logisticsNameLayout.setVisibility(View.GONE);
                    break;
                default:
            }
        }
        // The logistics company input has no upload button, so only six upload views, the date
        // view and submit are registered.
        sendGoodsTimeText.setOnClickListener(this);
        packingUploadButton.setOnClickListener(this);

        customsUploadButton.setOnClickListener(this);
        logisticsNumberUploadButton.setOnClickListener(this);
        logisticsNameUploadButton.setOnClickListener(this);
        policyNoUploadButton.setOnClickListener(this);
        importPolicyNoUploadButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Acts only on request code 1 with RESULT_OK, so a cancelled picker starts no upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picker returns paths under "selectItems"; because at most one item can be
            // chosen, index 0 is the only pick.
            List<String> selectItems = data.getStringArrayListExtra("selectItems");
            upFile(selectItems.get(0));

        }
    }

    @Override
    public void onClick(View view) {
        // Upload slots: packing 0, customs 1, logistics number 2, logistics name 3, policy 4,
        // import policy 5; uploadType carries this number past the picker.
        switch (view.getId()) {
            case R.id.tv_upload_packing:
                openImagePicker(0);
                break;
            case R.id.tv_upload_customs:
                openImagePicker(1);
                break;
            case R.id.tv_upload_logisticsName:
                openImagePicker(3);
                break;
            case R.id.tv_upload_logisticsNumber:
                openImagePicker(2);
                break;
            case R.id.tv_upload_importPolicyNO:
                openImagePicker(5);
                break;
            case R.id.tv_upload_policyNO:
                openImagePicker(4);
                break;
            case R.id.sendGoodsTime:
                showDatePicker();
                break;
            // Every input is read whether or not its row is visible, so hidden fields still
            // contribute their current text until the per-mode removals below.
            case R.id.btnSubmit: {
                String sendGoodsTime = sendGoodsTimeText.getText().toString();
                String packing = packingInput.getText().toString();
                String customs = customsInput.getText().toString();
                String logistics = logisticsInput.getText().toString();
                String logisticsNo = logisticsNumberInput.getText().toString();
                String logisticsName = logisticsNameInput.getText().toString();
                String policy = policyNoInput.getText().toString();
                String importPolicy = importPolicyNoInput.getText().toString();

                // All eight text keys go in first and are then removed per mode; the removals must
                // come after the puts, or the same key would be added back.
                JSONObject express = new JSONObject();
                express.put("sendGoodsTime", sendGoodsTime);
                express.put("packing", packing);
                express.put("customs", customs);
                express.put("logistics", logistics);
                express.put("logisticsNumber", logisticsNo);
                express.put("logisticsName", logisticsName);
                express.put("policyNO", policy);
                express.put("importPolicyNO", importPolicy);

                // These six image keys are never removed in either flow, so each request carries
                // all of them, empty or not. "packongImg" is the key name sent for the packing
                // image.
                express.put("packongImg", packingImageUrl);
                express.put("customsImg", customsImageUrl);
                express.put("logisticsNumberImg", logisticsNumberImageUrl);
                express.put("logisticsNameImg", logisticsNameImageUrl);
                express.put("policyNoImg", policyNoImageUrl);
                express.put("importPolicyNoImg", importPolicyNoImageUrl);

                // Each logistics mode requires its own fields and drops the ones it does not use
                if (isSend) {
                    Toast toast;
                    // Checks run in order and the first empty required field shows a short toast
                    // and returns before any request is made. Packing is never required in any
                    // mode.
                    switch (logisticsMode) {

                        // Mode 5 requires only the ship time and then drops every detail text
                        // field, leaving sendGoodsTime and packing plus the image keys.
                        case 5:
                            if (sendGoodsTime.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请选中发货时间", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            express.remove("customs");
                            express.remove("logistics");
                            express.remove("logisticsNumber");
                            express.remove("logisticsName");

                            express.remove("policyNO");
                            express.remove("importPolicyNO");

                            break;
                        case 3:
                            if (sendGoodsTime.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请选中发货时间", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (customs.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写出口报关单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            express.remove("policyNO");
                            express.remove("importPolicyNO");

                            break;
                        // Mode 4 requires time, customs, logistics company, waybill, pickup number
                        // and import policy, removes no keys, and does not check the policy
                        // number.
                        case 4:
                            if (sendGoodsTime.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请选中发货时间", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (customs.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写出口报关单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (logistics.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写物流公司", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (logisticsNo.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写运单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (logisticsName.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写提货单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (importPolicy.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写进口报关单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            break;
                        // Mode 6 needs time and customs and keeps logistics and logisticsNumber in
                        // the JSON without checking them.
                        case 6:
                            if (sendGoodsTime.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请选中发货时间", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (customs.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写出口报关单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            express.remove("logisticsName");
                            express.remove("policyNO");
                            express.remove("importPolicyNO");
                            break;
                        case 7:
                        case 8:
                            if (sendGoodsTime.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请选中发货时间", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (customs.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写出口报关单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            if (logistics.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写物流公司", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            if (logisticsNo.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写运单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            express.remove("importPolicyNO");
                            break;
                        case 9:
                            if (sendGoodsTime.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请选中发货时间", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (customs.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写出口报关单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (logistics.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写物流公司", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            if (logisticsNo.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写运单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            if (logisticsName.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写提货单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            express.remove("importPolicyNO");
                            break;

                        case 10:
                        case 11:
                            if (sendGoodsTime.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请选中发货时间", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (customs.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写出口报关单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            express.remove("logistics");
                            express.remove("logisticsNumber");
                            express.remove("logisticsName");
                            express.remove("policyNO");
                            express.remove("importPolicyNO");
                            break;

                        // Modes 12 and 13 have the longest chain: time, customs, company, waybill,
                        // pickup and policy, checked in that order.
                        case 12:
                        case 13:
                            if (sendGoodsTime.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请选中发货时间", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            if (customs.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写出口报关单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            if (logistics.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写物流公司", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            if (logisticsNo.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写运单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            if (logisticsName.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写提货单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }

                            if (policy.length() <= 0) {
                                toast = Toast.makeText(view.getContext(), "请填写保险单号", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                            express.remove("importPolicyNO");
                            break;
                        // An unlisted mode skips all checks and sends every key as entered.
                        default:
                    }

                    Log.d("=====expressMemo=====", "sendGoods: " + express);
                    sendGoods(express);

                } else {

                    // The confirm flow does no validation at all, only removal of keys for rows it
                    // hid; ship time and packing are always dropped first.
                    express.remove("sendGoodsTime");
                    express.remove("packing");

                    switch (logisticsMode) {
                        // Mode 5 removes nothing further, so hidden customs and logistics texts
                        // are still sent as entered, usually empty.
                        case 5:
                            break;
                        case 3:
                            express.remove("customs");
                            break;
                        case 6:
                        case 10:
                        case 11:
                            express.remove("customs");
                            break;
                        case 7:
                        case 8:
                            express.remove("customs");
                            express.remove("logistics");
                            express.remove("logisticsNumber");
                            break;
                        case 9:
                            express.remove("customs");
                            express.remove("logistics");
                            express.remove("logisticsNumber");
                            express.remove("logisticsName");

                            break;
                        case 12:
                        case 13:
                            express.remove("customs");
                            express.remove("logistics");
                            express.remove("logisticsNumber");
                            express.remove("logisticsName");
                            express.remove("policyNO");
                            break;
                        default:
                    }
                    Log.d("=====expressMemo=====", "confirmGoods: " + express);
                    confirmGoods(express);

                }
                break;
            }
            default:
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.initActivity(this);

        // The mode name is only displayed; the extras must be read before initData, which branches
        // on isSend and logisticsMode.
        String logisticsModeName = getIntent().getStringExtra("logisticsModeName");
        // A missing mode extra behaves as mode 3, and a missing isSend extra opens the shipping
        // flow.
        logisticsMode = getIntent().getIntExtra("logisticsMode", 3);
        orderId = getIntent().getStringExtra("orderId");
        isSend = getIntent().getBooleanExtra("isSend", true);

        Log.d("====logisticsMode===", "onCreate: " + logisticsMode);
        Log.d("===logisticsModeName==", "onCreate: " + logisticsModeName);
        distributionModeText.setText(logisticsModeName);
        initData();
    }


    /**
     * Compresses the picked image and posts it as a multipart "file" part; the result is handled
     * by UploadImageCallback, which is given this activity.
     */
    public void upFile(String imageUrl) {
        // The path from the picker is wrapped as a file Uri and resolved back to a File through
        // FileUtils before compression.
        File file = FileUtils.getFileFromUri(this, Uri.fromFile(new File(imageUrl)));

        try {
            // Compressor writes a smaller copy of the image, and that copy, not the original file,
            // is what gets uploaded.
            File actualImage = new Compressor(this).compressToFile(file);


            RequestParams params = new RequestParams("https://api.shop.example/real/up_avatar_file");
            params.setHeader("Authorization", Token);
            params.setAsJsonContent(true);
            List<KeyValue> keyValues = new ArrayList<>();
            keyValues.add(new KeyValue("file", actualImage));
            // The multipart body set here is what the request sends for the image part.
            params.setRequestBody(new MultipartBody(keyValues, "UTF-8"));
            x.http().post(params, new UploadImageCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
