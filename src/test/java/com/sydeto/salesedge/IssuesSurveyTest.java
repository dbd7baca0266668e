package com.sydeto.salesedge;

import static com.sydeto.salesedge.IssuesHelp.post;
import static com.sydeto.salesedge.TestSupport.find;
import static com.sydeto.salesedge.TestSupport.row;
import static com.sydeto.salesedge.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;

/** A survey for the active outlet (SurveyList, FormActivity) and its history. */
@RunWith(RobolectricTestRunner.class)
public class IssuesSurveyTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // A fresh process: UIUtils is a process-wide singleton.
        Field f = UIUtils.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
        Prefs p = new Prefs(app);
        p.setActiveOutletId("501");
        p.setActiveOutletName("Mama Njeri Shop");
        p.setActiveOutletChannel("retail");
        // The device's camera: the permission granted and a camera app that takes the capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName cam = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cam);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cam, capture);
    }

    /** SurveyList for the outlet, then the tapped survey's form, as the app starts it. */
    private static FormActivity openForm() {
        SurveyList list = Robolectric.buildActivity(SurveyList.class).setup().get();
        TestSupport.settle();
        ListView lv = list.findViewById(R.id.surv_list);
        assertEquals(1, lv.getAdapter().getCount());
        tap(lv, find(lv, "Shelf audit by Acme"));
        Intent next = shadowOf(list).getNextStartedActivity();
        FormActivity form = Robolectric.buildActivity(FormActivity.class, next).setup().get();
        TestSupport.settle();
        return form;
    }

    /** The card of question i of the form. */
    private static ViewGroup card(FormActivity form, int i) {
        return (ViewGroup) ((ViewGroup) form.findViewById(R.id.parent_llayout)).getChildAt(i);
    }

    private static <T extends View> T first(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static <T extends TextView> T withText(View v, Class<T> c, String s) {
        if (c.isInstance(v) && ((TextView) v).getText().toString().equals(s)) {
            return c.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = withText(((ViewGroup) v).getChildAt(i), c, s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The follow-up dialog now showing. */
    private static AlertDialog followUp() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void close(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the image, and the camera hands back its thumbnail as Android does. */
    private static void photo(FormActivity form, ImageView image) {
        image.performClick();
        ShadowActivity.IntentForResult cam;
        do {
            cam = shadowOf(form).getNextStartedActivityForResult();
        } while (cam != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(cam.intent.getAction()));
        assertNotNull("no camera started", cam);
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff3366cc);
        shadowOf(form).receiveResult(cam.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        idle();
    }

    /** The number, date and location questions, which every save here needs. */
    private static void fillRequiredFields(FormActivity form) {
        first(card(form, 4), EditText.class).setText("6");
        first(card(form, 6), DatePicker.class).updateDate(2024, 4, 3);
        first(card(form, 7), EditText.class).setText("Woodvale Grove");
    }

    private static void save(FormActivity form) {
        form.findViewById(R.id.btnSave).performClick();
        TestSupport.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Survey saved"));
    }

    /** The outlet's surveys stored on the server, oldest first, as the history shows them. */
    private static JSONArray history() throws Exception {
        return new JSONArray(post("getSurveyHistory", "oid", "501", "uid", "42"));
    }

    /** The answers of the newest one. */
    private static String stored() throws Exception {
        JSONArray h = history();
        return h.getJSONObject(h.length() - 1).getString("answers");
    }

    /**
     * Every question type answered from its own widget, a follow-up, a date, a location and a
     * photo of the last question; the answers reach the server and the outlet opens again.
     */
    @Test
    public void repFillsInASurvey() throws Exception {
        FormActivity form = openForm();
        assertEquals(9, ((ViewGroup) form.findViewById(R.id.parent_llayout)).getChildCount());

        withText(card(form, 0), RadioButton.class, "No").performClick();
        AlertDialog d = followUp();
        assertEquals("No", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        first(d.findViewById(R.id.sub_llayout), EditText.class).setText("Door seal torn");
        close(d);
        withText(card(form, 1), CheckBox.class, "Water 500ml").performClick();
        close(followUp());
        first(card(form, 2), Spinner.class).setSelection(1);
        idle();
        first(card(form, 3), EditText.class).setText("Mary");
        first(card(form, 5), EditText.class).setText("Cooler needs a clean");
        fillRequiredFields(form);
        photo(form, first(card(form, 8), ImageView.class));

        save(form);
        String s = stored();
        assertTrue(s, s.contains("Is the cooler working?: Door seal torn")
                && s.contains("Which products are on the shelf?: Water 500ml")
                && s.contains("Where is soda placed?: Top shelf;") && s.contains("Name of the person met: Mary")
                && s.contains("Facings of Soda 300ml: 6") && s.contains("Comments: Cooler needs a clean")
                && s.contains("Date of the last delivery: 2024-05-03")
                && s.contains("Shop location: Woodvale Grove") && s.contains("Photo of the shelf: "));
        assertTrue(new Prefs(form).getDaySurveys().endsWith(",501"));
        Intent outlet = shadowOf(form).getNextStartedActivity();
        assertEquals(OutletActivity.class.getName(), outlet.getComponent().getClassName());
        assertEquals(501, outlet.getIntExtra("OID", 0));
    }

    /** A required question left open keeps the survey from being sent. */
    @Test
    public void unansweredRequiredQuestionBlocksTheSurvey() throws Exception {
        FormActivity form = openForm();
        withText(card(form, 0), RadioButton.class, "Yes").performClick();
        close(followUp());
        fillRequiredFields(form);

        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Survey not complete!, questions required :5 question answered:4",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnSave).getVisibility());
        assertEquals(1, history().length());
    }

    /** A required date left at the day the picker shows is answered with that day. */
    @Test
    public void dateLeftAsShownIsTheAnswer() throws Exception {
        FormActivity form = openForm();
        withText(card(form, 0), RadioButton.class, "Yes").performClick();
        close(followUp());
        withText(card(form, 1), CheckBox.class, "Water 500ml").performClick();
        close(followUp());
        first(card(form, 4), EditText.class).setText("6");
        first(card(form, 7), EditText.class).setText("Woodvale Grove");
        DatePicker p = first(card(form, 6), DatePicker.class);

        save(form);
        String s = stored();
        assertTrue(s, s.contains(String.format(Locale.US, "Date of the last delivery: %04d-%02d-%02d;",
                p.getYear(), p.getMonth() + 1, p.getDayOfMonth())));
    }

    /**
     * The follow-ups of a ticked option that is not the first question: a photo, a ticked box and
     * a chosen spinner item all answer that question, the photo's file is named under the option,
     * and a later photo of the last question still lands there.
     */
    @Test
    public void followUpAnswersLandOnTheirQuestion() throws Exception {
        FormActivity form = openForm();
        withText(card(form, 0), RadioButton.class, "Yes").performClick();
        close(followUp());
        withText(card(form, 1), CheckBox.class, "Soda 300ml").performClick();
        AlertDialog d = followUp();
        assertEquals("Soda 300ml", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        View sub = d.findViewById(R.id.sub_llayout);
        first(sub, Spinner.class).setSelection(1);
        idle();
        photo(form, first(sub, ImageView.class));
        TextView named = card(form, 1).findViewWithTag("102_Soda 300ml");
        assertEquals(View.VISIBLE, named.getVisibility());
        assertTrue(named.getText().toString(), named.getText().toString().endsWith(".jpg"));
        withText(sub, CheckBox.class, "Cola").performClick();
        close(d);
        fillRequiredFields(form);
        photo(form, first(card(form, 8), ImageView.class));

        save(form);
        String s = stored();
        assertTrue(s, s.contains("Is the cooler working?: Yes;") && s.contains("102:Cola")
                && s.contains("Photo of the shelf: "));
        // The spinner's pick was replaced by the later tick under the same option, and must not
        // have landed on the first question.
        assertFalse(s, s.contains("Warm shelf"));
    }

    /** The outlet's survey history. */
    @Test
    public void repSeesTheOutletsSurveyHistory() {
        SurveyHistoryList a = Robolectric.buildActivity(SurveyHistoryList.class).setup().get();
        TestSupport.settle();
        ListView lv = a.findViewById(R.id.surv_list);
        assertEquals(1, lv.getAdapter().getCount());
        String r = row(lv, 0);
        assertTrue(r, r.contains("Shelf audit\nMama Njeri Shop on ") && r.contains("Is the cooler working?: Yes")
                && r.contains("Name of the person met: Mary"));
    }
}
