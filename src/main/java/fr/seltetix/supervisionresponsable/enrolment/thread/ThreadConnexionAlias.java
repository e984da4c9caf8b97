/*
 * Logs in an alias in the background and routes the app according to how many user accounts that
 * alias holds. The constructor shows a "Connexion en cours" progress dialog. run() connects
 * through ToolkitManager and treats an alias with an id above zero as a success. On success it
 * rebuilds the local database, saves the device and technician checksums and the credentials to
 * the default SharedPreferences, then opens enrolment home, runs ThreadConnexionUser, or opens the
 * confirmation screen. On failure, an error dialog's OK button clears the saved credentials and
 * returns to MainActivity.
 */
package fr.seltetix.supervisionresponsable.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.enrolment.activity.ConnexionUserConfirmActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.ConnexionUsersListActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionresponsable.enrolment.util.ChecksumGenerator;
import fr.seltetix.supervisionresponsable.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;

import java.util.ArrayList;

public class ThreadConnexionAlias extends Thread{
	private ToolkitManager tk ;
	private _Alias aliasAgent;
	/**
	 * Static, so every instance and the static getters share the last value. The constructor
	 * overwrites it, and run() reloads it from preferences after saving.
	 */
	private static String login;
	private static String password;
	private _User user;
	private Activity activity;
	private AlertFragmentDialog alertDialog;
	/**
	 * Holds the connectAlias result, but run() routes on the fetched alias, not on this flag.
	 */
	boolean session = false;
	private SharedPreferences preferences;
	private boolean memorize;
	private boolean isEnroled;

	/**
	 * The progress dialog is shown at once, and each goTo method below closes it.
	 */
	public ThreadConnexionAlias(Activity activity, String login, String password, boolean memorize) {
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.login = login;
		this.password = password;
		this.memorize = memorize;
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		alertDialog = new AlertFragmentDialog(this.activity, "Connexion en cours");
		alertDialog.show();
	}

	public static String getLogin() {
		return login;
	}

	public static String getPassword() {
		return password;
	}

	@Override
	public void run() {
		super.run();
		session = tk.connectAlias(login, password);
		// A null alias or an id of 0 or less falls to the error branch, whatever connectAlias
		// returned.
		aliasAgent = tk.getAliasFromTk();

		SharedPreferences.Editor e = preferences.edit();
		if(aliasAgent != null && aliasAgent.getId() > 0){

			// saveInspector wipes the database, so this runs before any routing that could read
			// it.
			saveInspector();
			String phoneDevice = new DeviceFeatures().getDeviceFeatures(activity);
			// The checksum is the MD5 of the literal "ALS" plus the alias login, the same formula
			// ThreadConnexionUser uses.
			String phoneTech = ChecksumGenerator.MD5gen("ALS"+ aliasAgent.getLogin());
			e.putString("phoneDevice", phoneDevice);
			e.putString("phoneTech", phoneTech);
			e.putString("login", login);
			e.putString("password", password);
			e.putBoolean("memorize", memorize);
			// commit() writes synchronously, so ThreadConnexionUser can read phoneDevice and
			// phoneTech back right away.
			e.commit();

			login = preferences.getString("login", null);
			password = preferences.getString("password", null);
			preferences.getBoolean("memorize", false);
			preferences.getString("phoneDevice", null);
			preferences.getString("phoneTech", null);
			preferences.getBoolean("hasPhoneTech", false);
			preferences.getBoolean("hasPhoneDevice", false);

			// Zero accounts opens enrolment home, exactly one is logged in directly, and two or
			// more open the confirmation screen with the first account preselected.
			ArrayList<_User> accounts = aliasAgent.getUsers();
			if (accounts.size() == 0){
				goToEnrolomentAccueil();
			}
			else if (accounts.size()>0){
				user = accounts.get(0);
				if (accounts.size() == 1){
					user = accounts.get(0);
					// goToPremiumAccueil runs the user login on this same thread, so it returns
					// only after that login finishes.
					goToPremiumAccueil();
				}
				else {
					goToConnexionUserConfirmActivity(user);
				}
			}
			try {
				// This thread stays alive 2000 ms after navigation has been started; an interrupt
				// is only logged.
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			System.out.println("FIN THREAD CONNEXION");
		}
		else{
			// The failure dialog is built on the UI thread because it touches views.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					alertDialog.close();
					AlertDialog.Builder alertBD = new AlertDialog.Builder(activity);
					alertBD.setMessage("Vos identifiants sont incorrects");
					alertBD.setTitle("Erreur de connexion");
					alertBD.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor e = preferences.edit();
							e.remove("memorize");
							e.commit();							
							goToMainActivity();
						}
					});
					alertBD.show();
				}
			});

		}
	}

	/**
	 * Removes login, password and memorize so that MainActivity starts without saved credentials.
	 */
	public void goToMainActivity(){
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		e.remove("login");
		e.remove("password");
		e.remove("memorize");
		e.commit();
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		alertDialog.close();
	}

	public void goToConnexionUsersListActivity(){
		Intent intent = new Intent(activity, ConnexionUsersListActivity.class);
		intent.putExtra("alias", aliasAgent);
		intent.putExtra("user", user);
		activity.startActivity(intent);
		alertDialog.close();
	}

	public void goToPremiumAccueil(){
		// run() is called directly, so the user login executes on the current thread. join() on
		// this never-started thread returns at once.
		ThreadConnexionUser ct = new ThreadConnexionUser(aliasAgent, user.getLogin(), activity);
		ct.run();
		try {
			ct.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		alertDialog.close();
	}

	public void goToEnrolomentAccueil(){
		Intent intent = new Intent(activity,EnrolmentAccueilActivity.class);
		intent.putExtra("alias", aliasAgent);
		activity.startActivity(intent);
		alertDialog.close();
	}

	public void goToConnexionUserConfirmActivity(_User user){
		Intent intent = new Intent(activity,ConnexionUserConfirmActivity.class);
		intent.putExtra("alias",aliasAgent);
		intent.putExtra("user", user);
		activity.startActivity(intent);
		alertDialog.close();
	}

	/**
	 * Resets the whole local database, then stores an inspector built from the alias's technician
	 * and credentials, followed by the technician itself.
	 */
	public void saveInspector(){

		SQLiteDatabaseHandler.getInstance(activity).resetAllDatabase();	
		_Inspector inspector = new _Inspector();
		inspector.setTechId(aliasAgent.getTechnician().getId());
		inspector.setFirstname(aliasAgent.getTechnician().getFirstname());
		inspector.setLastname(aliasAgent.getTechnician().getName());
		inspector.setLogin(aliasAgent.getLogin());
		inspector.setPassword(aliasAgent.getPassword());
		long d = System.currentTimeMillis();
		// The entry date is one day before now: 1000*60*60*24 = 86,400,000 ms, which still fits in
		// an int. The exit date is now.
		inspector.setDateentry((long)d - (1000*60*60*24));
		inspector.setDateexit((long) d);
		SQLiteDatabaseHandler.getInstance(activity).addInspector(inspector);
		_Technician agent = aliasAgent.getTechnician();
		SQLiteDatabaseHandler.getInstance(activity).addTechnician(agent);
	}
}
