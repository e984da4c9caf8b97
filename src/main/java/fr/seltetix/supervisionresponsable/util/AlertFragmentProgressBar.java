/*
 * Shows and dismisses an AlertFragment for an activity. The constructor opens a fragment
 * transaction and creates the fragment, setText forwards text to it, show hands the transaction
 * over under the tag "txn_tag", and close dismisses the fragment's dialog when there is one.
 */
package fr.seltetix.supervisionresponsable.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.ProgressBar;

import fr.seltetix.supervisionresponsable.AlertFragment;

public class AlertFragmentProgressBar {
private FragmentTransaction ft;
private AlertFragment frag;
	
	
	
	@SuppressLint("CommitTransaction")
	public AlertFragmentProgressBar(Activity act, ProgressBar pgb) {
		ft = act.getFragmentManager().beginTransaction();
	    frag = new AlertFragment();
	}
	

	private void setMessage(String msg) {
	    Bundle arguments = new Bundle();
	    // Arguments are stored under the key "text" only for a non-null message.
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
		if (frag != null && frag.getDialog() != null && ft != null) {
			frag.getDialog().dismiss();
	    }
	}
	
	
}
