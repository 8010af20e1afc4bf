/*
 * Shows one mall order fetched from the order detail endpoint and lets the user pay for it, ask
 * for a refund or confirm receipt, depending on the order's status. LoadOrderData fills the
 * address, price, status and express views, builds the goods list, and sets the action button's
 * label and click handler from the status. Paying and confirming receipt both open a
 * PayPwdDialogFragment, and onInputFinish reads the dialog's tag, Pay or Rece, to choose which
 * request to post with the entered password. The shared orderId and fragment fields carry state
 * from the method that opens the dialog to that callback, and ActivityStackManager closes the
 * purchase screens after a successful request.
 */
package com.ralrenix.hsy.activity.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.mall.adapter.OrderDetailAdapter;
import com.ralrenix.hsy.activity.order.OrderTableListActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.payui.PayPwdDialogFragment;
import com.ralrenix.hsy.payui.PayPwdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_mall_order_detail)
public class MallOrderDetailActivity extends BaseActivity implements PayPwdView.OnInputFinishListener {


    @ViewInject(R.id.pay_status) //支付总栏
    public LinearLayout pay_status;

    @ViewInject(R.id.addres_contact) //联系人
    public TextView addres_contact;
    @ViewInject(R.id.addres_corrent) //地址
    public TextView addres_corrent;
    @ViewInject(R.id.order_price)    //支付金额
    public TextView order_price;
    @ViewInject(R.id.order_status)   //订单状态
    public TextView order_status;
    @ViewInject(R.id.order_createTime)   //创建时间
    private TextView order_createTime;
    @ViewInject(R.id.order_express) //包裹状态，快递公司
    public TextView order_express;
    @ViewInject(R.id.order_integral)   //获得积分
    public TextView order_integral;
    @ViewInject(R.id.total_money)     //合计金额
    public TextView total_money;
    @ViewInject(R.id.order_good_list)
    public ListView order_good_list;
    @ViewInject(R.id.put_order)      //提交订单
    public Button put_order;
    @ViewInject(R.id.total_score)
    private TextView total_score;
    @ViewInject(R.id.backTitle)
    private TextView backTitle; //标题;
    @ViewInject(R.id.orderId) //订单编号
    private TextView order_id;
    @ViewInject(R.id.order_express_layout)
    private LinearLayout order_express_layout;
    @ViewInject(R.id.go_express)
    public ImageView go_express;



    /**
     * Set from each order detail response and handed to OrderDetailAdapter along with the goods.
     */
    private String merchName;
    /**
     * Order the requests act on. onCreate reads it from the intent, and the dialog openers set it
     * again so that onInputFinish and ReceGoods post for the same order the dialog was opened for.
     */
    public String orderId;

    /**
     * Most recently opened password dialog. onInputFinish reads its tag to decide between paying
     * and confirming receipt.
     */
    public PayPwdDialogFragment fragment;

    /**
     * "1" opens the pay dialog once, after the first successful load. It is reset to "0" before
     * paying, so reloads from onResume or onRestart do not open the dialog again.
     */
    public  String isCreate="0";

    @ViewInject(R.id.btnBack)
    private ImageView btnBack;



