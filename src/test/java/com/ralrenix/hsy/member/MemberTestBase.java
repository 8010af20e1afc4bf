/*
 * Shared helpers for the member-area tests. They cover the two test accounts, direct access to the
 * backend store, and opening screens with an empty intent. They also type into fields and tap or
 * check views by their visible text.
 */
package com.ralrenix.hsy.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralrenix.hsy.AppTestBase;

import backend.BackendServer;
import backend.Store;

/** What the member-area tests share: opening screens, typing, tapping what shows a text. */
abstract class MemberTestBase extends AppTestBase {
    /**
     * Buyer and seller usernames share one password, and the tests sign in with these.
     */
    static final String BUYER = "13800000000", SELLER = "13900000000", PASSWORD = "abc12345";

    /**
     * The store comes from the BackendServer singleton, and tests read and change its rows
     * directly.
     */
    static Store store() {
        return BackendServer.get().store();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /**
     * Replaces the field's whole text; the id must name an EditText or the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the visible view showing this text (or the clickable row holding it). */
    static void tap(View root, String text) {
        // find looks up a view showing this text. From there the loop climbs parents until one has
        // a click listener, and if none does it clicks the topmost view reached.
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Idling after the click lets the work the click posted run before the caller asserts.
        idle();
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /**
     * Matches whole visible texts only, not substrings.
     */
    static boolean shows(Activity a, String text) {
        return visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    /** Whether the stand-in's login accepts this account and password. */
    static boolean logsIn(String user, String password) throws Exception {
        // Posts straight to the auth endpoint, bypassing the app; a status of 1 counts as
        // accepted.
        return post("https://api.shop-portal.example/auth", null, "userName", user, "password", password).getIntValue("status") == 1;
    }
}
