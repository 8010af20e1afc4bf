/*
 * Checks what the web-backed screens load, using Robolectric's WebView shadow to read the last URL
 * or HTML handed to the view; nothing is rendered. loaded() is the shared URL reader. The
 * agreement test instead reads the loadDataWithBaseURL data and calls the installed WebViewClient
 * directly.
 */
package com.ralrenix.hsy.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.AgreeActivity;
import com.ralrenix.hsy.activity.InfoActivity;
import com.ralrenix.hsy.activity.InfoBiologyActivity;
import com.ralrenix.hsy.activity.InfoListActivity;
import com.ralrenix.hsy.activity.LoadWebActivity;
import com.ralrenix.hsy.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Web pages and the trade agreement (jobs 97, 98). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTestBase {

    /**
     * Casts the found view to WebView, so the id must name a WebView, and returns the URL most
     * recently passed to it.
     */
    static String loaded(android.app.Activity a, int webViewId) {
        return Shadows.shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void pagesLoadTheirAddresses() throws Exception {
        LoadWebActivity banner = Robolectric.buildActivity(LoadWebActivity.class,
                new Intent().putExtra("url", "https://web.store.example/theme").putExtra("merchId", "20001")).setup().get();
        // The merchId extra is appended to the banner URL as a query parameter.
        assertEquals("https://web.store.example/theme?merchId=20001", loaded(banner, R.id.webView));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "帮助中心").putExtra("url", "https://web.store.example/help?id=3")).setup().get();
        assertEquals("帮助中心", page.getTitle());
        // The help URL already has a query, so a t parameter is joined with an ampersand. Only the
        // prefix is compared, leaving t's value unchecked.
        assertTrue(loaded(page, R.id.webview).startsWith("https://web.store.example/help?id=3&t="));
        InfoBiologyActivity report = Robolectric.buildActivity(InfoBiologyActivity.class, new Intent().putExtra("nid", "7")).setup().get();
        // The nid extra becomes the biologyId parameter.
        assertTrue(loaded(report, R.id.webview).startsWith("https://web.store.example/info/biology?biologyId=7&t="));
    }

    @Test
    public void infoListShowsItsCategoryAndOpensAnArticle() throws Exception {
        signIn("13800000000", "abc12345");
        // The tid extra picks the category, and the screen title follows from it.
        InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class, new Intent().putExtra("tid", "2")).setup().get();
        idle();
        assertEquals("平台公告", list.getTitle());
        ListView rows = list.findViewById(R.id.info_list);
        assertTrue(visibleTexts(rows).containsAll(Arrays.asList("平台上线跨境采购专区", "春季采购节开幕")));
        // Clicking row 1, the second article, opens the article screen, whose URL carries that
        // article's id.
        rows.getChildAt(1).performClick();
        InfoActivity article = (InfoActivity) next(list);
        assertTrue(loaded(article, R.id.webview).startsWith("https://biz.shop.example/info?id=31&t="));

        // An unknown category id gives the no-data toast, so the built activity itself is not
        // kept.
        Robolectric.buildActivity(InfoListActivity.class, new Intent().putExtra("tid", "99")).setup();
        idle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementShowsTheOrdersContractAndBlocksGoogle() throws Exception {
        signIn("13800000000", "abc12345");
        // The order is seeded first so the store holds the order that the rid extra names.
        ComplaintTest.order();
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, new Intent().putExtra("rid", "O7001")).setup().get();
        idle();
        WebView web = agree.findViewById(R.id.webview);
        // The agreement reaches the WebView as HTML data, so its text is read from the load-data
        // call rather than from a URL.
        String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("订单号：O7001"));
        assertTrue(html.contains("卖方：示例贸易有限公司"));
        // Calling shouldOverrideUrlLoading directly shows that the client returns true for that
        // host and toasts why.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.google.com/"));
        assertEquals("国内不能访问google,拦截该url", ShadowToast.getTextOfLatestToast());
    }
}
