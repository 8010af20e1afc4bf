/*
 * Checks rules that need no screen: the static validators and helpers are called directly, the
 * menu resources are read through MenuParser, and UserSession's state changes are checked.
 */
package com.ralrenix.hsy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.common.menu.MenuParser;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.utils.AmountValidator;
import com.ralrenix.hsy.utils.DateCompareUtils;
import com.ralrenix.hsy.utils.GoodsGroupUtils;
import com.ralrenix.hsy.utils.PasswordChecker;
import com.ralrenix.hsy.utils.PasswordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the screens' checks rest on: validators, date order, goods grouping, the menu arrays, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestBase {

    @Test
    public void validatorsAcceptWhatTheFormsAskForAndNothingElse() {
        // The cases pin both sides: a password with letters and digits passes, while digits alone
        // or three characters fail.
        assertTrue(PasswordChecker.isValidPassword("abc12345"));
        assertFalse(PasswordChecker.isValidPassword("12345678"));
        assertFalse(PasswordChecker.isValidPassword("ab1"));
        // A mobile number starting with 13 is accepted and one starting with 12 is refused.
        assertTrue(PasswordChecker.isValidPhone("13800000000"));
        assertFalse(PasswordChecker.isValidPhone("12800000000"));
        assertTrue(PasswordChecker.isValidEmail("buyer@example.com"));
        assertFalse(PasswordChecker.isValidEmail("buyer@"));
        // An 18-character ID ending in X passes and a 16-character one fails.
        assertTrue(PasswordChecker.isValidIdCard("11010519491231002X"));
        assertFalse(PasswordChecker.isValidIdCard("1101051949123100"));
        // A pay password of six digits passes, and one with a letter in it fails.
        assertTrue(PasswordUtils.isPayPassword("123456"));
        assertFalse(PasswordUtils.isPayPassword("12345a"));
        // An amount with two decimal places passes and one with three fails.
        assertTrue(AmountValidator.isValidAmount("100.25"));
        assertFalse(AmountValidator.isValidAmount("100.255"));
    }

    @Test
    public void datesCompareInTheirOrder() throws Exception {
        // compareDate(a, b, false) is true when a is the later day, and false the other way round.
        assertTrue(DateCompareUtils.compareDate("2026-12-14", "2026-12-01", false));
        assertFalse(DateCompareUtils.compareDate("2026-12-01", "2026-12-14", false));
        // With true the strings carry a time, and an earlier hour against a later one on the same
        // day gives true.
        assertTrue(DateCompareUtils.compareDates("2026-12-01 08:00:00", "2026-12-01 09:00:00", true));
        // isAfter is pinned true when the first day is one earlier than the second, and isBefore
        // true for two equal days.
        assertTrue(DateCompareUtils.isAfter("2026-12-14", "2026-12-15", false));
        assertTrue(DateCompareUtils.isBefore("2026-12-14", "2026-12-14", false));
    }

    @Test
    public void goodsGroupByStoreInFirstSeenOrderAndPictureKeysSortNaturally() {
        List<Goods> goods = new ArrayList<>();
        // Store names arrive in the order second, first, second.
        for (String store : new String[]{"乙店", "甲店", "乙店"}) {
            Goods g = new Goods();
            g.setStoreName(store);
            goods.add(g);
        }
        Map<String, List<Goods>> groups = GoodsGroupUtils.groupByStore(goods);
        // Keys keep first-seen order rather than sorted order, and the repeated store collects
        // both of its goods.
        assertEquals(Arrays.asList("乙店", "甲店"), new ArrayList<>(groups.keySet()));
        assertEquals(2, groups.get("乙店").size());
        Map<String, String> pictures = new HashMap<>();
        // The suffixes sort by number, so 2 comes before 10, which plain string order would
        // reverse; a suffix above the int range still sorts last.
        for (String key : new String[]{"其他证件9999999999", "其他证件10", "其他证件2"}) pictures.put(key, key);
        assertEquals(Arrays.asList("其他证件2", "其他证件10", "其他证件9999999999"), new ArrayList<>(GoodsGroupUtils.sortMap(pictures).keySet()));
    }

    @Test
    public void menuRowsAndActionsLineUp() {
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        // parse turns each member_center entry into one row of items, and every row must have its
        // action at the same index in member_action.
        String[][] rows = MenuParser.parse(res.getStringArray(R.array.member_center));
        String[] actions = res.getStringArray(R.array.member_action);
        assertEquals(actions.length, rows.length);
        assertArrayEquals(new String[]{"系统设置"}, rows[rows.length - 1]);
        for (String action : actions) {
            // Entries containing a dot are taken as class names and must load; other entries are
            // not checked.
            if (action.contains(".")) {
                try {
                    Class.forName(action);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError("menu action names no class: " + action);
                }
            }
        }
    }

    @Test
    public void aSessionWithoutTokenCountsAsExpiredAndLogoutEndsIt() {
        // A test starts with no saved token, and that counts as expired.
        assertTrue(UserSession.isTokenExpired());
        UserSession.saveToken("t");
        UserSession.setLoggedIn(true);
        assertFalse(UserSession.isTokenExpired());
        // logout clears the logged-in flag and leaves the session as a guest.
        UserSession.logout();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(UserSession.isGuest());
    }
}
