/*
 * Dialog that lets the user pick one of an outlet's terms, read from the local TermDS store, and
 * reports the choice to the host activity, which must implement TermListener. The outlet id and
 * name come in the fragment arguments. Post stores the selected spinner text and calls
 * onTermsClick, after which the host reads getTerm, getOutletid and getOutlet; Cancel calls
 * onTermsCancel.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TermAlert extends DialogFragment {

	TermListener tl;
	private List<Term> accList;
	private List<String> arrayList;
	private Spinner sterm ;
	private String outlet = "";
	private String outletid = "";
	private String sid = "";
	private String term = "";
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement TermListener fails here with a ClassCastException
			// that names the activity.
			tl = (TermListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement TermAlert");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle args = getArguments();
		// The outlet name is read only when an outlet id was passed, so both otherwise stay empty.
		if (args.containsKey("outletid")) {
			outletid = args.getString("outletid");
			outlet = args.getString("outlet");
		}
		Toast.makeText(getActivity(), outletid+" in alert", Toast.LENGTH_SHORT).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View cv = inflater.inflate(R.layout.termalert, null);
		sterm = cv.findViewById(R.id.terms_select);

		accList = new ArrayList<Term>();
		arrayList = new ArrayList<String>();
		TermDS ac = new TermDS(getActivity());
		// The store is opened only around the query, then closed.
		ac.open();
		accList = ac.getOutletTerms(outletid);
		ac.close();
		for (Term row : accList) {
			// Each option reads "rid:name", so term 3 named "Cash" shows as "3:Cash", and getTerm
			// returns that same text.
			arrayList.add("" + row.getRid() + ":" + row.getName());
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, arrayList);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sterm.setAdapter(arrayAdapter);

		builder.setView(cv)
				.setTitle(outlet+" Terms Selection")
				.setPositiveButton(R.string.post,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Read when Post is pressed; with no terms listed, the spinner has
								// no selection and term becomes null.
								term = (String) sterm.getSelectedItem();
								tl.onTermsClick(TermAlert.this);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								tl.onTermsCancel(TermAlert.this);
							}
						});

		return builder.create();
	}

	public interface TermListener {
		public void onTermsClick(DialogFragment dialog);
		
		public void onTermsCancel(DialogFragment dialog);
	}

	public String getOutlet(){
		return this.outlet;
	}
	public String getTerm() {
		return this.term;
	}
	public String getOutletid() {
		return this.outletid;
	}
	
	public void sendNote(String msg){
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}
}
