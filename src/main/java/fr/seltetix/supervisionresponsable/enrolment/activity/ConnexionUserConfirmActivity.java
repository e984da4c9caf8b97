/*
 * Shows the login of a user picked on the previous screen, next to the name of the locally stored
 * technician, and lets the operator confirm that user or sign out. The alias and user arrive as
 * parcelable extras under "alias" and "user". Confirming stores the user's external reference
 * under "userId" in default shared preferences, then starts ThreadConnexionUser with the alias and
 * login. Quitting sends the alias back to ConnexionUsersListActivity, while back press and any
 * toolbar menu item finish this screen.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadConnexionUser;
import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.thread.ThreadDeconnexion;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;

/**
 * Permet de se connecter avec le login d'un agent en base de donnée SuperAg
 */
public class ConnexionUserConfirmActivity extends AppCompatActivity {

	private _Alias aliasAgent;
	private _User userAgent;
	private TextView tv_confirm_user_name;
	private TextView tv_agent_name;
	private ConnectionDetector cd = ConnectionDetector.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enrolment_activity_connexion_user_confirm);

		// -> Toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// -> Initialisation des composants UI
		findViewsById();

		// Chargement de l'objet _Alias de l'activité précédente
		Intent intent = getIntent();
		// A missing bundle or extra throws here and is ignored, which leaves aliasAgent or
		// userAgent null; the login label and getTech test for null before using them.
		try {
			aliasAgent = intent.getExtras().getParcelable("alias");
			userAgent = intent.getExtras().getParcelable("user");
		} catch (Exception e) {
		}

		if (userAgent != null)
			tv_confirm_user_name.setText(userAgent.getLogin());

		// The database lookup only happens when an alias was received; otherwise the agent name
		// label keeps its layout text.
		getTech();

	}

	private void findViewsById() {
		tv_confirm_user_name = (TextView) findViewById(R.id.tv_confirm_user_name);
		tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
	}

	public void goToConnexionUsersListActivity() {
		Intent i = new Intent(this, ConnexionUsersListActivity.class);
		i.putExtra("alias", aliasAgent);
		startActivity(i);
	}

	public void quit(View v) {
		goToConnexionUsersListActivity();
	}

	/**
	 * Takes the clicked view, so it can be wired as an onClick handler from the layout. commit()
	 * writes synchronously, so "userId" is already stored when ThreadConnexionUser starts.
	 */
	public void confirmUser(View v) {
		String login = userAgent.getLogin();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("userId", userAgent.getExternRef());
		editor.commit();

		// Connection à SuperAgent
		new ThreadConnexionUser(aliasAgent, login, this).start();
	}

	/**
	 * Every menu item, whatever its id, is treated as back navigation, which here finishes the
	 * activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Démarre l'activité principal
	 */
	private void goToMain() {
		// Clears the saved login, password and memorize flag, then opens MainActivity; CLEAR_TASK
		// combined with NEW_TASK replaces the whole task, so back cannot return here.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		//Cleaning data from preferences
		editor.remove("login");
		editor.remove("password");
		editor.remove("memorize");
		editor.commit();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Finishes instead of using the default back handling; the toolbar's lytRetour view and
	 * onOptionsItemSelected both route here.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * Appelé lors d'un clic sur le bouton de déconnexion
	 *
	 * @param v
	 */
	public void deconnectTech(View v) {
		// The three credential keys are removed before the connectivity check, so they are cleared
		// whether or not the disconnection thread starts.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();

		editor.remove("login");
		editor.remove("password");
		editor.remove("memorize");
		editor.commit();
		ThreadDeconnexion deconnexion = new ThreadDeconnexion(this);
		// The disconnection thread is built up front but only started when
		// isConnectingInternetAndToolkit returns true; otherwise goToErrorConnexionActivity is
		// called instead.
		if(cd.isConnectingInternetAndToolkit(this, "http://toolkit.example/services/BGPSTK?wsdl"))
			deconnexion.start();
		else
			cd.goToErrorConnexionActivity(this);
	}

	/**
	 * Récupère l'agent
	 */
	private void getTech() {
		// Reads the agent from the SQLiteDatabaseHandler singleton and shows its first name, a
		// space, then its name.
		if (aliasAgent != null) {
			SQLiteDatabaseHandler _db = SQLiteDatabaseHandler.getInstance(this);
			_Technician tech = _db.getAgent();
			if (tech != null) {
				tv_agent_name.setText(tech.getFirstname() + " " + tech.getName());
			}
		}
	}

}
