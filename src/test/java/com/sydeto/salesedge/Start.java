package com.sydeto.salesedge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the stand-in back end and the app under Robolectric, doing the host's part only. It
 * launches RoutesCore as the launcher does, grants the permissions a user would accept, runs the
 * main looper until the screen settles, prints the texts the screen shows and writes a PNG of it
 * to target/start.png (the build dir). Given -Demail and -Dpassword it types them into RoutesCore's
 * form, taps sign in and shows the screen that follows (MainBench with its dashboard).
 *
 * Not a test: its name is outside surefire's default includes, so it runs only when named:
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Demail=... -Dpassword=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, RoutesCore.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<RoutesCore> core = Robolectric.buildActivity(RoutesCore.class, launch);
        Activity shown = core.get();
        String email = System.getProperty("email");
        String password = System.getProperty("password");
        Integer exit = ShellSupport.exitOf(() -> {
            core.setup();
            settle();
            if (email != null && password != null) {
                RoutesCore rc = core.get();
                ((EditText) rc.findViewById(R.id.email)).setText(email);
                ((TextInputLayout) rc.findViewById(R.id.newPass)).getEditText().setText(password);
                rc.findViewById(R.id.signinbtn).performClick();
                settle();
            }
        });
        Intent next = shadowOf(core.get()).getNextStartedActivity();
        if (exit == null && next != null && MainBench.class.getName().equals(next.getComponent().getClassName())) {
            // The launcher's task moves on to the started screen: RoutesCore goes to the back.
            core.pause().stop();
            ActivityController<MainBench> bench = Robolectric.buildActivity(MainBench.class, next);
            shown = bench.get();
            exit = ShellSupport.exitOf(() -> {
                bench.setup();
                settle();
                // The services the app started run as the system would run them.
                for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                    if (RegistrationIntentService.class.getName().equals(s.getComponent().getClassName())) {
                        Robolectric.buildIntentService(RegistrationIntentService.class, s).create().handleIntent();
                    }
                }
                settle();
            });
        }
        Intent onTop = shadowOf(shown).getNextStartedActivity();

        System.out.println();
        System.out.println("== " + shown.getClass().getSimpleName() + " ==");
        if (exit != null) {
            System.out.println("(the app ended its process: System.exit(" + exit + "))");
        }
        printTexts(shown.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog --");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (onTop != null) {
            System.out.println("-- it opened " + onTop.getComponent().getShortClassName() + " on top");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- last toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(System.getProperty("buildDir", "target"), "start.png");
        writePng(shown.getWindow().getDecorView(), png);
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    /** Runs the main looper until the app's requests are answered and the screen is drawn. */
    private static void settle() {
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // As drawn: capitals on buttons, dots for a password.
            String text = (t.getTransformationMethod() == null ? t.getText()
                    : t.getTransformationMethod().getTransformation(t.getText(), t)).toString();
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty()) {
                String kind = v.getClass().getSimpleName();
                System.out.println(kind + ": " + text.replace("\n", " / "));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }

    private static void writePng(View decor, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
