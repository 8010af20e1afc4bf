/*
 * Exercises the project screens under Robolectric with the in-process BackendServer. One test
 * fills the add-project form and checks the row it writes to the store, then reopens the list and
 * follows through to the details and status steps. The other test submits an incomplete form
 * repeatedly to see each missing field reported in turn. Each click's target screen is picked up
 * through next(), and fresh list activities are built so that they load the current store.
 */
package com.ralrenix.hsy.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.project.AddProjectActivity;
import com.ralrenix.hsy.activity.project.ProjectActivity;
import com.ralrenix.hsy.activity.project.ProjectDetailsActivity;
import com.ralrenix.hsy.activity.project.ProjectStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Projects (jobs 61-63): list, create, details and review records. Nothing in the app starts them: started by intent. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest extends AppTestBase {

    @Test
    public void createdProjectIsListedWithDetailsAndRecords() throws Exception {
        signIn("13800000000", "abc12345");
        ProjectActivity projects = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        idle();
        assertTrue(visibleTexts(projects.getWindow().getDecorView()).contains("暂无项目"));
        // The list's add button opens the form; next(projects) picks up the started activity.
        projects.findViewById(R.id.btn_bill).performClick();
        AddProjectActivity add = (AddProjectActivity) next(projects);
        idle();
        // The default provider and client choices become the supplier and principal ids checked in
        // the saved row below.
        assertEquals("李四", ((Spinner) add.findViewById(R.id.provider)).getSelectedItem());
        assertEquals("王五", ((Spinner) add.findViewById(R.id.client)).getSelectedItem());
        ((Spinner) add.findViewById(R.id.projectType)).setSelection(1);
        // Index 1 of the type spinner gives the typeName checked after saving; idle() lets the
        // selection listener run.
        idle();
        CreditTest.type(add, R.id.projectName, "坚果年度采购");
        // The deadline and pay way are both 30. The details screen later shows them as a 30-day
        // term and a 30% first payment.
        CreditTest.type(add, R.id.transaction_deadline, "30");
        CreditTest.type(add, R.id.pay_way, "30");
        CreditTest.type(add, R.id.totalOrders, "200000");
        add.findViewById(R.id.btn_bill).performClick();
        idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish closes the form.
        assertTrue(add.isFinishing());
        JSONObject p = BackendServer.get().store().find("projects", "projectName", "坚果年度采购");
        assertEquals("代理项目", p.getString("typeName"));
        assertEquals(CreditTest.id("13900000000"), p.getString("supplier"));
        assertEquals(CreditTest.id("13700000000"), p.getString("principal"));

        // A fresh list is built because the first one was loaded before the project existed.
        projects = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        idle();
        ListView list = projects.findViewById(R.id.projectList);
        assertTrue(visibleTexts(list).contains("坚果年度采购"));
        // Row 0 is the only project, the one just saved.
        list.getChildAt(0).performClick();
        ProjectDetailsActivity details = (ProjectDetailsActivity) next(projects);
        idle();
        List<String> shown = visibleTexts(details.getWindow().getDecorView());
        // The total of 200000 is shown with the currency sign after the number.
        assertTrue(shown.containsAll(Arrays.asList("坚果年度采购", "代理项目", "李四", "王五", "首付30%", "30天", "不使用", "200000¥")));
        details.findViewById(R.id.btnStatus).performClick();
        // The result is kept as Activity and checked with instanceof, so a wrong screen fails the
        // assertion instead of a cast.
        Activity status = next(details);
        assertTrue(status instanceof ProjectStatusActivity);
        idle();
        assertTrue(visibleTexts(status.findViewById(R.id.statusList)).containsAll(Arrays.asList("项目发布", "平台审核", "项目执行", "项目完成")));
    }

    @Test
    public void projectFormAsksForEachFieldInTurn() throws Exception {
        signIn("13800000000", "abc12345");
        AddProjectActivity add = Robolectric.buildActivity(AddProjectActivity.class).setup().get();
        idle();
        // Required fields are reported one at a time, in order: name, deadline, plan, then total.
        // Each toast is read at once, with no idle().
        add.findViewById(R.id.btn_bill).performClick();
        assertEquals("请填写项目名称", ShadowToast.getTextOfLatestToast());
        CreditTest.type(add, R.id.projectName, "茶叶代理");
        add.findViewById(R.id.btn_bill).performClick();
        assertEquals("请填写交易期限", ShadowToast.getTextOfLatestToast());
        CreditTest.type(add, R.id.transaction_deadline, "15");
        add.findViewById(R.id.btn_bill).performClick();
        assertEquals("请填写交易方案", ShadowToast.getTextOfLatestToast());
        CreditTest.type(add, R.id.pay_way, "20");
        add.findViewById(R.id.btn_bill).performClick();
        assertEquals("请填写订单总额", ShadowToast.getTextOfLatestToast());
        // Because the total was never filled, no submission reached the store.
        assertTrue(BackendServer.get().store().table("projects").isEmpty());
    }
}
