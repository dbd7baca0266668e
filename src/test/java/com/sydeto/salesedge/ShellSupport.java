package com.sydeto.salesedge;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * What the shell tests and the start share: trapping the System.exit that ends a sign-out, a
 * refused user, the daily sign-in gate and "clear all data", so that the JVM lives on and what
 * the app stored before exiting can be read.
 */
final class ShellSupport {

    private ShellSupport() {
    }

    interface Step {
        void run() throws Exception;
    }

    /** Thrown in place of ending the process. */
    static final class Exited extends SecurityException {
        final int status;

        Exited(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /**
     * Runs step with System.exit trapped; gives the status the app exited with, or null when it
     * did not exit.
     */
    static Integer exitOf(Step step) throws Exception {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
        try {
            step.run();
            return null;
        } catch (Throwable t) {
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (c instanceof Exited) {
                    return ((Exited) c).status;
                }
            }
            throw t;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** The texts the latest dialog shows (title, message, buttons), or "" when none is showing. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The first column of a query on the app's SQLite database, one string a row. */
    static List<String> column(String sql) {
        SQLiteDatabase db = new JDBManager(RuntimeEnvironment.getApplication()).getReadableDatabase();
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        db.close();
        return out;
    }
}
