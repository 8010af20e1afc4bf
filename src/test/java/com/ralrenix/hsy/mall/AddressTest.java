/*
 * Tests delivery addresses for the seeded buyer, who is signed in before each test.
 * MallAddressActivity lists the addresses, and its bar_tv_right opens EditAddressActivity for a
 * new one. A row's edit button opens the editor for that address, where bar_tv_right deletes it.
 * addresses() reads the backend store's rows for member 100001, which start with one address, so
 * the counts are checked against that.
 */
package com.ralrenix.hsy.mall;

import static com.ralrenix.hsy.mall.MallUi.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.EditAddressActivity;
import com.ralrenix.hsy.activity.mall.MallAddressActivity;
import com.ralrenix.hsy.common.user.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Delivery addresses (job 42): the list, and adding, editing and deleting an address. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AppTestBase {

    @Before
    public void buyer() throws Exception {
        // Every test runs as this buyer, whose member id is the one addresses() filters on.
        signIn("13800000000", "abc12345");
    }

    static JSONArray addresses() {
        // Rows come back in store order, so index 0 is the seeded address and index 1 is a newly
        // added one.
        return BackendServer.get().store().where("addresses", "memberId", "100001");
    }

    /**
     * Fills the contact, phone, area and detail fields without tapping save.
     */
    static void fill(Activity a, String name, String tel, String area, String detail) {
        ((EditText) a.findViewById(R.id.contactName)).setText(name);
        ((EditText) a.findViewById(R.id.contactTel)).setText(tel);
        ((EditText) a.findViewById(R.id.address)).setText(area);
        ((EditText) a.findViewById(R.id.detailaddress)).setText(detail);
    }

    @Test
    public void addingAnAddressFromTheListKeepsItAndListsIt() throws Exception {
        MallAddressActivity list = Robolectric.buildActivity(MallAddressActivity.class).setup().get();
        idle();
        list.findViewById(R.id.bar_tv_right).performClick();
        Activity edit = next(list);
        assertTrue(edit instanceof EditAddressActivity);
        fill(edit, "王五", "13700000000", "上海市浦东新区", "世纪大道1号");
        edit.findViewById(R.id.save).performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The seeded address plus the new one.
        assertEquals(2, addresses().size());
        assertEquals("世纪大道1号", addresses().getJSONObject(1).getString("detailaddress"));
        // A fresh list screen is built so that its rows come from the backend again.
        list = Robolectric.buildActivity(MallAddressActivity.class).setup().get();
        idle();
        RecyclerView rv = layout(list.findViewById(R.id.addressList));
        // Each row shows the contact name followed by the phone in parentheses.
        assertTrue(visibleTexts(rv).contains("王五(13700000000)"));
    }

    @Test
    public void editingAndDeletingAnAddressFromItsRow() throws Exception {
        MallAddressActivity list = Robolectric.buildActivity(MallAddressActivity.class).setup().get();
        idle();
        RecyclerView rv = layout(list.findViewById(R.id.addressList));
        rv.getChildAt(0).findViewById(R.id.edit).performClick();
        // The intent that edit started is used to build the editor twice, once to change the
        // address and once to delete it.
        Intent intent = shadowOf(list).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        // The editor built from that intent is prefilled with the row's address.
        assertEquals("张三", ((EditText) edit.findViewById(R.id.contactName)).getText().toString());
        ((EditText) edit.findViewById(R.id.detailaddress)).setText("示例大街9号");
        edit.findViewById(R.id.save).performClick();
        idle();
        assertEquals("示例大街9号", addresses().getJSONObject(0).getString("detailaddress"));

        edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        edit.findViewById(R.id.bar_tv_right).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses().size());
    }

    @Test
    public void aWrongPhoneOrMissingAddressIsRefusedBeforeSending() {
        Activity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        fill(edit, "王五", "12345", "上海市", "世纪大道1号");
        edit.findViewById(R.id.save).performClick();
        // The phone is checked first, so the address fields are not yet looked at.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        fill(edit, "王五", "13700000000", "", "");
        edit.findViewById(R.id.save).performClick();
        assertEquals("请输入完整的收货地址", ShadowToast.getTextOfLatestToast());
        idle();
        // Both refusals came before any request, so after idle the store still holds only the
        // seeded address.
        assertEquals(1, addresses().size());
    }
}
