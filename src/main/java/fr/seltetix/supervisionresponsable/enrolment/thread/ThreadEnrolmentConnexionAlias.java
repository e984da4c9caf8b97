/*
 * Opens an admin session for the enrolment procedure and routes by the alias's rights and number
 * of accounts. run() closes the ToolkitManager connection, opens the session with
 * ToolkitAdminManager and reads the alias's accounts; every decision then happens on the UI
 * thread. Without the required right, an error dialog is shown. With several accounts, a userId
 * remembered in preferences selects the confirmation screen; if none matches, the user list opens.
 * With one account, ThreadEnrolmentConnexionUser starts with that account's login and password.
 */
package fr.seltetix.supervisionresponsable.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentConfirmUserActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentUsersListActivity;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;
import fr.seltetix.supervisionresponsable.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;

import java.util.ArrayList;

public class ThreadEnrolmentConnexionAlias extends Thread{

	private ToolkitManager tk;
	private ToolkitAdminManager tka;
	private _Alias aliasResponsable;
	private String login;
	private String password;
	private Activity activity;
	private AlertFragmentDialog alertDialog;
	boolean session = false;
	private ArrayList<_User> accounts;
	private _User userResponsable;
	private SharedPreferences preferences;

	public ThreadEnrolmentConnexionAlias(String login, String password, Activity activity) {
		this.tk = ToolkitManager.getInstance();
		this.tka = ToolkitAdminManager.getInstance();
		this.login = login;
		this.password = password;
		this.activity = activity;
		alertDialog = new AlertFragmentDialog(this.activity, "Connexion en cours");
		alertDialog.show();
	}

	@Override
	public void run() {
		super.run();
		tk.closeConnexion();
		session = tka.openSession(login,password);

		// -1 marks "no session". The value is copied into a final local so that the anonymous
		// Runnable can capture it.
		int finalAccountsSize = -1;

		if(session){
			aliasResponsable = tka.getAliasFromTkAdmin();
			accounts = aliasResponsable.getAccounts();
			finalAccountsSize = accounts.size();
		}

		final int finalAccountsSize2 = finalAccountsSize;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (session){
					// Enrolment requires the 0x40 right
					if((aliasResponsable.getDroits() & 0x40L) == 0){
						AlertDialog.Builder alertBD = new AlertDialog.Builder(activity);
						alertBD.setMessage("Vos accès ne permettent pas de lancer la procédure d'enrolement");
						alertBD.setTitle("Erreur de connexion");
						alertBD.setPositiveButton("OK", null);
						alertBD.show();
					}
					else if(finalAccountsSize2 > 1){
						// The default userId of 0 makes getUserListById return null, which sends
						// the user to the list screen.
						preferences = PreferenceManager.getDefaultSharedPreferences(activity);
						int userId = preferences.getInt("userId", 0);
						userResponsable = getUserListById(userId);
						if (userResponsable == null){
							goToEnrolmentUsersListActivity();
						}
						else{
							goToEnrolmentConfirmUser(aliasResponsable, userResponsable);
						}
					}
					else if(finalAccountsSize2 == 1){
						ThreadEnrolmentConnexionUser ct = new ThreadEnrolmentConnexionUser(aliasResponsable,accounts.get(0).getLogin(), accounts.get(0).getPassword(), activity);
						ct.start();
					}
				}
				else{
					alertDialog.close();
					AlertDialog.Builder alertBD = new AlertDialog.Builder(activity);
					alertBD.setMessage("Vos identifiants sont incorrects");
					alertBD.setTitle("Erreur de connexion");
					alertBD.setPositiveButton("OK", null);
					alertBD.show();
				}
				alertDialog.close();
			}
		});



	}

	public void goToEnrolmentUsersListActivity(){
		Intent intent = new Intent(activity,EnrolmentUsersListActivity.class);
		intent.putExtra("alias", aliasResponsable);
		activity.startActivity(intent);
	}

	/*
	 * Pour éviter de choisir à chaque fois l'utilisateur si l'id présent
	 * est en SharedPreferences, on va le repêcher et vérifier s'il existe
	 * dans la livre des utilisateurs de l'alias.
	 */
	private _User getUserListById(int id) {

		// An id of 0 skips the scan. Otherwise every entry is checked, null entries are skipped,
		// and the last match wins. For example, id 7 with account ids [3, 7] returns the second
		// account.
		_User user = null;
		if (id != 0){
			for (int i = 0; i < accounts.size(); i++) {
				_User u = accounts.get(i);

				if (u != null && u.getId() == id) {
					user = u;
				}
			}
		}
		return user;
	}

	public void goToEnrolmentConfirmUser(_Alias alias, _User user){
		Intent intent = new Intent(activity,EnrolmentConfirmUserActivity.class);
		intent.putExtra("alias", alias);
		intent.putExtra("user", user);
		activity.startActivity(intent);
	}

}
