/*
 * Static helpers shared by activities: reading and clearing EditText fields, one tracked progress
 * dialog, hiding the soft keyboard, modal dialogs with an OK button, and handling a server's reply
 * to a post. The progress dialog sits in a single static field, so startProgress and endProgress
 * work as a pair and only the most recent dialog can be dismissed through them.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UIhelper {


    /**
     * Holds the dialog from the latest startProgress; a new start replaces the reference.
     */
    static ProgressDialog pb;

    protected static String getText(Activity ac,int id){

        // The view with this id must be an EditText in ac; the result is trimmed, so "  07 " gives
        // "07".
        EditText phoneview = ac.findViewById(id);
        String phone = phoneview.getText().toString().trim();
        return phone;
    }

    protected static void clearText(Activity ac, int id){
        EditText phoneview = ac.findViewById(id);
        // Sets the field to an empty string rather than null.
        phoneview.setText("");
    }

    protected static void startProgress(Activity ac, String message){
        pb = new ProgressDialog(ac);
        pb.setMessage(message);
        pb.show();
    }

    protected static void endProgress(){
        // Null until the first startProgress, in which case nothing happens.
        if (pb!=null) {
            pb.dismiss();
        }
    }

    protected static void hideKeyboard(View view, Activity ac) {
        // A null view does nothing; otherwise the keyboard for that view's window is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) ac.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    protected static void infoWindow(Activity ac, String title, String message){

        // The dialog cannot be cancelled by back or outside taps; OK only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * The reply {"status":int,"data":text} to a post made from ac. A status above 0 is toasted
     * and closes ac; otherwise the reply is shown under title.
     */
    protected static void postReply(Activity ac, String title, String response) {
        // These defaults stay when the reply is valid JSON but not an object, such as an array:
        // the data "0" is not empty and status 0 is not above zero, so the dialog shows "0
        // status:0".
        int statuscode = 0;
        String apidata = "0";
        try {
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                try {
                    // status is read as text and converted, so "1" and 1 both give 1; a missing
                    // key or text such as "ok" toasts "Status Error" and returns without closing
                    // ac.
                    statuscode = Integer.valueOf(reader.getString("status"));
                    apidata = reader.getString("data");
                } catch (Exception e) {
                    Toast.makeText(ac, "Status Error", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON toasts the parser's message and returns, leaving ac open.
            Toast.makeText(ac, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(apidata)) {
            // A missing message becomes "Oops try again" so the user still sees text.
            apidata = "Oops try again";
        }
        // {"status":"1","data":"Saved"} toasts "Saved status:1" and finishes ac;
        // {"status":0,"data":"Duplicate"} shows "Duplicate status:0" in a dialog, and so does any
        // negative status.
        if (statuscode > 0) {
            Toast.makeText(ac, apidata + " status:" + statuscode, Toast.LENGTH_LONG).show();
            ac.finish();
        } else {
            infoWindow(ac, title, apidata + " status:" + statuscode);
        }
    }

    protected static void Tester(Activity ac, String msg){
        // Same dialog as infoWindow with the fixed title "Tester".
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setMessage(msg)
                .setTitle("Tester")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }




}
