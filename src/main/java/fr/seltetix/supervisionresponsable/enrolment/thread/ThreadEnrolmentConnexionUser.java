/*
 * Logs a user in on a background thread and, when the login succeeds and the responsible alias
 * holds the needed right, hands off to ThreadEnrolmentValidation to register the phones. run()
 * first calls connectUser, checks whether the phone ids stored in default SharedPreferences are
 * already known for that user, and saves the result as the hasPhoneDevice and hasPhoneTech flags.
 * It then reloads those flags and the agent credentials from the same preferences. Finally it
 * switches to the UI thread to show an error or start the next thread, passing along the progress
 * dialog opened in the constructor.
 */
package fr.seltetix.supervisionresponsable.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;
import fr.seltetix.supervisionresponsable.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;

public class ThreadEnrolmentConnexionUser extends Thread {

    private _Alias aliasResponsable;
    private Activity activity;
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
    private ToolkitManager tk = ToolkitManager.getInstance();
    /**
     * Becomes true only when an alias was given and connectUser returned a user; the UI-thread
     * block uses it to choose between the rights check and the incorrect-credentials message.
     */
    boolean session = false;
    private AlertFragmentDialog alertDialog;
    private boolean hasPhoneDevice;
    private boolean hasPhoneTech;
    private String loginAgent;
    private String passwordAgent;
    private String loginUser;
    private String passwordUser;
    private String phoneDeviceMD5;
    private String phoneTechMD5;
    private boolean canAddPhoneTech;
    private boolean canAddPhoneDevice;

    public ThreadEnrolmentConnexionUser(_Alias alias, String loginUser, String passwordUser, Activity activity) {
        this.aliasResponsable = alias;
        this.activity = activity;
        this.loginUser = loginUser;
        this.passwordUser = passwordUser;
        // The dialog opens as soon as the object is built, before start(); every path in run()
        // either closes it or passes it to ThreadEnrolmentValidation, which closes it there.
        this.alertDialog = new AlertFragmentDialog(this.activity, "Connexion en cours");
        this.alertDialog.show();
    }

    @Override
    public void run() {
        super.run();
        // Without an alias nothing is connected, session stays false and the flags come unchanged
        // from preferences, so the user gets the incorrect-credentials message.
        if(aliasResponsable != null) {
            _User user = tka.connectUser(loginUser, passwordUser);
            session = (user != null);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            String idPhoneDevice = sp.getString("phoneDevice", null);
            String idPhoneTech = sp.getString("phoneTech", null);
            // A phone counts as already enrolled only if the user exists and getPhone finds the id
            // stored under "phoneDevice" (or "phoneTech") for that user id.
            if (user != null && tka.getPhone(idPhoneDevice, user.getId()) != null)
                hasPhoneDevice = true;
            if (user != null && tka.getPhone(idPhoneTech, user.getId()) != null)
                hasPhoneTech = true;
            // The flags are saved with commit(), which writes synchronously, so the reads below
            // see them; when no user was found both are saved as false.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("hasPhoneTech", hasPhoneTech);
            editor.putBoolean("hasPhoneDevice", hasPhoneDevice);
            editor.commit();
            hasPhoneTech = sp.getBoolean("hasPhoneTech",false);
            hasPhoneDevice = sp.getBoolean("hasPhoneDevice",false);
        }
        // These values are read whether or not the block above ran, so the values handed on always
        // come from stored preferences.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        loginAgent = sp.getString("login",null);
        passwordAgent = sp.getString("password",null);
        phoneDeviceMD5 = sp.getString("phoneDevice",null);
        phoneTechMD5 = sp.getString("phoneTech",null);
        hasPhoneTech = sp.getBoolean("hasPhoneTech",false);
        hasPhoneDevice = sp.getBoolean("hasPhoneDevice",false);
        canAddPhoneTech = sp.getBoolean("canAddPhoneTech",false);
        canAddPhoneDevice = sp.getBoolean("canAddPhoneDevice",false);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(session){
                    alertDialog.setText("Procédure d'enrôlement en cours");
                    // Enrolment needs the bit selected by mask 0x40 in the alias rights; for
                    // example, rights 0x0000000004000200, as set by ThreadRegistration, AND 0x40
                    // gives 0, so that alias is refused.
                    if((aliasResponsable.getDroits() & 0x0000000000000040L) == 0x0000000000000000L) {
                        alertDialog.close();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Vous n'êtes pas autorisé à réaliser cette action").setTitle("Erreur de connexion");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    }
                    else{
                        // The still-open dialog goes to the validation thread, which updates and
                        // closes it once the phones are added.
                        new ThreadEnrolmentValidation(hasPhoneDevice, hasPhoneTech, phoneDeviceMD5, phoneTechMD5, loginUser, passwordUser, activity, alertDialog, loginAgent, passwordAgent).start();
                    }
                }
                else {
                    alertDialog.close();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Vos identifiants sont incorrects").setTitle("Erreur de connexion");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        });
    }

    /**
     * Starts a separate ThreadSendMailForNewEnrolment with the same activity and returns without
     * waiting for it.
     */
    public void sendMailToSignalNewEnrolement(){
        ThreadSendMailForNewEnrolment threadSendMailForNewEnrolment = new ThreadSendMailForNewEnrolment(activity);
        threadSendMailForNewEnrolment.start();
    }
}
