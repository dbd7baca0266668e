package com.sydeto.salesedge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Helpers of the KPI, team, map and dashboard job tests. */
final class KpiHelp {

    private KpiHelp() {
    }

    /** The day n days from today as yyyy-MM-dd. */
    static String day(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The text of each row a list or recycler shows, laid out tall enough to hold them all. */
    static List<String> rows(ViewGroup list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i)));
        }
        return out;
    }

    /** The first row that starts with start. */
    static String row(List<String> rows, String start) {
        for (String r : rows) {
            if (r.startsWith(start)) {
                return r;
            }
        }
        throw new AssertionError("no row " + start + " in " + rows);
    }

    /** The row view that starts with start. */
    static View rowView(ViewGroup list, String start) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith(start)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + start);
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** The texts of a view and its children, "|"-joined, skipping empty ones. */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = g.getChildAt(i).getVisibility() == View.VISIBLE ? text(g.getChildAt(i)) : "";
                if (!t.isEmpty()) {
                    b.append(b.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return b.toString();
    }

    /** Picks a day in the date picker that is showing, as the user would, and taps OK. */
    static void pickDate(String yyyyMMdd) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = yyyyMMdd.split("-");
        d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item with this title in the popup menu that is showing. */
    @SuppressWarnings("unchecked")
    static void popupItem(String title) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Object wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = wmg.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> windows = (List<View>) f.get(wmg);
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
            if (String.valueOf(menu.getAdapter().getItem(i)).equals(title)) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no popup item " + title);
    }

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
