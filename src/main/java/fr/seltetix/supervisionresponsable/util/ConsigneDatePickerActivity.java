/*
 * Runs a two-step date entry for one consigne record, keeping progress in the database rather than
 * in the activity. The first Next saves the validity start date and restarts this screen. Because
 * a start date now exists, the title asks for the end date. The second Next rejects an end date
 * before the start, or saves it and opens the form. Return walks back one step by clearing the
 * latest saved date. Each screen change passes the record id under "CONSIGNE".
 */
package fr.seltetix.supervisionresponsable.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.consignes.ConsigneFormActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;

import java.util.GregorianCalendar;

public class ConsigneDatePickerActivity extends MyActivity {

	private TextView tv_title;
	private DatePicker datePicker;
	/**
	 * Read from the "CONSIGNE" extra; stays 0 when it is missing, and then no record is loaded.
	 */
	private int consigneId ;
	private _Consigne consigne ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consigne_date_picker);
		// special stylized action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titre = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        titre.setText(getTitle());
        loadNotifToolbar(toolbar);	
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
		
        lytRetour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnReturn();
				
			}
		});

		try {
			Intent i = getIntent();
			// Missing extras throw here and are swallowed, leaving consigneId at 0.
			consigneId = i.getExtras().getInt("CONSIGNE");
		} catch (Exception e) {
		}
		
		findViewsById();
		if (consigneId > 0 ) {
			consigne = SQLiteDatabaseHandler.getInstance(this).getConsigneById(consigneId);
			// A saved start date means this is the second step, so the title switches to the
			// end-date prompt.
			if (consigne.getValidityDateStart() > 0) {
				tv_title.setText(getResources().getString(R.string.consigneDatePickerActivity_titleEnd));
			}
		}
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		this.btnReturn();
	}

	private void findViewsById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		Button btnNext = (Button) findViewById(R.id.btnNext);
		datePicker = (DatePicker) findViewById(R.id.datePicker);	
	}



	private void goToCalendarEnd() {
		// GregorianCalendar and DatePicker both count months from zero, so the values pass through
		// unchanged; the time is midnight in the default time zone.
		GregorianCalendar gcal = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		long date = gcal.getTimeInMillis(); 
		
		consigne.setValidityDateStart(date);
		SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
		// Restarting reloads the record, which now has a start date, so the end-date step appears.
		this.refresh();
	}
	
	private void saveEndDateAndGoToForm() {
		GregorianCalendar gcal = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		long date = gcal.getTimeInMillis(); 
		
		// Dates are compared as millisecond values, so an end date equal to the start is accepted.
		if (consigne.getValidityDateStart() > date) {
			showDialogErrorDate();
		}
		else {
			consigne.setValidityDateEnd(date);
			SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
			goToConsigneForm();
		}
	}
	
	private void btnReturn() {
		// With an end date set, it is cleared and this picker reopens; otherwise the start date is
		// cleared and the form opens.
		if(consigne.getValidityDateEnd() > 0){
			consigne.setValidityDateEnd(0);
			SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
			this.refresh();
		}else {
			consigne.setValidityDateStart(0);
			SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
			this.goToConsigneForm();
		}
	}
	
	public void clickOnBtnNext(View v) {
		// A start date of 0 or less means the first step is still open.
		if (consigne.getValidityDateStart() <= 0) {
			goToCalendarEnd();
		}
		else {
			saveEndDateAndGoToForm();
		}	
	}
	
	private void refresh() {
		Intent i = new Intent(this, ConsigneDatePickerActivity.class);
		// The id is passed again so the new instance reloads the same record from the database.
		i.putExtra("CONSIGNE",consigne.getId());
		startActivity(i);
		this.finish();
	}
	
	private void goToConsigneForm() {
		Intent i = new Intent(this, ConsigneFormActivity.class);
		i.putExtra("CONSIGNE",consigne.getId());
		startActivity(i);
		this.finish();
	}
	
	public void showDialogErrorDate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Opération impossible");
		builder.setMessage("Vous ne pouvez sélectionner une date de fin de validité antérieure à la date de début saisie précédemment");
		
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The button closes the dialog and the user stays on the end-date step to pick
				// again.
				return;
			}
		});
		builder.show();
	}
}
