package com.sydeto.salesedge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the outlets job tests share: a seed user signed in, the user's outlets downloaded as the
 * day start does it (OfflineHelper), and screens started as Android would.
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
