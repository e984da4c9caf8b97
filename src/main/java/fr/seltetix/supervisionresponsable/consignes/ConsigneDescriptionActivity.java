/*
 * Lets the user edit either the title or the description of one consigne loaded from the local
 * database, then saves it and returns to ConsigneFormActivity. onCreate reads the REQUEST_CODE and
 * CONSIGNE extras, loads the consigne, pre-fills the edit field through showComment and shows the
 * validate button only while the field holds text. The back key, the toolbar back area and the
 * validate button all end in goToConsigneFormAccueil, which copies the text into the field picked
 * by requestCode, updates the row and reopens the form on the same consigne id.
 */
package fr.seltetix.supervisionresponsable.consignes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.util.MyActivity;

public class ConsigneDescriptionActivity extends MyActivity {

	private EditText edt_comment;	
	/**
	 * Request codes exposed by this class; only requestCodeDescription is read here, to change the
	 * heading text in onCreate.
	 */
	public static int requestCodeTitle = 10;
	public static int requestCodeDescription = 20;
	/**
	 * Stays 0 when the CONSIGNE extra is absent, which skips the database load below.
	 */
	private int consigneId;	
	/**
	 * Compared against ConsigneFormActivity's request codes to decide whether the title or the
	 * description is edited.
	 */
	private int requestCode;	
	private Button btnValidComment;	
	private _Consigne consigne;
	private TextView tv_consigne_title_desc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consigne_description);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);		
		setSupportActionBar(toolbar);
		((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(this.getTitle());	
		loadNotifToolbar(toolbar);
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				goToConsigneFormAccueil(); 
			}
		});	
		TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
		tvToolbarLabelRetour.setText("Retour au formulaire");
		findViewsById();	
		// Any failure reading the extras, such as a missing extras bundle, is swallowed, leaving
		// requestCode and consigneId at 0.
		try {
			Intent intent = getIntent();
			requestCode = intent.getExtras().getInt("REQUEST_CODE");
			consigneId = intent.getExtras().getInt("CONSIGNE");
		} catch (Exception e) {}
		if(consigneId > 0) {
			consigne = SQLiteDatabaseHandler.getInstance(this).getConsigneById(consigneId);
			if(consigne != null) showComment();
		}
		// Only the description case changes the heading; for any other code the layout's own text
		// stays.
		if(requestCode == requestCodeDescription) {
			tv_consigne_title_desc.setText("Saisissez le contenu de la consigne");
		} 
	
		// Hides the validate button while the field is empty; the back paths still save, even with
		// empty text.
		edt_comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(edt_comment.getText().toString().equals("")) {
					btnValidComment.setVisibility(View.INVISIBLE);
				} else {
					btnValidComment.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void validComment(View view) {
		goToConsigneFormAccueil();	
	}
	
	private void findViewsById() {
		edt_comment = (EditText) findViewById(R.id.edt_comment);
		btnValidComment = (Button) findViewById(R.id.btnValidComment);
		tv_consigne_title_desc = (TextView) findViewById(R.id.tv_consigne_title_desc);
	}

	/**
	 * Concatenating with "" turns the Editable into a String; a requestCode matching neither code
	 * leaves the consigne unchanged.
	 */
	private void setTitleAndDescriptionToConsigne() {
		if(requestCode == ConsigneFormActivity.requestCodeTitle) {
			consigne.setTitle(""+edt_comment.getText());
		} else if(requestCode == ConsigneFormActivity.requestCodeDescription) {
			consigne.setDescription(""+edt_comment.getText());
		} 
	}
	
	/**
	 * The text must be copied before updateConsigne so the update stores it; requires consigne to
	 * have been loaded in onCreate, and finish() drops this screen so back does not return here.
	 */
	public void goToConsigneFormAccueil() {
		setTitleAndDescriptionToConsigne();
		SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
		Intent intent = new Intent(this,ConsigneFormActivity.class);
		intent.putExtra("CONSIGNE", consigne.getId());
		startActivity(intent);
		finish();
	}

	/**
	 * Pre-fills only when the stored value is not empty; the equals calls need non-null title and
	 * description.
	 */
	public void showComment() {
		if(requestCode == ConsigneFormActivity.requestCodeTitle) {
			if(!consigne.getTitle().equals("")) edt_comment.setText(""+consigne.getTitle());
		} else if(requestCode == ConsigneFormActivity.requestCodeDescription) {
			if(!consigne.getDescription().equals("")) edt_comment.setText(""+consigne.getDescription());
		} 
	}
	
	@Override
	public void onBackPressed() {
		goToConsigneFormAccueil();
	}
	
}
