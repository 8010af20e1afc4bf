/*
 * Popup menu for a member or group detail screen. It builds four entries (icon, title, sign) from
 * parallel arrays, removes some according to isGroup and isOwner, and lists the rest. A tapped row
 * is dispatched by its menuSign to a method of the hosting MemberDetailActivity, and the dialog is
 * then dismissed. onCreate places the window at the top-right of the screen, half the display
 * wide.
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
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.MemberDetailActivity;
import com.ralrenix.hsy.activity.dialog.adapter.MemberMenuAdapter;

public class MemberMenuDialog extends Dialog {
    private ListView menuList;
    /**
     * The three arrays are parallel: index i of each describes one entry, and the build loop runs
     * over menuIcons.length, so all three must keep the same length and order.
     */
    private Integer[] menuIcons = {R.mipmap.menu_add_friend, R.mipmap.menu_edit, R.mipmap.menu_exit, R.mipmap.menu_delete, };
    private String[] menuTitles = {"添加好友", "设置群备注", "退出群聊", "踢出群聊"};
    private String[] menuSigns = {"menu_add_friend", "menu_edit", "menu_exit", "menu_delete"};
    private MemberDetailActivity memberActivity;
    /**
     * Filled only by the filtering loop below, from the return value of fluentRemove.
     */
    private JSONArray menuItems;

    public MemberMenuDialog(Context context, boolean isGroup, boolean isOwner) {
        super(context);
        // The cast requires the context to be a MemberDetailActivity; any other context throws
        // ClassCastException here.
        memberActivity = (MemberDetailActivity) context;
        View mView = getLayoutInflater().inflate(R.layout.dialog_contact_menu, null);
        menuList = (ListView) mView.findViewById(R.id.menuList);
        JSONArray orginItems = new JSONArray();//原始数据

        for (int i = 0; i < menuIcons.length; i++) {
            JSONObject menuItem = new JSONObject();
            menuItem.put("menuIcon", menuIcons[i]);
            menuItem.put("menuTitle", menuTitles[i]);
            menuItem.put("menuSign", menuSigns[i]);
            orginItems.add(menuItem);
        }
        // fluentRemove deletes from orginItems in place and returns that same array. Later checks
        // in the same pass therefore see the shifted list. Trace for not group and not owner: at
        // v=0 nothing matches; at v=1 edit is removed, exit slides into index 1 and is removed,
        // then delete slides in and is removed, which leaves only add_friend. For a group owner
        // the result is edit plus exit, with exit renamed to 解散群组.
        for (int v = 0; v < orginItems.size(); v++) {
            if (isGroup) {
                if (isOwner) {
                    //不显示添加好友
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_add_friend")) {
                        menuItems = orginItems.fluentRemove(v);
                    }
                    //更改"退出群聊"为"解散群组"
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_exit")) {
                        // In the group-owner branch, add_friend at index 0 is removed first, so
                        // menuItems already refers to the shared array when exit is reached at
                        // v=1.
                        menuItems.getJSONObject(v).put("menuTitle", "解散群组");
                    }
                    //不显示踢出群聊
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_delete")) {
                        menuItems = orginItems.fluentRemove(v);
                    }
                } else {
                    //不显示退出群聊
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_exit")) {
                        menuItems = orginItems.fluentRemove(v);
                    }
                }
            } else {
                if (isOwner) {
                    //不显示添加好友
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_add_friend")) {
                        menuItems = orginItems.fluentRemove(v);
                    }
                    //不显示踢出群聊
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_delete")) {
                        menuItems = orginItems.fluentRemove(v);
                    }
                } else {
                    //不显示群备注
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_edit")) {
                        menuItems = orginItems.fluentRemove(v);
                    }
                    //不显示退出群聊
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_exit")) {
                        menuItems = orginItems.fluentRemove(v);
                    }
                    //不显示踢出群聊
                    if (orginItems.getJSONObject(v).getString("menuSign").equals("menu_delete")) {
                        menuItems = orginItems.fluentRemove(v);
                    }
                }
            }
        }
        Log.d("-------菜单------", "-------------------------MemberMenuDialog:-------------------------- " + menuItems);
        MemberMenuAdapter menuAdapter = new MemberMenuAdapter(mView.getContext(), menuItems);
        menuList.setAdapter(menuAdapter);
        // Each check compares the tapped row's sign, so only the matching action runs. For
        // menu_exit, a non-group menu calls deleteMember(false); a group menu can only still hold
        // exit for an owner, and then calls dissolutionGroup.
        menuList.setOnItemClickListener((parent, v, i, id) -> {
            try {
                if (menuItems.getJSONObject(i).getString("menuSign").equals("menu_add_friend"))
                    memberActivity.addFriend();
                if (menuItems.getJSONObject(i).getString("menuSign").equals("menu_edit"))
                    memberActivity.modifyRemarks();
                if (menuItems.getJSONObject(i).getString("menuSign").equals("menu_exit")) {
                    if (!isGroup) {//退出群组
                        memberActivity.deleteMember(false);
                    } else {//解散群组

                        memberActivity.dissolutionGroup();
                    }

                }
                if (menuItems.getJSONObject(i).getString("menuSign").equals("menu_delete"))
                    memberActivity.deleteMember(true);//踢出群聊
                // The dialog is dismissed only when the dispatch ran without an exception; a
                // failure is printed and the menu stays open.
                MemberMenuDialog.this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        super.setContentView(mView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = getWindow().getWindowManager();
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // On a 1080-pixel-wide display this gives 540. The y offset of 100 is measured down from
        // the top, because the gravity is TOP.
        layoutParams.width = display.getWidth() / 2;//定义宽度
        layoutParams.y = 100;//设置距离屏幕顶部的距离
        layoutParams.alpha = 1.0f;//设置透明度
        layoutParams.dimAmount = 0.8f; // 背景变暗的程度,0~1越大越暗
        getWindow().setAttributes(layoutParams);
    }
}
