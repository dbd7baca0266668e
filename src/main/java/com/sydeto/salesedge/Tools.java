package com.sydeto.salesedge;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * Small screen helpers for the KPI and users screens.
 */
public class Tools {

    /**
     * Colours the status bar with the theme's colorPrimaryDark.
     */
    public static void setSystemBarColor(Activity act) {
        TypedValue value = new TypedValue();
        if (act.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true)) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(value.data);
        }
    }

    /**
     * Converts density-independent pixels to pixels, e.g. 8dp is 16px at density 2.
     */
    public static int dpToPx(Context c, int dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }
}
