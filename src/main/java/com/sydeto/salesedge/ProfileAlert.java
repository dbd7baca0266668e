/*
 * Shows a one-field input dialog whose prompt and keyboard type are chosen by the fragment tag,
 * then reports the outcome to the fragment set as its target. onCreate casts the target fragment
 * to TAListener, so the target must be set before the dialog is created. On Submit the typed text
 * is saved before onTAClick runs, so the listener can read it back through getToken. Cancel calls
 * onTACancel and leaves the token unchanged.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class ProfileAlert extends DialogFragment {
	TextView tokenRider; EditText tokenv;
	/**
	 * getToken returns this value until Submit is pressed; after that it holds whatever was typed,
	 * which may be empty.
	 */
	String token = "1";
    public interface TAListener {
        public void onTAClick(ProfileAlert dialog);
        public void onTACancel(ProfileAlert dialog);
    }
    
	public static DialogFragment newInstance() {
		ProfileAlert f = new ProfileAlert();
		return f;
	}
	
    TAListener tl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    try {
            // A target fragment that does not implement TAListener fails here, when the dialog is
            // created, with a ClassCastException.
            tl = (TAListener) getTargetFragment();
	    } catch (ClassCastException e) {
            throw new ClassCastException(" must implement alert");
	    }
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View cv = getActivity().getLayoutInflater().inflate(R.layout.mytokendialog,null);
        tokenv = cv.findViewById(R.id.token);
        tokenRider = cv.findViewById(R.id.tokenRider);
		String positiveBtn = getActivity().getString(R.string.submit);
		
		// Only the tags getName, getEmail and getPin, compared ignoring case, change the prompt
		// and input type; any other tag shows the layout as inflated.
		if (getTag().equalsIgnoreCase("getName")){
			tokenRider.setText(R.string.user_name);
			tokenRider.setText(R.string.enter_user_name);
			tokenv.setInputType(InputType.TYPE_CLASS_TEXT);
			tokenv.setText("");
		}
		else if (getTag().equalsIgnoreCase("getEmail")){
			tokenRider.setText(R.string.enter_new_email_address);
			tokenv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			tokenv.setText("");
		}
		else if (getTag().equalsIgnoreCase("getPin")){
			tokenRider.setText(R.string.enter_a_new_pin);
			tokenv.setInputType(InputType.TYPE_CLASS_TEXT);
			tokenv.setText("");
		}

        builder.setView(cv)
        // Add action buttons
               .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int id) {
                       // The text is stored before the callback so that a call to getToken inside
                       // onTAClick sees the newly typed value.
                       if (tokenv != null)
                       token = tokenv.getText().toString();
                       tl.onTAClick(ProfileAlert.this);
                   }
               })
               .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int id) {
                       tl.onTACancel(ProfileAlert.this);
                   }
               });      
        return builder.create();
    }

	public String getToken() {
		return token;

	}
}
