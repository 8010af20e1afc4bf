/*
 * Opens the exhibition screen for exhibition 1 and checks its name, area tabs with booths and
 * goods, the floor-plan tap, the detail tab and the sign-up button. The button's label depends on
 * the signed-in account: a buyer gets a sign-up label and a dialog, a supplier with a booth sees
 * its booth number. exhibition() builds the screen and drains the looper so its data has loaded
 * before any view is read.
 */
package com.ralrenix.hsy.home;

import static com.ralrenix.hsy.home.HomeFeedTest.lay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.index.ExhibitionActivity;
import com.ralrenix.hsy.utils.BigImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The exhibition (job 20): its information, area tabs with their booths, the floor plan and the sign-up button. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionTest extends AppTestBase {

    /**
     * Drains the looper after setup because the exhibition data arrives asynchronously; reading
     * views earlier would see them empty.
     */
    static ExhibitionActivity exhibition() {
        ExhibitionActivity activity = Robolectric.buildActivity(ExhibitionActivity.class, new Intent().putExtra("exhibitionId", "1")).setup().get();
        idle();
        return activity;
    }

    @Test
    public void aBuyerBrowsesTheAreasAndIsToldHowToSignUp() throws Exception {
        signIn("13800000000", "abc12345");
        ExhibitionActivity ex = exhibition();
        assertEquals("2026 国际食品博览会", ((TextView) ex.findViewById(R.id.exhibitionName)).getText().toString());
        RecyclerView areas = (RecyclerView) lay(ex.findViewById(R.id.areaTitleList));
        assertTrue(visibleTexts(areas).containsAll(Arrays.asList("A馆", "B馆")));
        // The first area tab is selected by default, so its booths and goods show without a tap.
        assertTrue(visibleTexts(lay(ex.findViewById(R.id.areaContentList))).containsAll(Arrays.asList("A01", "原味腰果 500g")));
        // Tapping the second area tab swaps the content list to that hall's booths and goods at
        // once, with no idle needed.
        areas.getChildAt(1).performClick();
        assertTrue(visibleTexts(lay(ex.findViewById(R.id.areaContentList))).containsAll(Arrays.asList("B01", "示例食品有限公司", "抽纸 3层100抽")));

        ex.findViewById(R.id.exhibitionAvatar).performClick();
        // The floor-plan tap opens BigImage with the plan image URL in the avatar extra.
        Intent plan = shadowOf(ex).getNextStartedActivity();
        assertEquals(BigImage.class.getName(), plan.getComponent().getClassName());
        assertEquals("https://api.shop.example/img/ex1-plan.jpg", plan.getStringExtra("avatar"));

        // The detail tab shows the introduction and hides the info scroll view.
        ex.findViewById(R.id.tabDetail).performClick();
        assertEquals(View.VISIBLE, ex.findViewById(R.id.detailIntro).getVisibility());
        assertEquals(View.GONE, ex.findViewById(R.id.infoScrollView).getVisibility());

        Button signUp = ex.findViewById(R.id.btnOk);
        assertEquals("报名", signUp.getText().toString());
        // For an account without a booth, sign-up only opens a dialog that points to the merchant
        // back end.
        signUp.performClick();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请到商户端后台申请参展"));
    }

    @Test
    public void aSupplierWithABoothSeesItsBoothNumber() throws Exception {
        signIn("13900000000", "abc12345");
        // The button text is the booth number for a supplier that has a booth.
        assertEquals("您的摊位号：A01", ((Button) exhibition().findViewById(R.id.btnOk)).getText().toString());
    }
}
