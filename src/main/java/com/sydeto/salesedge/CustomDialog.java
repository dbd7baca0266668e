/*
 * Builds a dialog that lists, each inside a card, the follow-up survey questions that skip logic
 * attaches to one answer of a question. It reads a question index and an option string from its
 * arguments and looks up the matching question list through the UIUtils singleton. For each
 * question it sets that question as the current sub-question and then asks UIUtils to build its
 * view. The inflated form layout then becomes the content of an AlertDialog with OK and Cancel
 * buttons. newInstance stores only the title and message, so the index and option must be added to
 * the arguments separately, or the defaults apply.
 */
package com.sydeto.salesedge;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import java.util.List;

public class CustomDialog extends DialogFragment {
    LinearLayout parentLayout;

    /**
     * Packs the title and message into the fragment arguments, which are kept when the system
     * recreates the fragment.
     */
    public static CustomDialog newInstance(String title, String message) {
        CustomDialog dialog = new CustomDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");

        View cv = inflater.inflate(R.layout.dialog_form, null);

        parentLayout = cv.findViewById(R.id.sub_llayout);
        // Defaults are question index 0 and an empty option key, used when the arguments lack
        // "qindex" or "otions".
        int qindex=0;
        String opt = "";
        Bundle args = getArguments();
        if (args != null) {
            qindex = args.getInt("qindex", 0);
            if (args.containsKey("otions")) {
                opt= args.getString("otions");
            }
        }

        Log.d("Custom Dialog params", qindex+"=>"+opt);

        // Takes the question at qindex in the current list, then the sub-question list its skip
        // logic maps to the option string; for example, qindex 2 and opt "Yes" yield whatever list
        // question 2 holds under "Yes".
        List<SurveyQuestion> local = UIUtils.getInstance().getCurrentSQList().get(qindex).getSkipLogic().get(opt);
        // With no list for that option, a toast is shown and null is returned in place of a
        // dialog.
        if (local == null) {
            Toast.makeText(getActivity(), "no questions", Toast.LENGTH_SHORT).show();
            return null;
        }
        // This view is never added to a layout; it only supplies the text and padding copied into
        // each placeholder below.
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(textParams);
        textView.setText("No UI");
        textView.setPadding(5,5,0, 20);
        // Loop to create UI elements
        for (SurveyQuestion row : local) {
            // Create a vertical LinearLayout
            LinearLayout verticalLayout = new LinearLayout(getActivity());
            verticalLayout.setOrientation(LinearLayout.VERTICAL);

            // Create a CardView
            CardView cardView = new CardView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(16, 16, 16, 16); // Set margins
            cardView.setLayoutParams(params);
            cardView.setCardElevation(8); // Set elevation
            cardView.setRadius(16); // Set corner radius


            // Hands this row to UIUtils as the current sub-question before the build call below,
            // which is not given the row itself.
            UIUtils.getInstance().setCurrentSubSQ(row);
            Log.d("Question in Dialog", row.toString());
            // Passes a fresh vertical layout, the activity, 1 and the option string; a null result
            // leads to the placeholder text instead.
            View ui = UIUtils.getInstance().createSubUIComponent(verticalLayout, getActivity(),1, null, opt);
            // Put the generated component into the CardView, or a placeholder text if none was built
            if (ui != null) {
                cardView.addView(ui);
            }else{
                TextView placeholder = new TextView(getActivity());
                placeholder.setLayoutParams(new LinearLayout.LayoutParams(textParams));
                placeholder.setText(textView.getText());
                placeholder.setPadding(5,5,0, 20);
                cardView.addView(placeholder);
            }

            // Add the CardView to the parent layout
            parentLayout.addView(cardView);
        }

        // Both click listeners are empty, so either button simply closes the dialog, as
        // AlertDialog buttons do by default.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage(message)
                .setView(cv)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        return builder.create();
    }
}
