/*
 * Runs the asset screens under Robolectric with a rep signed in: the outlet's asset list, the
 * report form for an existing or new asset, and the list of tracked assets across outlets. Screens
 * start with the extras the app passes between them: OID, outletname, AID and the optional ASN
 * serial. An activity started for a result is handled in one order: click, take the recorded
 * intent, then hand a result back with receiveResult. The state picker is actually built from its
 * intent and tapped, while the camera and the scanner results are made up. Each check reads the
 * rows shown, the local oassets table, or the outlet's assets fetched again through post.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.IssuesHelp.post;
import static com.sydeto.salesedge.TestSupport.find;
import static com.sydeto.salesedge.TestSupport.row;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** An outlet's assets, reporting on or registering one, the asset tracks. */
@RunWith(RobolectricTestRunner.class)
public class IssuesAssetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
    }

    /**
     * With a null serial the ASN extra is left out, so the form opens with no code filled in.
     * report(501, 1, "SN-1001") opens asset 1 of outlet 501 with that serial.
     */
    private Intent report(int oid, int aid, String serial) {
        Intent i = new Intent(app, ReportViewActivity.class).putExtra("OID", oid)
                .putExtra("outletname", "Mama Njeri Shop").putExtra("AID", aid);
        return serial == null ? i : i.putExtra("ASN", serial);
    }

    /**
     * Picks the state whose row (its name, description and asset type) shows state, through
     * AStatesActivity, started and answered as Android would.
     */
    private static void pickState(ReportViewActivity a, String state) {
        // The click starts AStatesActivity for a result. The picker is built from that same
        // intent, and settle lets its list load before the matching row is tapped.
        a.findViewById(R.id.statuses_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        AStatesActivity s = Robolectric.buildActivity(AStatesActivity.class, pick.intent).setup().get();
        TestSupport.settle();
        ListView lv = s.findViewById(R.id.types_list);
        tap(lv, find(lv, state));
        // The picker's own result code and intent are handed back as the report screen's activity
        // result, so the chosen state arrives the way it would on a device.
        shadowOf(a).receiveResult(pick.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** The outlet's assets are fetched, kept locally, searched, and a tap opens the report. */
    @Test
    public void repSeesAnOutletsAssets() {
        Intent start = new Intent(app, AssetsActivity.class).putExtra("OID", 501).putExtra("outletname", "Mama Njeri Shop");
        AssetsActivity a = Robolectric.buildActivity(AssetsActivity.class, start).setup().get();
        // settle waits for the asset fetch, so that the two rows and the two oassets rows for
        // outlet 501 exist before they are counted.
        TestSupport.settle();

        ListView lv = a.findViewById(R.id.assets_list);
        assertEquals(2, rows(lv).size());
        int cooler = find(lv, "Serial: SN-1001");
        assertTrue(row(lv, cooler), row(lv, cooler).contains("Asset: Acme Distributors Ltd Cooler")
                && row(lv, cooler).contains("at Single-door cooler") && row(lv, cooler).contains("Working"));
        SQLiteDatabase db = new JDBManager(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM oassets WHERE a_outletid = ?", new String[]{"501"});
        assertEquals(2, c.getCount());
        c.close();

        ((EditText) a.findViewById(R.id.itSearch)).setText("rack");
        // Idling the main looper lets the text change filter the list before the rows are counted.
        // Clearing the search below brings back both rows before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows(lv).size());
        ((EditText) a.findViewById(R.id.itSearch)).setText("");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        tap(lv, find(lv, "SN-1001"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportViewActivity.class.getName(), next.getComponent().getClassName());
        // The tap passes the asset's id (1) and serial (SN-1001), so the report screen opens on
        // that asset.
        assertEquals(1, next.getIntExtra("AID", 0));
        assertEquals("SN-1001", next.getStringExtra("ASN"));
    }

    /** A report on an existing asset, with its state, a photo and a remark. */
    @Test
    public void repReportsOnAnAsset() throws Exception {
        // CAMERA is granted, and a camera activity is registered for ACTION_IMAGE_CAPTURE in the
        // default category, so the capture intent has an activity to resolve to in Robolectric's
        // package manager.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName cam = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cam);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cam, capture);
        ReportViewActivity a = Robolectric.buildActivity(ReportViewActivity.class, report(501, 1, "SN-1001")).setup().get();
        // The ASN extra fills the code field when the screen opens.
        assertEquals("SN-1001", ((EditText) a.findViewById(R.id.qrCode)).getText().toString());

        pickState(a, "Needs repair\nNot cooling or damaged\nCooler");
        assertEquals("Needs repair", ((EditText) a.findViewById(R.id.statuses_text)).getText().toString());
        a.findViewById(R.id.camera_btn).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera result carries a 40x30 bitmap under "data", the extra in which a capture
        // without an output URI returns its thumbnail.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals("Photo attached", ((TextView) a.findViewById(R.id.image_title)).getText().toString());
        ((EditText) a.findViewById(R.id.remark)).setText("Not cooling");
        a.findViewById(R.id.btn).performClick();
        // settle waits for the report to be posted; the screen then finishes and toasts status 1.
        TestSupport.settle();

        assertTrue(a.isFinishing());
        assertEquals("Asset report saved status:1", ShadowToast.getTextOfLatestToast());
        // The outlet's assets are read back from the server, and SN-1001 must appear with the
        // state that was just picked.
        String assets = post("asset/501");
        assertTrue(assets, assets.contains("\"serialno\":\"SN-1001\"") && assets.contains("Needs repair"));
    }

    /** Registering a new asset from the outlet's list, its code scanned. */
    @Test
    public void repRegistersAnAsset() throws Exception {
        Intent start = new Intent(app, AssetsActivity.class).putExtra("OID", 501).putExtra("outletname", "Mama Njeri Shop");
        AssetsActivity list = Robolectric.buildActivity(AssetsActivity.class, start).setup().get();
        TestSupport.settle();
        list.findViewById(R.id.fab_addasset).performClick();
        // The FAB's intent carries no ASN, so the serial comes only from the scan result below.
        ReportViewActivity a = Robolectric.buildActivity(ReportViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        pickState(a, "Working");
        a.findViewById(R.id.btnScanQrCode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BarcodeScanner.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's result carries the code under "barcode", and QR-7788 must be posted as the
        // new asset's serial.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", "QR-7788"));
        a.findViewById(R.id.btn).performClick();
        TestSupport.settle();

        assertTrue(a.isFinishing());
        String assets = post("asset/501");
        assertTrue(assets, assets.contains("\"serialno\":\"QR-7788\""));
    }

    /** The asset tracks across the rep's outlets; a tap opens that asset's report. */
    @Test
    public void repSeesAssetTracks() {
        AssetsTrackActivity a = Robolectric.buildActivity(AssetsTrackActivity.class).setup().get();
        TestSupport.settle();

        ListView lv = a.findViewById(R.id.report_list);
        // The tracked list spans outlets, so the tap must send SN-1003's own outlet, 503, and
        // asset id 3. The activity itself was started with no outlet extra.
        assertEquals(3, rows(lv).size());
        int far = find(lv, "SN-1003");
        assertTrue(row(lv, far), row(lv, far).contains("Double-door cooler") && row(lv, far).contains("Needs repair"));
        tap(lv, far);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(503, next.getIntExtra("OID", 0));
        assertEquals(3, next.getIntExtra("AID", 0));
        assertEquals("SN-1003", next.getStringExtra("ASN"));
    }
}
