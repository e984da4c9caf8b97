/*
 * Wraps an AlertFragment so an activity can show and dismiss a message dialog. The constructor
 * opens a fragment transaction and stores the message as arguments, show hands that transaction to
 * the fragment, and close dismisses the dialog.
 */
package fr.seltetix.supervisionresponsable.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import fr.seltetix.supervisionresponsable.AlertFragment;

public class AlertFragmentDialog {
	private FragmentTransaction ft;
	private AlertFragment frag;
	
	
	
	@SuppressLint("CommitTransaction")
	public AlertFragmentDialog(Activity act, String msg) {
		ft = act.getFragmentManager().beginTransaction();
	    frag = new AlertFragment();
	    setMessage(msg);
	}
	

	public void setMessage(String msg) {
	    Bundle arguments = new Bundle();
	    // A null message skips setArguments, so the fragment keeps whatever arguments it already
	    // had.
	    if(msg != null){ 
	    	arguments.putString("text", msg);
	    	frag.setArguments(arguments);
	    
	    }
	}

	public void setText(String msg) {
	    frag.setText(msg);
	}
	

	public void show() {
		frag.show(ft, "txn_tag");
	}

	public void close() {
		// Dismisses only when the fragment reports a dialog; otherwise close does nothing.
		if (frag != null && frag.getDialog() != null && ft != null) {
			frag.getDialog().dismiss();
	    }
	}
	
	
}
