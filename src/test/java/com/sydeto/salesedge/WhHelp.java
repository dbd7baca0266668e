package com.sydeto.salesedge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.MaterialDatePicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Helpers of the warehouse job tests (pick lists, put-away, bins). */
final class WhHelp {

    private WhHelp() {
    }

    /** A form post to base_url_1 of the stand-in server: a follow-up look at what it stored. */
    static JSONArray data(String path, String... kv) throws Exception {
        JSONObject o = new JSONObject(TestSupport.post(R.string.base_url_1, path, kv));
        return o.has("data") ? o.getJSONArray("data") : new JSONArray();
    }

    /** The first object of a reply's data whose key holds value, or null. */
    static JSONObject with(JSONArray a, String key, String value) throws Exception {
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).optString(key).equals(value)) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    /** The rows of a list as TestSupport.rows reads them, one a line. */
    static String all(ListView lv) {
        return String.join("\n", TestSupport.rows(lv));
    }

    /** Taps the ⋮ icon of the shown row i and returns the popup menu it opened. */
    static PopupMenu menu(ListView lv, int i) {
        TestSupport.layout(lv);
        lv.getChildAt(i - lv.getFirstVisiblePosition()).findViewById(R.id.menu_icon).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** Opens the SKUs of loading sheet row i (its ⋮ menu, "SKUs") and returns the dialog's SKU list. */
    static ListView skus(ListView sheets, int i) {
        choose(menu(sheets, i), R.id.action_skus);
        TestSupport.until(() -> dialog() != null && dialog().findViewById(R.id.sku_list) != null);
        return dialog().findViewById(R.id.sku_list);
    }

    /** Taps item itemId of the popup menu: its listener runs, then the menu closes, as on a device. */
    static void choose(PopupMenu m, int itemId) {
        m.getMenu().performIdentifierAction(itemId, 0);
    }

    /** The newest dialog; typed as the caller needs it. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog() {
        return (T) ShadowDialog.getLatestDialog();
    }

    static String title(Dialog d) {
        TextView t = d == null ? null : d.findViewById(androidx.appcompat.R.id.alertTitle);
        return t == null ? "" : t.getText().toString();
    }

    static String message(Dialog d) {
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        return t == null ? "" : t.getText().toString();
    }

    /** Taps a button of the newest dialog. */
    static void press(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps item i of the newest dialog's single-choice list. */
    static void pick(int i) {
        TestSupport.tap(((AlertDialog) dialog()).getListView(), i);
    }

    /** Confirms the open MaterialDatePicker with its preset day (today). */
    static void confirmDate(FragmentActivity a) {
        a.getSupportFragmentManager().executePendingTransactions();
        MaterialDatePicker<?> p = (MaterialDatePicker<?>) a.getSupportFragmentManager().findFragmentByTag("datePicker");
        p.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
    }
}
