/*
 * Checks the Account profile. setUp signs in rep 42 with an 8-character pin, opens drawer entry 4
 * and keeps its list of fields. row renders one list row as caption=value. change taps a row,
 * types into the dialog's token field and confirms. One test edits email and pin and confirms the
 * server accepted them; the other clears all data and expects the process to exit.
 */
package com.sydeto.salesedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile (drawer "Account": MyFragment and ProfileAlert), and clearing all data from it. */
@RunWith(RobolectricTestRunner.class)
public class ShellProfileTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private MainBench mb;
    private ListView fields;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
        Prefs pf = new Prefs(app);
        // The pin has eight characters, so its mask shown below is eight asterisks.
        pf.setUserpin("rep12345");
        pf.setActiveStartDate(Reli.getDay());
        mb = Robolectric.buildActivity(MainBench.class).setup().get();
        TestSupport.settle();
        ((ListView) mb.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
        TestSupport.settle();
        fields = mb.findViewById(R.id.fieldsList);
    }

    private String row(int i) {
        ListAdapter a = fields.getAdapter();
        // getView is called once for each of the two text views; each call inflates a fresh row.
        return ((TextView) a.getView(i, null, fields).findViewById(R.id.fieldCaption)).getText() + "="
                + ((TextView) a.getView(i, null, fields).findViewById(R.id.fieldValue)).getText();
    }

    /**
     * The position selects which field's dialog opens: 1 for email, 2 for the pin.
     */
    private void change(int position, String value) {
        fields.performItemClick(null, position, position);
        TestSupport.settle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.token)).setText(value);
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    @Test
    public void showsAndChangesEmailAndPin() throws Exception {
        assertEquals("Name=Peter Kamau", row(0));
        assertEquals("Email=rep@acme.example", row(1));
        assertEquals("Pin =********", row(2));

        fields.performItemClick(null, 0, 0);
        // The name row is not editable; tapping it only shows the contact-administrator toast.
        assertEquals(app.getString(R.string.contact_administrator), ShadowToast.getTextOfLatestToast());

        // The trailing space is trimmed before the email is stored and sent.
        change(1, "peter@acme.example ");
        change(2, "4321");

        assertEquals("Email=peter@acme.example", row(1));
        assertEquals("Pin =****", row(2));
        // The pin is kept only as a mask of its length: "4321" becomes "****".
        assertEquals("****", new Prefs(app).getUserpin());
        // The server took both: signing in with them gives the user's id.
        assertTrue(TestSupport.post(R.string.base_url, "user/format/json", "email", "peter@acme.example", "pass", "4321")
                .contains("\"status\":\"42\""));
    }

    @Test
    public void clearAllDataWipesTheDeviceAndEndsTheProcess() throws Exception {
        assertTrue(app.getDatabasePath("salesedge.db").exists());

        // Row 3 is the clear-all-data action, which ends the process.
        Integer exit = ShellSupport.exitOf(() -> fields.performItemClick(null, 3, 3));

        assertEquals(Integer.valueOf(0), exit);
        // The database file is deleted, not just emptied, and USERDATA is left with no keys.
        assertFalse(app.getDatabasePath("salesedge.db").exists());
        assertEquals(0, app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).getAll().size());
        assertEquals(0, new Prefs(app).getUserid());
    }
}
