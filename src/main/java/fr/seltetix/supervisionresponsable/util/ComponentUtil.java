/*
 * Static helpers that build and show dialogs: showMessage opens an alert with a title, message and
 * OK button, and getProgressDialog shows a progress dialog and returns it so the caller can
 * dismiss it.
 */
package fr.seltetix.supervisionresponsable.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ComponentUtil {

	public static void showMessage(String title, String msg, Context context) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		// The listener is empty because an alert button closes its dialog on its own.
		alertDlg.setNeutralButton("OK", new DialogInterface.OnClickListener(){
	    public void onClick(DialogInterface dlg, int sumthin) {
	    }
	  });
		alertDlg.create().show();
	}

	public static ProgressDialog getProgressDialog(String msg, Context context) {
	  ProgressDialog progressBar = new ProgressDialog(context);
	  progressBar.setMessage(msg);
	  progressBar.show();
	  // Back and outside touches cannot close it, so only the caller's dismiss does.
	  progressBar.setCancelable(false);
	  progressBar.setCanceledOnTouchOutside(false);
	  return progressBar;
	}
	
}
