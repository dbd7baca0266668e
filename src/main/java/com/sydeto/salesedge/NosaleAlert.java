/*
 * Shows a dialog that asks for a no-sale reason from the spinner choices in nosales_array, with a
 * free-text box that appears only while "Other" is selected. The hosting activity must implement
 * PAListener; onAttach casts to it and throws otherwise. Post calls onPAClick, from which the host
 * reads the reason through getToken. Cancel calls onPACancel.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class NosaleAlert extends DialogFragment {
	public interface PAListener {
		void onPAClick(DialogFragment dialog);

		void onPACancel(DialogFragment dialog);
	}

	/**
	 * Host activity cast in onAttach; both buttons report to it.
	 */
	PAListener tl;
	EditText tokenv;
	/**
	 * Reason returned by getToken; it stays "No sale" until the spinner reports a selection.
	 */
	String token="No sale";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			tl = (PAListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement NosaleAlert");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// pass null as the parent view because its going in the dialog layout
		final View cv = inflater.inflate(R.layout.notokendialog, null);
		Spinner spinner = cv.findViewById(R.id.nosale_spinner);
		// Create an ArrayAdapter using the string array and a default spinner
			// layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.nosales_array,
						R.layout.rspinner);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);
		tokenv=cv.findViewById(R.id.nosale_reason);
		tokenv.setHint("why other ?");
		// Hidden until "Other" is chosen.
		tokenv.setVisibility(View.GONE);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Spinner spinner = (Spinner) parent;
				if (spinner.getId() == R.id.nosale_spinner) {
					// The chosen item's text becomes the reason, replacing any earlier value.
					token = parent.getItemAtPosition(pos).toString();
				}
				if(tokenv!=null) {
					// Only the exact text "Other" shows the box; any other choice hides it again.
					if(TextUtils.equals(token,"Other")){
						tokenv.setVisibility(View.VISIBLE);
						tokenv.requestFocus();
					}else
						tokenv.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Another interface callback
			}
		});
		builder.setView(cv)
				// Add action buttons
				.setPositiveButton(R.string.post,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Typed text replaces "Other" only while that item is chosen;
								// blank text, such as only spaces, falls back to "No Sale".
								if (tokenv!= null && TextUtils.equals(token,"Other")) {
									token = tokenv.getText().toString();
									if(TextUtils.isEmpty(token.trim())){
										token="No Sale";
									}
								}
								// The host reads the final reason through getToken inside this
								// callback.
								tl.onPAClick(NosaleAlert.this);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								tl.onPACancel(NosaleAlert.this);
							}
						});
		return builder.create();
	}

	public String getToken() {
		return token;
	}

	public void sendNote(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}
}
