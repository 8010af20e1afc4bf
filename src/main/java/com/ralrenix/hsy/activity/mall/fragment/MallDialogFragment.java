/*
 * Turns its fragment arguments into a list of MallGood spec rows and shows them in a ListView
 * through MallDialogContentAdapter. Rows come from one of two argument shapes: a "goodsList"
 * MallGood whose JSON array holds one entry per price, or, failing that, a single-price "data"
 * MallGood that yields one row named "默认". Each row starts with quantity 0. When a quantity
 * changes, updateValue stores it, adds up all quantities and reports the total and rows to the
 * MallGoodsDialogFragment given to the three-argument constructor. onCreate must run before
 * onCreateView so the list exists when the adapter is bound.
 */
package com.ralrenix.hsy.activity.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.MallGoodsDialogFragment;
import com.ralrenix.hsy.activity.mall.adapter.MallDialogContentAdapter;
import com.ralrenix.hsy.activity.mall.model.MallGood;
import com.ralrenix.hsy.cart.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MallDialogFragment extends BaseFragment {
    private View view;
    /**
     * Defaults to 2 and is passed to the adapter; if arguments exist but have no "priority" key,
     * getInt replaces it with 0.
     */
    private Integer priority = 2;
    private JSONArray goodsList;
    private ListView mallList;
    private MallDialogContentAdapter adapter;
    private List<MallGood> goodList;
    private TextView sumNum;
    private MallGoodsDialogFragment dialog;
    /**
     * Key handed back to the dialog with every total, so the dialog can tell which goods the
     * quantities belong to.
     */
    private String dataId;

    @SuppressLint("ValidFragment")
    public MallDialogFragment() {

    }

    @SuppressLint("ValidFragment")
    public MallDialogFragment(TextView sumNum, MallGoodsDialogFragment dialog,String dataId) {
        this.sumNum = sumNum;
        this.dialog = dialog;
        this.dataId = dataId;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("ValidFragment")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before the arguments are read, so with no arguments or neither key
        // the fragment shows an empty list rather than failing on null.
        goodList = new ArrayList<>();
        if (getArguments() != null) {
            priority = getArguments().getInt("priority");
            MallGood good = (MallGood) getArguments().getSerializable("goodsList");
            MallGood data = (MallGood) getArguments().getSerializable("data");
            // "goodsList" wins when both keys are present; "data" is read only when "goodsList" is
            // absent.
            if (good != null) {
                goodsList = good.getGoodsList();
                MallGood mallGood = null;
                for (int i = 0; i < goodsList.size(); i++) {
                    mallGood = new MallGood();
                    // Both id and goodsPriceId come from the entry's goodsPrice "id"; updateValue
                    // matches rows by id, so each price entry needs a distinct id.
                    mallGood.setId(goodsList.getJSONObject(i).getJSONObject("goodsPrice").getString("id"));
                    mallGood.setGoodsPriceId((goodsList.getJSONObject(i).getJSONObject("goodsPrice")).getString("id"));
                    mallGood.setInventory(goodsList.getJSONObject(i).getJSONObject("goodsPrice").getString("inventory"));
                    mallGood.setNum(0);
                    mallGood.setDataTitle(goodsList.getJSONObject(i).getString("data"));
                    mallGood.setPrice(goodsList.getJSONObject(i).getJSONObject("goodsPrice").getDouble("price"));
                    mallGood.setPriceName(goodsList.getJSONObject(i).getJSONObject("goodsPrice").getString("priceName"));
                    // Position records the entry's index in the JSON array, so the first price
                    // entry gets 0, the second 1, and so on.
                    mallGood.setPosition(i);
                    goodList.add(mallGood);
                }
            } else if (data != null) {
                JSONObject mallGoods = data.getData();
                MallGood mallGood = new MallGood();
                // The single default row uses the goods id as its id and an empty price id, since
                // this shape carries no separate price entries.
                mallGood.setId(mallGoods.getString("goodsId"));
                mallGood.setGoodsPriceId("");
                mallGood.setInventory(mallGoods.getString("inventory"));
                mallGood.setNum(0);
                mallGood.setDataTitle("默认");
                mallGood.setPrice(mallGoods.getDouble("price"));
                mallGood.setPriceName("默认");
                mallGood.setPosition(0);
                goodList.add(mallGood);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not applied against a container.
        view = inflater.inflate(R.layout.activity_dialog_mall_goods_content, null);
        mallList = (ListView) view.findViewById(R.id.mallList);
        adapter = new MallDialogContentAdapter(view.getContext(), priority,this);
        adapter.addToList(goodList);
        mallList.setAdapter(adapter);
        return view;
    }

    /**
     * Sets the quantity of each row whose id equals the given id, then sums every row's quantity.
     * For example, with quantities 2, 0 and 1 and a call for the second row with "3", the rows
     * become 2, 3 and 1 and the sum is 6. A null or empty value counts as 0, and a non-numeric
     * value makes parseInt throw. The dialog must have been set by the three-argument constructor.
     */
    public void updateValue(String id, String value) {
        Integer sum = 0;
        for (int i = 0; i < goodList.size(); i++) {
            // The check sits inside the loop but only takes effect on the first pass; after that
            // value is already "0" or the caller's text. With an empty list the loop never runs
            // and the total is 0.
            if (value == null || value.length() <= 0) {
                value = "0";
            }
            if (goodList.get(i).getId().equals(id)) {
                goodList.get(i).setNum(Integer.parseInt(value));
            }
            sum += goodList.get(i).getNum();
        }
        // The same list object is handed back to the adapter before notifying, so the rows redraw
        // with the new quantities.
        adapter.addToList(goodList);
        adapter.notifyDataSetChanged();
        dialog.updateCheckedGoods(dataId,sum,goodList);
    }
}
