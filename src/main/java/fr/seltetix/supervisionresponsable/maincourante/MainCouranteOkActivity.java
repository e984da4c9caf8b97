/*
 * Shows a success screen for two seconds, then opens the home screen and closes itself. The
 * countdown starts in onCreate and is cancelled in onDestroy, so leaving early does not trigger
 * the jump.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.util.MyActivity;

public class MainCouranteOkActivity extends MyActivity {
	
	// Tempo
	private final int DELAIS = 2000;
	private final int TYPE = 500;
	
	// Timers
	private CountDownTimer cdtFinnish = new CountDownTimer(DELAIS, 1000) {
		@Override
		public void onTick(long milis) {
			final String inSec = String.valueOf(milis / 1000);
		}
		@Override
		public void onFinish() {
			setResult(RESULT_OK);
			goToAccueil();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_courante_ok);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		cdtFinnish.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onFinish from starting the home screen after this activity is already
		// gone.
		cdtFinnish.cancel();
		super.onDestroy();
	}
	
	// Navigation --------------------------------------------------------------
	/**
	 * Envoie vers la page accueil
	 */
	public void goToAccueil() {
		// Finishing after the start removes this screen from the back stack, so Back from home
		// does not return here.
		final Intent intent = new Intent(this, AccueilActivity.class);
		startActivity(intent);
		finish();
	}

}