    /**
     * Sets the ListView's height to the full height of its rows, so every goods row is laid out at
     * once. For example, 3 rows measuring 100px each with a 2px divider give 300 + 2*2 = 304px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Posts the order id with the Token value as the Authorization header, using 36000 ms
     * timeouts, then fills the screen from the response's data object. onError, onCancelled and
     * onFinished are empty, so a failed request leaves the current views unchanged.
     */
    void LoadOrderData(final String orderId) {

        RequestParams params = new RequestParams("https://api.shop.example/mall/order_detail");
        params.setHeader("Authorization",Token);
        params.addBodyParameter("orderId", orderId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // getString and getInt throw if a field is missing. The catch at the end then
                    // skips all remaining steps, including building the goods list and the
                    // automatic pay dialog.
                    final JSONObject js = new JSONObject(s).getJSONObject("data");
                    Log.d("---订单---", "onSuccess: "+js);
                    merchName=js.getString("merchName");
                    addres_contact.setText("联系人：" + js.getString("contecs") + "(" + js.getString("tel") + ")");
                    addres_corrent.setText("配送地址：" + js.getString("address"));
                    // Both amounts are parsed as BigDecimal and shown with two decimals using
                    // HALF_UP, so a payable amount of "12.345" appears as 12.35.
                    order_price.setText("应付金额：¥" + new BigDecimal(js.getString("payableAmount")).setScale(2, RoundingMode.HALF_UP) + "，实付金额：¥" + new BigDecimal(js.getString("sumAmount")).setScale(2, RoundingMode.HALF_UP));
                    order_id.setText("订单编号：" + js.getString("orderId"));
                    order_status.setText("订单状态：" + js.getString("statusName"));
                    order_createTime.setText("创建时间：" + js.getString("updateTime"));

                    // An order with a status above 1 shows its express company and tracking
                    // number, and status 0 or 1 shows it as not yet shipped.
                    if(js.getInt("status")>1){

                        order_express.setText("包裹状态：" + js.getString("expressName") + "(" + js.getString("expressNo") + ")");
                        // The resultcode read is not used. A missing expressData or resultcode field
                        // is tolerated, so the rest of this handler still runs.
                        if (js.optJSONObject("expressData") != null) js.optJSONObject("expressData").optInt("resultcode");

                    }else{
                        order_express.setText("包裹状态：未发货");
                    }
                    // This value uses HALF_DOWN, so a sum of "12.345" shows as ¥12.34.
                    // getOrderAndPay copies this text into the pay dialog.
                    total_money.setText("¥" + new BigDecimal(js.getString("sumAmount")).setScale(2, RoundingMode.HALF_DOWN));

                    // A negative status skips this block, so the button and pay section keep
                    // whatever state they already had.
                    if (js.getInt("status") >= 0) {

                        // Status 0 keeps the pay click handler that onCreate set and hides the
                        // express row.
                        if (js.getInt("status") == 0) {
                            put_order.setVisibility(View.VISIBLE);
                            order_express_layout.setVisibility(View.GONE);
                            pay_status.setVisibility(View.VISIBLE);
                        } else if (js.getInt("status") == 1) {
                            //已支付
                            pay_status.setVisibility(View.VISIBLE);
                            // Status 1 replaces the pay handler: the button now opens
                            // RejectOrderActivity with the whole order JSON as the "order" extra.
                            put_order.setText("我要退款");
                            put_order.setVisibility(View.VISIBLE);
                            put_order.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(view.getContext(),RejectOrderActivity.class);

                                    intent.putExtra("order",js.toString());
                                    startActivity(intent);


                                }
                            });
                        } else if (js.getInt("status") == 2) {
                            //已发货
                            pay_status.setVisibility(View.VISIBLE);
                            // Status 2 replaces the handler with confirm receipt, which goes
                            // through the password dialog tagged Rece.
                            put_order.setText("确认收货");
                            put_order.setVisibility(View.VISIBLE);
                            put_order.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    getOrderAndReceGoods(orderId);
                                }
                            });
                        } else if (js.getInt("status") == 3) {
                            // Statuses 3 and above hide the pay section, so no action button is
                            // shown with it.
                            pay_status.setVisibility(View.GONE);
                        } else {
                            pay_status.setVisibility(View.GONE);
                        }
                    }
                    // goods is read as a string and then parsed, so the field must hold JSON array
                    // text.
                    JSONArray g = new JSONArray(js.getString("goods"));
                    Log.d("----", "onSuccess: " + g);
                    OrderDetailAdapter adapter = new OrderDetailAdapter(getApplicationContext(), g, orderId, js.getInt("status"),merchName);
                    order_good_list.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(order_good_list);
                    // Runs only after the views are filled, because getOrderAndPay puts
                    // total_money's text into the dialog.
                    if(isCreate.equals("1")){
                        isCreate="0";
                        getOrderAndPay(orderId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts a receipt confirmation for the field orderId, with the password entered in the Rece
     * dialog. The response's message is shown as a toast whether or not the confirmation succeeds.
     */
    void ReceGoods(String password) {
        RequestParams params = new RequestParams("https://api.shop.example/mall/confirmation_receipt");
        params.setHeader("Authorization",Token);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("passwd", password);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                    Toast toast=null;
                    // When status is 1, the order is reloaded, the order list and this screen are
                    // closed through ActivityStackManager, and a new mall order list is opened
                    // with isMall set to "true".
                    if(jsonObject.getInt("status")==1){
                        LoadOrderData(orderId);
                        ActivityStackManager.getInstance().finishActivity(OrderTableListActivity.class);
                        ActivityStackManager.getInstance().finishActivity(MallOrderDetailActivity.class);

                        Intent intent = new Intent(MallOrderDetailActivity.this, OrderTableListActivity.class);
                        intent.putExtra("isMall","true");
                        MallOrderDetailActivity.this.startActivity(intent);
                        toast=Toast.makeText(x.app(),jsonObject.getString("message"),Toast.LENGTH_LONG);
                    }else {
                        toast=Toast.makeText(x.app(),jsonObject.getString("message"),Toast.LENGTH_LONG);
                    }
                    toast.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Stores the id for onInputFinish and shows the password dialog tagged Pay, with the shown
     * total as its text. Before the first load finishes, total_money holds only the layout's text.
     */
    void getOrderAndPay(String orderId) {

        this.orderId = orderId;

        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "支付：" + total_money.getText().toString());
        fragment = new PayPwdDialogFragment();
        fragment.setArguments(bundle);
        fragment.setOnInputFinishListener(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    /**
     * Same as getOrderAndPay, but the tag Rece sends the entered password to ReceGoods.
     */
    void getOrderAndReceGoods(String orderId) {

        this.orderId = orderId;

        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "确认收货");
        fragment = new PayPwdDialogFragment();
        fragment.setArguments(bundle);
        fragment.setOnInputFinishListener(this);
        fragment.show(getSupportFragmentManager(), "Rece");
    }

    /**
     * Asks before leaving an order that may be unpaid. Continue simply dismisses the dialog. Leave
     * opens the mall order list and closes the goods, purchase, create-order and detail screens
     * that ActivityStackManager holds.
     */
    public void isLeave() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.mipmap.cancel)
                .setTitle("确认取消订单?")
                .setMessage("您的订单在24小时内未完成支付将被取消,请尽快完成支付。")
                .setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                }).setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), OrderTableListActivity.class);
                intent.putExtra("isMall","true");
                startActivity(intent);
                ActivityStackManager.getInstance().finishActivity(MallGoodsActivity.class);
                ActivityStackManager.getInstance().finishActivity(PurchaseOrderActivity.class);
                ActivityStackManager.getInstance().finishActivity(PurchaseCreateOrderActivity.class);
                ActivityStackManager.getInstance().finishActivity(MallOrderDetailActivity.class);
            }
        }).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering with ActivityStackManager lets later
        // finishActivity(MallOrderDetailActivity.class) calls close this screen.
        ActivityStackManager.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        backTitle.setText("确认下单");

        orderId = getIntent().getStringExtra("orderId");
        // A missing isCreate extra falls back to "0", so isCreate.equals never meets null.
        isCreate = (getIntent().getStringExtra("isCreate")==null?"0":getIntent().getStringExtra("isCreate"));
        LoadOrderData(orderId);

        // Default action is paying. LoadOrderData replaces this handler for status 1 and 2.
        put_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderAndPay(orderId);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isLeave();

            }
        });


    }

    /**
     * Called by the password dialog once input is finished. The tag of the current fragment sends
     * the password either to ReceGoods or to the pay request below.
     */
    @Override
    public void onInputFinish(String password) {

        if(fragment.getTag().equals("Rece")){
            ReceGoods(password);
        }

        if(fragment.getTag().equals("Pay")) {
            // Posts the order id and password to the pay endpoint with the same header and
            // timeouts as the other requests.
            RequestParams params = new RequestParams("https://api.shop.example/order/pay_for_order");
            params.setHeader("Authorization",Token);
            params.addBodyParameter("orderId", orderId);
            params.addBodyParameter("passwd", password);
            params.setConnectTimeout(36000);
            params.setReadTimeout(36000);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {

                    // The dialog is dismissed on any response that reaches onSuccess, before the
                    // body is parsed. A parse failure is caught and ignored, and no toast is
                    // shown.
                    fragment.dismiss();
                    //如果不成功，弹出拒绝原因
                    try {
                        JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                        // After a successful payment, a new mall order list is started, then the
                        // purchase flow screens and this one are closed through
                        // ActivityStackManager. Otherwise only the server's message is shown.
                        if(jsonObject.getInt("status")==1){
                            Toast.makeText(x.app(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(getApplicationContext(), OrderTableListActivity.class);
                            intent.putExtra("isMall","true");
                            startActivity(intent);

                            ActivityStackManager.getInstance().finishActivity(OrderTableListActivity.class);
                            ActivityStackManager.getInstance().finishActivity(MallGoodsActivity.class);
                            ActivityStackManager.getInstance().finishActivity(PurchaseOrderActivity.class);
                            ActivityStackManager.getInstance().finishActivity(PurchaseCreateOrderActivity.class);
                            ActivityStackManager.getInstance().finishActivity(MallOrderDetailActivity.class);
                        }else {
                            Toast.makeText(x.app(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }



                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * The back key goes through the same leave confirmation as the title bar's back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the leave dialog and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the order when the screen comes back from being stopped. Android calls onResume
     * after onRestart, so that path issues a second load request as well.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LoadOrderData(orderId);
    }

    /**
     * Reloads on every resume, so changes made in screens opened from here, such as a refund
     * request, show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoadOrderData(orderId);
    }
}
