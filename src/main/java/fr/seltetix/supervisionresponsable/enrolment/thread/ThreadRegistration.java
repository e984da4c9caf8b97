/*
 * Creates a new alias account on a background thread and reports the outcome in a dialog. run()
 * opens an admin connection and builds an alias with the given login and password, the demo user
 * added to its accounts, and fixed rights and menus. It also builds an info record with the mail,
 * names and phone numbers, and inserts both with addAliasAndAliasInfo before closing the admin
 * connection. On the UI thread, a positive id confirms creation and, on OK, logs in through
 * ThreadConnexionAlias, while negative codes map to duplicate mail, duplicate login or a generic
 * failure.
 */
package fr.seltetix.supervisionresponsable.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._AliasInfo;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;
import fr.seltetix.supervisionresponsable.enrolment.toolkit.ToolkitAdminManager;

import java.util.ArrayList;

public class ThreadRegistration extends Thread {

    private String login;
    private String mail;
    private String password;
    private String lastname;
    private String firstname;
    private String mobilePhone;
    private String phone;
    private Activity activity;
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
    private ProgressDialog progressDialog;
    /**
     * Only chooses between the two duplicate-mail dialogs below, whose texts differ only by the
     * final period.
     */
    private boolean fbEnrolment;

    public ThreadRegistration(String login, String mail, String password, String lastname, String firstname, String mobilePhone, String phone, Activity activity, ProgressDialog progressDialog, boolean fbEnrolment) {
        this.login = login;
        this.mail = mail;
        this.password = password;
        this.lastname = lastname;
        this.firstname = firstname;
        this.mobilePhone = mobilePhone;
        this.phone = phone;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.fbEnrolment = fbEnrolment;
    }

    @Override
    public void run() {
        super.run();
        // The admin session spans the demo lookup and the insert, and is closed just before the UI
        // step.
        tka.connectAliasAdmin("admin_user", "ADMIN_PASSWORD_PLACEHOLDER");
        _User demo = tka.getUser("demo", "demo");
        _Alias alias = new _Alias();

        alias.setLogin(login);
        alias.setPassword(password);
        // The demo user is appended to the list the new alias returns and set back;
        // ThreadEnrolmentValidation later strips accounts whose login is demo.
        ArrayList<_User> accounts = alias.getAccounts();
        accounts.add(demo);
        alias.setAccounts(accounts);
        // Fixed rights for new aliases; this value does not set the 0x40 bit that
        // ThreadEnrolmentConnexionUser tests before enrolment.
        alias.setDroits(0x0000000004000200L);
        alias.setMenus(7);

        _AliasInfo aInfo = new _AliasInfo();
        aInfo.setMail(mail);
        aInfo.setLastname(lastname);
        aInfo.setFirstname(firstname);
        aInfo.setMobileNumber(mobilePhone);
        aInfo.setFixeNumber(phone);

        // Declared final so the UI Runnable below can read it.
        final int idAlias = tka.addAliasAndAliasInfo(alias,aInfo);

        tka.closeConnexionAdmin();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is dismissed before any result dialog appears, whatever the
                // outcome.
                progressDialog.dismiss();
                if (idAlias > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Votre accès est créé").setTitle("Alias ajouté");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // On OK the alias logs in with the credentials just registered, and
                            // this activity finishes.
                            new ThreadConnexionAlias(activity, login, password, false).start();
                            activity.finish();
                        }
                    });
                    builder.show();
                }
                else if (idAlias == -73) {
                    if (fbEnrolment) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("L'adresse mail que vous avez saisie existe déja.").setTitle("Erreur inscription");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("L'adresse mail que vous avez saisie existe déja").setTitle("Erreur inscription");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    }
                } else if (idAlias == -70) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Le login que vous avez saisie existe déja").setTitle("Erreur inscription");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("L'utilisateur ne s'est pas inséré correctement").setTitle("Erreur inscription");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        });
    }
}
