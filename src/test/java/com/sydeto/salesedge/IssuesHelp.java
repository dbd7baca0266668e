package com.sydeto.salesedge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/** Helpers of the stock-issue, survey and asset job tests. */
final class IssuesHelp {

    private IssuesHelp() {
    }

    /** A form post to the stand-in server, as a follow-up look at what it stored. */
    static String post(String path, String... kv) throws Exception {
        return TestSupport.post(R.string.base_url, path + "/format/json", kv);
    }

    /** All text of row i of a list, as its adapter draws it. */
    static String row(ListView lv, int i) {
        return text(lv.getAdapter().getView(i, null, lv));
    }

    static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** Taps row i as the user would. */
    static void tap(ListView lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
    }

    /** The index of the first row whose text contains s, or -1. */
    static int find(ListView lv, String s) {
        for (int i = 0; i < rows(lv); i++) {
            if (row(lv, i).contains(s)) {
                return i;
            }
        }
        return -1;
    }

    static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                b.append(text(g.getChildAt(i)));
            }
        }
        return b.toString();
    }
}
