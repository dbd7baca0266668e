/*
 * Robolectric tests that walk a warehouse user from a loading sheet's SKU list into the picks of
 * one line. They cover verifying one of those picks and recording a new pick whose bin and batch
 * come back from the barcode scanner. They also cover the scanner decoding a QR code out of a fake
 * camera preview frame. The helper line() chains the screens: each step taps or clicks, takes the
 * intent the current activity started and builds the next activity from it. Each test signs in
 * before line() builds any screen.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.TestSupport.find;
import static com.sydeto.salesedge.TestSupport.row;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.TestSupport.tap;
import static com.sydeto.salesedge.WhHelp.choose;
import static com.sydeto.salesedge.WhHelp.data;
import static com.sydeto.salesedge.WhHelp.dialog;
import static com.sydeto.salesedge.WhHelp.menu;
import static com.sydeto.salesedge.WhHelp.message;
import static com.sydeto.salesedge.WhHelp.press;
import static com.sydeto.salesedge.WhHelp.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The picks of a pick-list line, recording a pick, and scanning a code. */
@RunWith(RobolectricTestRunner.class)
public class WhPickItemTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the same server state; later assertions
        // read saved picks back from it through WhHelp.data.
        TestSupport.server();
    }

    /** Opens today's loading sheets and the SKUs of sheet, taps the line of item, and opens the screen it starts. */
    private static PickListPerItem line(String sheet, String item) {
        // setup() takes the activity through create, start and resume, so it begins loading its
        // sheets at once.
        PickList l = Robolectric.buildActivity(PickList.class).setup().get();
        ListView sheets = l.findViewById(R.id.users_list);
        // The sheets arrive after setup returns, so this waits for all three rows; otherwise the
        // find() by sheet name below could miss its row.
        TestSupport.until(() -> rows(sheets).size() == 3);
        ListView skus = WhHelp.skus(sheets, find(sheets, sheet));
        tap(skus, find(skus, item));
        // Pops the intent the tap started; building PickListPerItem from it hands that screen
        // whatever extras identify the tapped line.
        Intent next = shadowOf(l).getNextStartedActivity();
        assertEquals(PickListPerItem.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PickListPerItem.class, next).setup().get();
    }

    /**
     * Reads the text of the EditText inside a TextInputLayout; the id must name a TextInputLayout
     * or the cast fails.
     */
    private static String field(Activity a, int id) {
        return ((TextInputLayout) a.findViewById(id)).getEditText().getText().toString();
    }

    /** A line tapped in a sheet's SKUs shows its recorded picks; verifying one; the FAB opens the pick form. */
    @Test
    public void picksOfALineAndVerifyingOne() {
        TestSupport.signedIn(743, 8, 1, "Wanjiku Store", "wh@acme.example");
        PickListPerItem a = line("PL2", "Water 500ml");
        ListView lv = a.findViewById(R.id.users_list);
        // The chosen line has exactly one recorded pick, and the row text below is checked only
        // once it has loaded.
        TestSupport.until(() -> rows(lv).size() == 1);
        assertTrue(row(lv, 0), row(lv, 0).contains("Item Name: Water 500ml") && row(lv, 0).contains("Batch No: BT-77")
                && row(lv, 0).contains("Bin(s): BIN-001") && row(lv, 0).contains("Pick Qty: 10"));

        // Verify is reached from the row's popup menu, not by tapping the row.
        choose(menu(lv, 0), R.id.action_verify);
        AlertDialog v = dialog();
        ((TextInputLayout) v.findViewById(R.id.inputLayoutBatchCode)).getEditText().setText("BT-77");
        // Opens the expiry date picker; confirmDate then accepts it on the activity before the
        // remark is typed.
        v.findViewById(R.id.buttonExpiry).performClick();
        WhHelp.confirmDate(a);
        ((TextInputLayout) v.findViewById(R.id.inputLayoutRemark)).getEditText().setText("Checked");
        v.findViewById(R.id.buttonVerify).performClick();
        // Verify asks for confirmation first; nothing is submitted until the positive button is
        // pressed.
        assertEquals("Confirm Verify?", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        // The submit result comes back asynchronously, so this waits for the toast naming the
        // verified pick.
        TestSupport.until(() -> "Submit success: Pick 1 verified".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        a.findViewById(R.id.floatingActionButtonPick).performClick();
        assertEquals(PickListForm.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Bin and batch scanned, a quantity above what is left refused, then the pick recorded. */
    @Test
    public void recordingAPickWithScannedBinAndBatch() throws Exception {
        TestSupport.signedIn(744, 8, 1, "Paul Picker", "picker@acme.example");
        PickListPerItem p = line("PL1", "Soda 300ml");
        p.findViewById(R.id.floatingActionButtonPick).performClick();
        PickListForm f = Robolectric.buildActivity(PickListForm.class, shadowOf(p).getNextStartedActivity()).setup().get();
        assertEquals("PL1", field(f, R.id.inputLayoutPicklistId));
        // The form opens prefilled: the sheet id and 12 left to pick, the limit the oversized
        // quantity below is checked against.
        assertEquals("12", field(f, R.id.inputLayoutQuantityRemaining));

        f.findViewById(R.id.scanBinCode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(BarcodeScanner.class.getName(), scan.intent.getComponent().getClassName());
        // 555 is the request code of the bin scan and 444 of the batch scan, so the form can tell
        // the two results apart.
        assertEquals(555, scan.requestCode);
        // Delivers the scanner's answer to the form as if the scanner had finished, carrying the
        // code in the "barcode" extra.
        shadowOf(f).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", "BIN-101"));
        // A scanned bin is shown as the button's label, while a scanned batch goes into the batch
        // text field below.
        assertEquals("BIN-101", ((Button) f.findViewById(R.id.buttonBinCode)).getText().toString());

        f.findViewById(R.id.scanBatchNumber).performClick();
        scan = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(444, scan.requestCode);
        shadowOf(f).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", "BT-55"));
        assertEquals("BT-55", field(f, R.id.inputLayoutBatchNo));

        ((TextInputLayout) f.findViewById(R.id.inputLayoutQuantityPicked)).getEditText().setText("13");
        f.findViewById(R.id.buttonSubmit).performClick();
        // 13 is one more than the 12 remaining, so submit is refused with a dialog instead of
        // being sent.
        assertEquals("Quantity should not exceed 12", message(dialog()));
        // Closes the refusal so that later dialog() calls do not find it.
        dialog().dismiss();

        ((TextInputLayout) f.findViewById(R.id.inputLayoutQuantityPicked)).getEditText().setText("5");
        f.findViewById(R.id.buttonSubmit).performClick();
        // A successful submit finishes the form, and the wait covers the asynchronous save.
        TestSupport.until(f::isFinishing);
        assertEquals("Picked 5 of Soda 300ml", ShadowToast.getTextOfLatestToast());
        // Reads the server's picks for detail 11 and takes the one in BIN-101; its fields come
        // back as strings, hence "5" not 5.
        JSONObject pick = with(data("getPickedItems", "pickListDetailId", "11"), "Bin", "BIN-101");
        assertNotNull(pick);
        assertEquals("BT-55", pick.getString("BatchNo"));
        assertEquals("5", pick.getString("PickedQty"));
    }

    /** The scanner reads a QR code from a camera preview frame and returns it as "barcode". */
    @Test
    public void scannerReturnsTheCodeOfACameraFrame() throws Exception {
        // Without the camera permission granted, the scanner has no camera to preview from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeScanner s = Robolectric.buildActivity(BarcodeScanner.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) s.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        // The fake holder does not announce the surface by itself, so each registered callback is
        // told it exists; that is when the scanner opens the camera and starts previewing.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        Camera camera = s.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;

        // w*h*3/2 is the size of a YUV 4:2:0 frame: a full luminance plane plus half as much again
        // for colour, e.g. 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // A uniform mid-grey frame holds no code, so the scanner must stay open after it.
        java.util.Arrays.fill(frame, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(s.isFinishing());

        BitMatrix code = new QRCodeWriter().encode("BIN-101", BarcodeFormat.QR_CODE, w, h);
        // Paints the QR code into the luminance plane only, dark modules as 0 and light as 255,
        // and leaves the colour half at neutral 128.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                frame[y * w + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding a code finishes the scanner with RESULT_OK and the text in the "barcode" extra,
        // the contract the pick form's scan results rely on.
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("BIN-101", shadowOf(s).getResultIntent().getStringExtra("barcode"));
    }
}
