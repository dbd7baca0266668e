/*
 * Checks launch and sign-in on RoutesCore and the push-token registration that follows. launch
 * starts the screen from a launcher intent, and signIn types an email and password and taps sign
 * in. Each test then checks USERDATA and Prefs, the toast, and which activity or service was
 * started. RegistrationIntentService is run directly with handleIntent, and its GIDSENT flag
 * decides whether the next start retries registration.
 */
package com.sydeto.salesedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launch and sign in (RoutesCore) and the push-token registration that follows it. */
@RunWith(RobolectricTestRunner.class)
public class ShellSignInTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences user = app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private RoutesCore launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, RoutesCore.class.getName());
        // The launcher intent starts RoutesCore as the home screen icon would.
        return Robolectric.buildActivity(RoutesCore.class, launcher).setup().get();
    }

    /**
     * Typing goes through the TextInputLayout's inner EditText for the password field.
     */
    private RoutesCore signIn(String email, String password) {
        RoutesCore rc = launch();
        ((EditText) rc.findViewById(R.id.email)).setText(email);
        ((TextInputLayout) rc.findViewById(R.id.newPass)).getEditText().setText(password);
        rc.findViewById(R.id.signinbtn).performClick();
        TestSupport.settle();
        return rc;
    }

    private static String started(Intent i) {
        // This returns null rather than throwing, so the tests can assert that nothing was
        // started.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void goodCredentialsStoreTheSessionAndOpenMainBench() {
        RoutesCore rc = signIn("rep@acme.example", "rep12345");

        assertEquals(42, user.getInt("UID", 0));
        assertEquals(1, user.getInt("COID", 0));
        assertEquals(2, user.getInt("ROLE", 0));
        Prefs pf = new Prefs(app);
        assertEquals(42, pf.getUserid());
        assertEquals("Acme Distributors Ltd", pf.getUserco());
        assertEquals(Reli.getDay(), pf.getActiveLoginDate());
        // the password itself is kept nowhere: the profile's pin is its mask
        assertFalse(user.contains("PASS"));
        // The 8-character password "rep12345" leaves an 8-asterisk pin.
        assertEquals("********", pf.getUserpin());
        assertEquals("Peter Kamau, welcome", ShadowToast.getTextOfLatestToast());
        assertEquals(MainBench.class.getName(), started(shadowOf(rc).getNextStartedActivity()));
        // The token registration service starts together with MainBench after a good sign-in.
        assertEquals(RegistrationIntentService.class.getName(), started(shadowOf(rc).getNextStartedService()));
    }

    @Test
    public void wrongCredentialsShowTheFailureToastAndTheFormAgain() {
        RoutesCore rc = signIn("rep@acme.example", "rep99999");

        assertEquals(0, user.getInt("UID", 0));
        assertEquals(app.getString(R.string.log_on_failed_credentials_not_matching), ShadowToast.getTextOfLatestToast());
        // The form stays visible after refused credentials, and nothing is started.
        assertEquals(View.VISIBLE, rc.findViewById(R.id.email).getVisibility());
        assertEquals(View.VISIBLE, rc.findViewById(R.id.signinbtn).getVisibility());
        assertNull(shadowOf(rc).getNextStartedActivity());
    }

    @Test
    public void tooShortFieldsAreRefusedBeforeAnyRequest() {
        // Entries this short are refused locally with a dialog; no toast is shown and nothing is
        // started.
        RoutesCore rc = signIn("ab", "1");

        assertTrue(ShellSupport.dialogText().contains(app.getString(R.string.missing_key_entries)));
        // The typed entries are stored just before the request goes out: they were not.
        assertEquals("", new Prefs(app).getUsername());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(rc).getNextStartedActivity());
    }

    @Test
    public void aStoredSessionSkipsTheFormAndRetriesTheTokenRegistration() {
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
        // GIDSENT false marks the token as not yet registered, so this launch should start the
        // service again.
        user.edit().putBoolean("GIDSENT", false).commit();

        RoutesCore rc = launch();

        // With a stored session the form is made INVISIBLE, not GONE, and MainBench starts at
        // once.
        assertEquals(View.INVISIBLE, rc.findViewById(R.id.email).getVisibility());
        assertEquals(View.INVISIBLE, rc.findViewById(R.id.signinbtn).getVisibility());
        assertEquals(MainBench.class.getName(), started(shadowOf(rc).getNextStartedActivity()));
        assertEquals(RegistrationIntentService.class.getName(), started(shadowOf(rc).getNextStartedService()));
    }

    @Test
    public void tokenRegistrationAfterSignInIsAcceptedByTheServer() {
        RoutesCore rc = signIn("rep@acme.example", "rep12345");
        Intent service = shadowOf(rc).getNextStartedService();

        // The service built from the captured intent is run synchronously.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        TestSupport.settle();

        assertTrue(user.getBoolean("GIDSENT", false));
        // The token is stored in GID and GIDSENT is set once the server accepts it.
        assertTrue(!user.getString("GID", "").isEmpty());
    }

    @Test
    public void tokenRegistrationRefusedByTheServerIsRetriedNextStart() {
        // No user signed in: the server refuses uid 0.
        user.edit().putBoolean("GIDSENT", true).commit();

        Robolectric.buildIntentService(RegistrationIntentService.class,
                new Intent(app, RegistrationIntentService.class)).create().handleIntent();
        TestSupport.settle();

        // A refusal resets GIDSENT to false from its preset true, which is what makes the next
        // start retry.
        assertTrue(!user.getBoolean("GIDSENT", true));
    }
}
