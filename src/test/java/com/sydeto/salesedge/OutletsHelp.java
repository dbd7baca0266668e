package com.sydeto.salesedge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the outlets job tests share: a seed user signed in, the user's outlets downloaded as the
 * day start does it (OfflineHelper), list rows as the user reads them, and taps on them.
 */
final class OutletsHelp {

    private OutletsHelp() {
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Seed rep 42 (no survey gate) or 43 (sales tag "survey"), company 1, fresh server. */
    static Prefs signIn(int uid) throws Exception {
        TestSupport.server();
        TestSupport.signedIn(uid, 2, 1, uid == 43 ? "Grace Njeri" : "Peter Kamau",
                uid == 43 ? "survey@acme.example" : "rep@acme.example");
        return new Prefs(ctx());
    }

    /** The user's route outlets stored locally, as MainBench's offline download stores them. */
    static void ownOutlets() {
        new OfflineHelper(ctx()).startDownload(7);
        TestSupport.settle();
    }

    static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent in = new Intent(ctx(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                in.putExtra((String) extras[i], (Integer) v);
            } else {
                in.putExtra((String) extras[i], (String) v);
            }
        }
        T a = Robolectric.buildActivity(screen, in).setup().get();
        TestSupport.settle();
        return a;
    }

    /** The text of view textId in every row the list shows. */
    static List<String> rows(Activity a, int listId, int textId) {
        ListView lv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Taps the first row whose text view textId contains text. */
    static void tap(Activity a, int listId, int textId, String text) {
        ListView lv = a.findViewById(listId);
        List<String> shown = rows(a, listId, textId);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).contains(text)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + shown);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The outlet as stored locally, by remote id. */
    static Outlet stored(int rid) {
        JDatao jd = new JDatao(ctx());
        jd.open();
        Outlet o = jd.getOutletByRemote(rid);
        jd.close();
        return o;
    }
}
