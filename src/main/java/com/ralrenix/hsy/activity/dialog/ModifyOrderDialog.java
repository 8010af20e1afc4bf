/*
 * Dialog for editing an order before it is shown again. It lets the user change each goods price,
 * the discount and, for trade type 1 with distribution mode 2, the freight; for other trade types
 * it lets the user pick a distribution mode from a spinner. The goods adapter writes each price
 * straight into the order's goods models through updateGoodsPrice, and
 * DistributionModeSelectListener writes the mode the same way. On submit the dialog validates,
 * recomputes the goods sum and the order total, and hands the order back to OrderDetailActivity
 * through onOrderLoaded.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.model.GoodsModel;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;
import com.ralrenix.hsy.activity.order.adapter.GoodsEditAdapter;
import com.ralrenix.hsy.activity.order.model.OrderInfoModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ModifyOrderDialog extends Dialog implements View.OnClickListener {
    private EditText discountEdit;
    private EditText freightEdit;
    private OrderDetailActivity orderActivity;
    private OrderInfoModel order;
    /**
     * Spinner row whose id matches the order's current distribution mode. It stays 0 when no id
     * matches, and the last match wins.
     */
    private int selectedIndex;
    /**
     * Recomputed from zero on each submit as the sum of price times quantity.
     */
    private BigDecimal total;

    public ModifyOrderDialog(Context context, int themeResId, OrderInfoModel orderInfo, JSONArray distributionModes) {
        super(context, themeResId);
        // The context must be an OrderDetailActivity, because submit calls back into it.
        orderActivity = (OrderDetailActivity) context;
        order = orderInfo;
        View mView = getLayoutInflater().inflate(R.layout.dialog_modify_order, null);
        Button btnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        ImageView close = (ImageView) mView.findViewById(R.id.close);
        ListView goodList = (ListView) mView.findViewById(R.id.goodList);
        LinearLayout distributionModeLayout = (LinearLayout) mView.findViewById(R.id.distributionModeLayout);//物流方式整体
        Spinner distributionModeName = (Spinner) mView.findViewById(R.id.distributionModeName);//物流方式类型
        discountEdit = (EditText) mView.findViewById(R.id.discountPrice);
        LinearLayout freightLayout = (LinearLayout) mView.findViewById(R.id.freightLayout);
        freightEdit = (EditText) mView.findViewById(R.id.freight);

        // Trade type 1 shows no spinner: the freight row is revealed, prefilled, only for
        // distribution mode 2. Any other trade type shows the spinner instead, and the freight row
        // is left untouched.
        if (orderInfo.getTradeType() == 1) {
            if (orderInfo.getDistributionModeId() == 2)//显示运费
            {
                freightLayout.setVisibility(View.VISIBLE);
                freightEdit.setText(orderInfo.getFreightPrice());
            }
        } else {
            distributionModeLayout.setVisibility(View.VISIBLE);
            //物流方式下拉框
            List<String> mList = new ArrayList<>();//物流方式类型
            for (int i = 0; i < distributionModes.size(); i++) {
                mList.add(distributionModes.getJSONObject(i).getString("distributionModeName"));
                if (distributionModes.getJSONObject(i).getInteger("id") == orderInfo.getDistributionModeId()) {
                    selectedIndex = i;
                }
            }
            Log.d("====下标====", "ModifyOrderDialog: " + selectedIndex);
            ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.drawdown_spinner_item, mList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            distributionModeName.setAdapter(adapter);
            distributionModeName.setSelection(selectedIndex, true);
            // The listener gets the same distributionModes array as the adapter rows, so spinner
            // positions map to array indexes.
            distributionModeName.setOnItemSelectedListener(new DistributionModeSelectListener(this, orderInfo, distributionModes));
        }
        //显示折扣金额
        discountEdit.setText(orderInfo.getDiscountPrice());
        // The adapter receives this dialog so it can call updateGoodsPrice as prices are typed.
        goodList.setAdapter(new GoodsEditAdapter(context, orderInfo.getGoodsModels(), this));
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);//取消修改
        close.setOnClickListener(this);//取消修改
        super.setContentView(mView);
    }

    /**
     * i is an index into order.getGoodsModels(). The price is stored as typed, and checking for
     * empty or zero is left to submit.
     */
    public void updateGoodsPrice(String price, int i) {//更新修改商品价格
        Log.d("====i====", "getPrice: " + i);
        Log.d("====price====", "getPrice: " + price);
        //更新商品订单金额
        order.getGoodsModels().get(i).setPrice(price);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                //遍历商品金额
                total = new BigDecimal(0);
                boolean isNull = false;
                boolean isZero = false;
                // An empty or null price sets isNull, and a price equal to zero sets isZero. An
                // empty price is reported first, even if another item is zero.
                for (GoodsModel g : order.getGoodsModels()) {
                    if (g.getPrice() == null || g.getPrice().length() <= 0) {
                        isNull = true;
                    } else if (new BigDecimal(g.getPrice()).compareTo(BigDecimal.ZERO) == 0) {
                        isZero = true;
                    }
                }
                if (isNull) {
                    Toast.makeText(view.getContext(), "修改金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isZero) {
                    Toast.makeText(view.getContext(), "修改商品金额必须大于0", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (GoodsModel g : order.getGoodsModels()) {
                    Log.d("====修改下标====", "ModifyOrderDialog: " + g.getPosition());
                    Log.d("====修改价格====", "ModifyOrderDialog: " + g.getPrice());
                    // For example, 10.5 × 2 plus 3 × 1 gives a total of 24.0. Every price is known
                    // to be non-empty here.
                    total = total.add(new BigDecimal(g.getPrice()).multiply(new BigDecimal(g.getNum())));
                }
                order.setSumGoodPrice(total);
                Log.d("====总价===", "onClick: " + total);
                // Freight is required only when the freight row was shown, and it may not exceed
                // the goods total: with a total of 24.0, a freight of 30 is rejected.
                if (order.getTradeType() == 1 && order.getDistributionModeId() == 2)//运费项
                {
                    if (freightEdit.getText().toString().length() <= 0) {
                        Toast.makeText(view.getContext(), "请输入运费金额", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (total.compareTo(new BigDecimal(freightEdit.getText().toString())) < 0) {
                        Toast.makeText(view.getContext(), "运费金额不得超过商品总金额", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                if (discountEdit.getText().toString().length() <= 0) {
                    Toast.makeText(view.getContext(), "请输入折扣金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (total.compareTo(new BigDecimal(discountEdit.getText().toString())) < 0) {
                    Toast.makeText(view.getContext(), "折扣金额不得超过商品总金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                order.setDiscountPrice(discountEdit.getText().toString());
                // The freight text is copied even when the freight row is hidden, so it keeps
                // whatever the field held.
                order.setFreightPrice(freightEdit.getText().toString());
                Log.d("===修改对象===", "onClick: " + order);
                if (order.getTradeType() == 1 && order.getDistributionModeId() == 2) {
                    // Total = goods + freight − discount − coupon, rounded half-up to 2 places.
                    // For example, 24.0 + 5 − 2 − 1 gives 26.00. The other branch leaves freight
                    // out.
                    order.setSumOrderPride(order.getSumGoodPrice().add(new BigDecimal(order.getFreightPrice())).subtract(new BigDecimal(order.getDiscountPrice())).subtract(new BigDecimal(order.getCouponPrice())).setScale(2, RoundingMode.HALF_UP));
                } else {
                    order.setSumOrderPride(order.getSumGoodPrice().subtract(new BigDecimal(order.getCouponPrice())).subtract(new BigDecimal(order.getDiscountPrice())).setScale(2, RoundingMode.HALF_UP));
                }
                Log.d("===订单总计===", "onClick: " + order.getSumOrderPride());
                // The activity receives the same order object that was edited in place.
                orderActivity.onOrderLoaded(order);
                break;
            // Cancel and close dismiss without recalculating, but prices already typed through
            // updateGoodsPrice remain in the order's goods models.
            case R.id.btnCancel:
            case R.id.close:
                break;
            default:
                // Clicks from any other view return without dismissing.
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dividing first truncates, so a 1080-pixel width gives 1080 / 10 × 9 = 972. The height is
        // three fifths of the display height.
        layoutParams.width = display.getWidth() / 10 * 9;
        layoutParams.height = display.getHeight() / 5 * 3;
        // The back key and outside touches cannot close this dialog; only the buttons and the
        // close icon can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(layoutParams);
    }
}
