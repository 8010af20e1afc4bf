/*
 * RecyclerView adapter for the member page menu: addToList turns a JSON array of item definitions
 * into Member objects, and each row shows an icon, title, value and a divider. A row's action
 * string, together with the user's session state, decides what a tap does: logged-in unlimited
 * users get the purchaser order list, the hotline dialog or an Activity named by the action, while
 * others can only reach the hotline dialog or settings and are otherwise sent to login.
 */
package com.ralrenix.hsy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.account.member.model.Member;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.activity.order.OrderTableListActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户自定义菜单适配器
 */

public class MemberMenuAdapter extends RecyclerView.Adapter<MemberMenuAdapter.MemberViewHolder> {

    private MainActivity activity;
    private List<Member> members = new ArrayList<>();

    public MemberMenuAdapter(Context context) {
        // The context must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) context;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lineLayout;
        private ImageView icon;
        private TextView titleText;
        private TextView valueText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            lineLayout = itemView.findViewById(R.id.line);
            icon = itemView.findViewById(R.id.member_ico);
            titleText = itemView.findViewById(R.id.item_text);
            valueText = itemView.findViewById(R.id.item_value);
        }

        public void bind(Member member) {
            // The icon value is used as a drawable resource id, read from item_ico in addToList.
            icon.setImageResource(member.getMember_ico());
            //设置第一条隐藏下虚线
            setDividerStyle(lineLayout, member.getAction().equals("com.ralrenix.hsy.activity.MyWalletActivity") ? 0 : 2);
            //绑定
            titleText.setText(member.getItem_text());
            valueText.setText(member.getItem_value());
            itemView.setOnClickListener(v -> {
                // Session state is read at click time, not bind time, so a login made after the
                // row was bound takes effect on the next tap.
                if (UserSession.isLoggedIn() && !UserSession.isLimited()) {
                    int switchValue = -1;
                    String action = member.getAction();
                    // Action strings are first mapped to a code: purchaserOrder gives 1, customer
                    // gives 0, and anything else stays -1 and falls to the reflective default.
                    switch (action) {
                        case "purchaserOrder":
                            switchValue = 1;
                            break;
                        case "customer":
                            switchValue = 0;
                            break;
                    }
                    switch (switchValue) {
                        case 0:
                            UpdateDialog.UpdateBuilder updateBuilder = new UpdateDialog.UpdateBuilder(v.getContext());
                            updateBuilder.setTitle("客服信息");
                            updateBuilder.setMessage("如果您需要帮助，请拨打【客服热线：4000000000】");
                            updateBuilder.setConfirmButton("确定", new HotlineDialogClickListener(this));
                            Dialog updateDialog = updateBuilder.create();
                            updateDialog.show();
                            // The cancel settings are applied after show; back or a tap outside
                            // then closes the dialog.
                            updateDialog.setCancelable(true);
                            updateDialog.setCanceledOnTouchOutside(true);
                            break;
                        case 1:
                            // 客户订单（采购商订单）
                            Intent intent = new Intent(itemView.getContext(), OrderTableListActivity.class);
                            intent.putExtra("isPurchaser",true);
                            itemView.getContext().startActivity(intent);
                            break;
                        default:
                            // The action must be a fully qualified Activity class name; an unknown
                            // name makes forName throw ClassNotFoundException, which is printed,
                            // and no screen opens.
                            try {
                                //采用反射的方式，通过实体类（属性action值），启动对应的Activity
                               Class<?> clazz = Class.forName(member.getAction());
                                Intent intent2 = new Intent(itemView.getContext(), clazz);
                                itemView.getContext().startActivity(intent2);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } else if (member.getAction().equals("customer")) {
                    UpdateDialog.UpdateBuilder updateBuilder = new UpdateDialog.UpdateBuilder(v.getContext());
                    updateBuilder.setTitle("客服信息");
                    updateBuilder.setMessage("如果您需要帮助，请拨打【客服热线：4000000000】");
                    updateBuilder.setConfirmButton("确定", new HotlineConfirmClickListener(this));
                    Dialog updateDialog = updateBuilder.create();
                    updateDialog.show();
                    updateDialog.setCancelable(true);
                    updateDialog.setCanceledOnTouchOutside(true);
                } else {
                    // 判断跳转
                    if (member.getAction().equals("com.ralrenix.hsy.activity.SettingActivity")) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), SettingActivity.class));
                    } else {
                        DensityUtils.toLogin(v.getContext());
                    }
                }
            });
        }
    }

    /**
     * Draws the row divider: it colours the line and sets its height in pixels, 0 for the
     * MyWalletActivity row and 2 for all others; the layout must sit in a RelativeLayout, since
     * its params are cast to RelativeLayout.LayoutParams.
     */
    public void setDividerStyle(LinearLayout layout, Integer visibility) {
        layout.setBackgroundColor(layout.getResources().getColor(R.color.tablePrimaryDark));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.height = visibility;
        layout.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        holder.bind(members.get(position));
    }

    /**
     * Replaces the whole list rather than appending: it builds a fresh Member for each element
     * from its item_ico, item_text, item_value and action keys, then redraws every row.
     */
    public void addToList(JSONArray array) {
        List<Member> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Member member = new Member();
            member.setMember_ico(array.getJSONObject(i).getInteger("item_ico"));
            member.setItem_text(array.getJSONObject(i).getString("item_text"));
            member.setItem_value(array.getJSONObject(i).getString("item_value"));
            member.setAction(array.getJSONObject(i).getString("action"));
            list.add(member);
            Log.d("--用户菜单--", "addToList: " + member);
        }
        members = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (members != null && members.size() > 0) {
            return members.size();
        }
        return 0;
    }

    @Override
    public MemberMenuAdapter.MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows inflate member_item against the parent without attaching, so RecyclerView adds them
        // itself.
        return new MemberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.member_item, viewGroup, false));
    }
}
