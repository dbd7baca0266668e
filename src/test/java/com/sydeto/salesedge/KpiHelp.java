/*
 * Shared steps for the KPI tests: date strings relative to today, finding a row by its text
 * prefix, and tapping in a date picker or a popup menu as a user would. Each lookup that finds
 * nothing throws or fails, so the test stops at the missing row or item. The dialog helpers idle
 * the main looper before and after acting so that queued work has run.
 */
package com.sydeto.salesedge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Helpers of the KPI, team, map and dashboard job tests. */
final class KpiHelp {

    private KpiHelp() {
    }

    /** The day n days from today as yyyy-MM-dd. */
    static String day(int n) {
        // Calendar.add rolls across month and year ends, so day(-3) early in a month gives a day
        // of the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The first row that starts with start. */
    static String row(List<String> rows, String start) {
        for (String r : rows) {
            if (r.startsWith(start)) {
                return r;
            }
        }
        // The message lists every row, so a failure shows what was there.
        throw new AssertionError("no row " + start + " in " + rows);
    }

    /** The row view that starts with start. */
    static View rowView(ViewGroup list, String start) {
        // Lays the list out first so its child views exist; only children that are present are
        // searched.
        TestSupport.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.text(list.getChildAt(i)).startsWith(start)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + start);
    }

    /** Picks a day in the date picker that is showing, as the user would, and taps OK. */
    static void pickDate(String yyyyMMdd) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = yyyyMMdd.split("-");
        // Calendar months count from 0, so a month part of 03 is passed as 2.
        d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item with this title in the popup menu that is showing. */
    @SuppressWarnings("unchecked")
    static void popupItem(String title) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // A popup menu is not a Dialog, so WindowManagerGlobal's window list is read through
        // reflection, and the last window, the one added most recently, is searched for the menu's
        // ListView.
        Object wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = wmg.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> windows = (List<View>) f.get(wmg);
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        // If no ListView was found, the loop does not run and the test fails below.
        for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
            if (String.valueOf(menu.getAdapter().getItem(i)).equals(title)) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no popup item " + title);
    }

    /**
     * Returns v itself when it has the type; otherwise it searches depth-first in child order and
     * returns the first match, or null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
