/*
 * Lists the consignes that the local database returns from getConsignesToDelete, through
 * ConsigneGarbageListAdapter, and handles deleting one of them. The adapter calls back into this
 * activity: a row tap goes to goToConsignePreview, and the trash area goes to showDialogDelete.
 * That dialog builds an HTML message from the consigne's priority and broadcasting date;
 * confirming runs deleteConsigne and then refreshActivity, which restarts this screen so onCreate
 * reloads the list. Each navigation method starts the next activity and finishes this one, so this
 * screen never stays underneath.
 */
package fr.seltetix.supervisionresponsable.consignes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.thread.ThreadDeleteConsigne;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConsigneGarbageListActivity extends MyActivity {
	
	private static ConsigneGarbageListActivity instance = null;
	private ListView lvConsignes;
	/**
	 * Shared with the adapter for both broadcast and creation dates: two-digit day, month and year
	 * separated by slashes.
	 */
	public DateFormat dtDate = new SimpleDateFormat("dd/MM/yy");
	/**
	 * Filled once in onCreate and handed by reference to the adapter, which reads its size and
	 * items.
	 */
	private ArrayList<_Consigne> consignes;
	private int requestCode;	
	private _Consigne consigne;	
	
	public static ConsigneGarbageListActivity getInstance() {
		if(instance == null) instance = new ConsigneGarbageListActivity();
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consigne_garbage_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);		
		setSupportActionBar(toolbar);
		((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(this.getTitle());
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				goToConsigneList();
			}
		});	
		findViewsById();
		// Read only here; the list never changes in place, so showing a deletion relies on
		// refreshActivity restarting the screen.
		consignes = SQLiteDatabaseHandler.getInstance(this).getConsignesToDelete();
		loadRapportAdapter();
		
	}
	

	public void loadRapportAdapter() {
		ConsigneGarbageListAdapter adapter = new ConsigneGarbageListAdapter(this,consignes);
		lvConsignes.setAdapter(adapter);
	}
	
	public void findViewsById() {
		lvConsignes = (ListView) findViewById(R.id.lvConsignes);
	}
	

	/**
	 * The home item returns to the consigne list; any other item goes to Navigation.navigate and
	 * then to the superclass.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			goToConsigneList();
			return true;
		}
		Navigation.navigate(item, this);
		return super.onOptionsItemSelected(item);	 
	}	

	@Override 
	public void onBackPressed() {
		goToConsigneList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
		return true;
	}
	
	/**
	 * Passes this class name as FROM_ACTIVITY next to the consigne id.
	 */
	public void goToConsignePreview(int consigneId) {
		Intent intent = new Intent(this,ConsignePreviewActivity.class);
		intent.putExtra("CONSIGNE", consigneId);
		intent.putExtra("FROM_ACTIVITY", "ConsigneGarbageListActivity");
		startActivity(intent);
		finish();
	}
	
	/**
	 * Starts the form with no CONSIGNE extra.
	 */
	public void goToConsigneForm(View view) {
		Intent intent = new Intent(this,ConsigneFormActivity.class);
		startActivity(intent);
		finish();	
	}
	
	public void goToConsigneList() {
		Intent intent = new Intent(this,ConsigneListActivity.class);
		startActivity(intent);
		finish();	
	}
	
	/**
	 * Starts a fresh copy from the given activity and finishes that one. The new onCreate then
	 * rereads the list from the database.
	 */
	public void refreshActivity(final Activity activity) {
		// Uses the passed activity both to start and to finish, so the screen that is closed is
		// the one the dialog belongs to.
		Intent intent = new Intent(activity,ConsigneGarbageListActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * The local row is deleted synchronously first; the dialog covers the ThreadDeleteConsigne
	 * work. The outer thread starts the worker, waits for it to end, then posts the closing of the
	 * dialog to the UI thread.
	 */
	public void deleteConsigne(final _Consigne consigne, final Activity activity) {
		SQLiteDatabaseHandler.getInstance(this).deleteConsigne(consigne);
		final AlertFragmentDialog alertdialog = new AlertFragmentDialog(activity, "Suppression de la consigne");
		alertdialog.show();
		// The join runs on this extra thread so the UI thread is not blocked; if interrupted, the
		// trace is printed and the dialog is still closed.
		new Thread(){
			@Override
			public void run() {
				super.run();
				final ThreadDeleteConsigne deleteConsigne = new ThreadDeleteConsigne(ConsigneGarbageListActivity.this, consigne);
				deleteConsigne.start();
				try {
					deleteConsigne.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Closing the dialog touches views, so it is posted to the UI thread rather than
				// done from this background thread.
				ConsigneGarbageListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						alertdialog.close();
					}
				});
			}
		}.start();
	}

	/**
	 * Picks one of four messages: priority 2 or not, crossed with a broadcasting date above 0 or
	 * not. For example, priority 2 with a set date gives the "consigne prioritaire" wording, the
	 * title in bold and "diffusée depuis le" followed by the date in dtDate's format.
	 */
	public void showDialogDelete(final _Consigne consigne, final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String title  = activity.getResources().getString(R.string.consigneGarbageListActivity_dlg_title);
		String message = "";
		builder.setTitle(title);
		if(consigne.getPriority() == 2) {
			if(consigne.getBroadcastingDate()>0) {
				message = "Vous allez supprimer la consigne prioritaire <b>"+consigne.getTitle()+"</b>."+
					   "<br>Cette consigne prioritaire est diffusée depuis le "+dtDate.format(consigne.getBroadcastingDate());
			} else {
				message = "Vous allez supprimer la consigne prioritaire <b>"+consigne.getTitle()+"</b>."+
					   "<br>Cette consigne prioritaire n'a pas été diffusée";
			}
		} else {
			if(consigne.getBroadcastingDate()>0) {
				message = "Vous allez supprimer la consigne <b>"+consigne.getTitle()+"</b>."+
					   "<br>Cette consigne est diffusée depuis le "+dtDate.format(consigne.getBroadcastingDate());
			} else {
				message = "Vous allez supprimer la consigne <b>"+consigne.getTitle()+"</b>."+
					   "<br>Cette consigne n'a pas été diffusée";
			}
		}
		// Html.fromHtml(String, int) exists from API 24; flag 0 is the legacy mode, matching the
		// one-argument form used on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			builder.setMessage(Html.fromHtml(message, 0));
		else
			builder.setMessage(Html.fromHtml(message));
		String btnLabelPos  = activity.getResources().getString(R.string.consigneGarbageListActivity_dlg_btnPos);
		builder.setPositiveButton(btnLabelPos, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The local row is deleted synchronously inside deleteConsigne before
				// refreshActivity runs, while the remote deletion thread may still be working.
				deleteConsigne(consigne, activity);
				refreshActivity(activity);
			}
		});

		String btnLabelNeut = activity.getResources().getString(R.string.consigneGarbageListActivity_dlg_btnNeut);
		// Does nothing itself; an AlertDialog button click dismisses the dialog.
		builder.setNegativeButton(btnLabelNeut, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});     

		builder.show();
	}
}
