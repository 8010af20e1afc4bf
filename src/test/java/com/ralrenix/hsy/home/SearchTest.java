/*
 * Drives the home search screen under Robolectric: search() opens it by tapping the main screen's
 * query field, and find() types a keyword and taps the goods button. The tests then read the
 * laid-out result list and the activity that a tapped row starts. The type spinner switches what
 * the same field and button search for, so the second search in the first test reaches supplier
 * details instead of a goods page. Every tap is followed by idle() before any view is read.
 */
package com.ralrenix.hsy.home;

import static com.ralrenix.hsy.home.HomeFeedTest.lay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.index.QueryActivity;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search (job 16): goods or shops by keyword, from the home search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    static QueryActivity search() throws Exception {
        MainActivity main = HomeFeedTest.home();
        main.findViewById(R.id.query).performClick();
        // The cast holds only if tapping the query field starts QueryActivity; idle lets its setup
        // finish before a keyword is typed.
        QueryActivity query = (QueryActivity) next(main);
        idle();
        return query;
    }

    static void find(QueryActivity query, String keyword) {
        ((EditText) query.findViewById(R.id.query)).setText(keyword);
        query.findViewById(R.id.btnGoods).performClick();
        idle();
    }

    @Test
    public void goodsAndShopsAreFoundByKeyword() throws Exception {
        QueryActivity query = search();
        find(query, "腰果");
        // lay gives the list real child rows; without it getChildAt(0) would have no row to click.
        ListView list = (ListView) lay(query.findViewById(R.id.queryList));
        assertTrue(visibleTexts(list).contains("原味腰果 500g"));
        list.getChildAt(0).performClick();
        // The first row is the matching goods, and clicking it starts a goods page with goodsId
        // "1".
        assertEquals("1", shadowOf(query).getNextStartedActivity().getStringExtra("goodsId"));

        Spinner type = query.findViewById(R.id.typeSpinner);
        // Index 1 switches the search to shops. lay and idle let the selection take effect before
        // the next search is sent.
        type.setSelection(1);
        lay(type);
        idle();
        find(query, "示例");
        list = (ListView) lay(query.findViewById(R.id.queryList));
        assertTrue(visibleTexts(list).contains("示例贸易有限公司"));
        list.getChildAt(0).performClick();
        assertEquals(SupplierDetailsActivity.class.getName(), shadowOf(query).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoMatchSaysSo() throws Exception {
        QueryActivity query = search();
        // With the field still empty, the tap is refused with a toast and no search is made.
        query.findViewById(R.id.btnGoods).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        find(query, "不存在的商品");
        // A keyword with no match shows the no-data layout with its own message, not an empty
        // list.
        assertEquals(View.VISIBLE, query.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals("未搜索到您的商品", ((TextView) query.findViewById(R.id.titleOne)).getText().toString());
    }
}
