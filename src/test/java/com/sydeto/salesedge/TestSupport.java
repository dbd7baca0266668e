package com.sydeto.salesedge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the job tests share: the stand-in server with fresh seed data, a signed-in session as
 * RoutesCore stores it, waiting, as the main looper would, for Volley's answers to arrive, and
 * list rows as the user reads and taps them.
 */
final class TestSupport {

    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    /** Reli's queue of the running test; null once the test has ended. */
    private static RequestQueue queue;

    private TestSupport() {
    }

    /** Starts the stand-in server (once per JVM), reloads its seed and gives the app a new Reli. */
    static void server() throws Exception {
        StubServer.start();
        StubServer.reset();
        Field f = Reli.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Field q = Reli.class.getDeclaredField("requestQueue");
        q.setAccessible(true);
        IN_FLIGHT.set(0);
        RequestQueue mine = (RequestQueue) q.get(Reli.getInstance(RuntimeEnvironment.getApplication()));
        queue = mine;
        mine.addRequestEventListener((request, event) -> {
            if (queue != mine) {
                return;
            } else if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                IN_FLIGHT.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                IN_FLIGHT.decrementAndGet();
            }
        });
    }

    /**
     * Called as a test ends (TestSalesedge.onTerminate): cancels the requests it left in flight and
     * stops its queue. An answer that came later would otherwise reach the screens of the ended
     * test while Robolectric sets up the next one, with no application to hand.
     */
    static void stop() {
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
            queue = null;
        }
    }

    /** The session that a good sign-in leaves (RoutesCore.registerLocal), for a seed user. */
    static void signedIn(int uid, int role, int coid, String name, String email) {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit()
                .putInt("UID", uid).putInt("COID", coid).putInt("ECOID", coid).putInt("ROLE", role)
                .putString("NAME", name).putString("EMAIL", email).putBoolean("GIDSENT", true).commit();
        Prefs pf = new Prefs(ctx);
        pf.setUserid(uid);
        pf.setUserfullname(name);
        pf.setUseremail(email);
        pf.setRole(role);
        pf.setActiveLoginDate(Reli.getDay());
    }

    /** Runs the main looper until done holds (or fails after 15 s). */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            main.idle();
            sleep();
        }
        main.idle();
    }

    /**
     * Runs the main looper until Reli's queue has nothing in flight and the looper has stayed idle
     * for a moment: the answers of the requests the screen made have been delivered.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 15000;
        long quiet = 0;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            boolean busy = !main.isIdle() || IN_FLIGHT.get() > 0;
            main.idle();
            if (busy) {
                quiet = 0;
            } else if (quiet == 0) {
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 300) {
                return;
            }
            sleep();
        }
        throw new AssertionError("requests still in flight");
    }

    /**
     * A follow-up request to the stand-in, to read back what it stored: the key-value pairs posted
     * as a form to path under the app's base setting (R.string.base_url or base_url_1).
     */
    static String post(int base, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        String url = RuntimeEnvironment.getApplication().getString(base) + path;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The texts a view shows: its own if it is a TextView, else those of its shown children, empty
     * ones left out. With ids, the texts of those views alone. Either way joined with "|".
     */
    static String text(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < ids.length; k++) {
            b.append(k > 0 ? "|" : "").append(((TextView) v.findViewById(ids[k])).getText());
        }
        if (ids.length > 0) {
            return b.toString();
        } else if (v.getVisibility() != View.VISIBLE) {
            return "";
        } else if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) {
                b.append(b.length() > 0 ? "|" : "").append(t);
            }
        }
        return b.toString();
    }

    /** Row i of a list as its adapter draws it, read by text(row, ids). */
    static String row(ListView lv, int i, int... ids) {
        return text(lv.getAdapter().getView(i, null, lv), ids);
    }

    /**
     * Every row of a list, each read by text(row, ids); none while the list or its adapter is not
     * there yet. A ListView's rows come from its adapter; any other list (a RecyclerView) is laid out
     * tall enough to hold them all and read child by child.
     */
    static List<String> rows(ViewGroup list, int... ids) {
        List<String> out = new ArrayList<>();
        if (list instanceof ListView) {
            ListView lv = (ListView) list;
            for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                out.add(row(lv, i, ids));
            }
        } else if (list != null) {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                out.add(text(list.getChildAt(i), ids));
            }
        }
        return out;
    }

    /** The index of the first row whose text (as rows reads it) contains part; fails if none does. */
    static int find(ListView lv, String part, int... ids) {
        List<String> shown = rows(lv, ids);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError(part + " not in " + shown);
    }

    /** Taps row i as the user would, and runs what the tap posted to the main looper. */
    static void tap(ListView lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the step, then settles, while the network fails: every connection goes through a proxy
     * port that nothing listens on.
     */
    static void offline(Runnable step) throws Exception {
        ProxySelector direct = ProxySelector.getDefault();
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), closed)));
        try {
            step.run();
            settle();
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** Lays a view out 1080 px wide and tall enough for a long list. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
