/*
 * Registers this device's phones against the agent's alias on a background thread, then routes the
 * user to the next enrolment screen. run() fetches the alias by agent login and adds whichever of
 * the device phone and the tech phone is not yet flagged as enrolled. It then strips the "demo"
 * account from the alias accounts, appends tka.getUser() and saves the alias. On the UI thread,
 * the ids returned by addPhone decide between recording new flags and opening
 * EnrolmentValidationActivity, opening EnrolmentBasculementActivity, or showing an error. The
 * progress dialog passed in is closed at the end of that block.
 */
package fr.seltetix.supervisionresponsable.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentBasculementActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentValidationActivity;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Phone;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;
import fr.seltetix.supervisionresponsable.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionresponsable.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;

import java.util.Iterator;
import java.util.List;

public class ThreadEnrolmentValidation extends Thread {

    private Activity activity;
    private String aliasAgentLogin;
    private String aliasAgentPassword;
    private String userLogin;
    /**
     * Phone id strings from preferences, used both as phid and phoneId of the new phones and, for
     * the device id, as the lookup key in the switch flow.
     */
    private String phoneTechId;
    private String phoneDeviceId;
    boolean hasPhoneTech;
    boolean hasPhoneDevice;
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
    private AlertFragmentDialog alertDialog;
    private AlertFragmentDialog alertDialogSwitch;
    /**
     * Ids returned by addPhone; they stay 0 when that phone was not added in this run, and are
     * passed on as extras to the switch activity.
     */
    private int idPhoneTech;
    private int idPhoneDevice;
    private SharedPreferences preferences;

    public ThreadEnrolmentValidation(boolean hasPhoneDevice, boolean hasPhoneTech, String phoneDeviceId, 
                                     String phoneTechId, String userLogin, String userPassword, Activity activity, 
                                     AlertFragmentDialog alertDialog, String aliasAgentLogin, String aliasAgentPassword) {
        this.activity = activity;
        this.alertDialog = alertDialog;
        this.hasPhoneDevice = hasPhoneDevice;
        this.hasPhoneTech = hasPhoneTech;
        this.phoneDeviceId = phoneDeviceId;
        this.phoneTechId = phoneTechId;
        this.aliasAgentLogin = aliasAgentLogin;
        this.userLogin = userLogin;
    }



    @Override
    public void run() {
        super.run();
        // A null alias for the agent login ends the flow: after the error dialog, OK clears the
        // task and restarts MainActivity.
        _Alias alias = tka.getAllAlias(aliasAgentLogin);
        if(alias == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alertDialog.close();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Vous n'êtes pas autorisé à faire cette opération").setTitle("Erreur enrôlement");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                    builder.show();
                }
            });
        }
        else{
            // Branch order matters: when the device phone is already known, only the tech phone is
            // added, even if hasPhoneTech is also true; when only the tech phone is known, the
            // device phone is added; otherwise both are added.
            if(hasPhoneDevice){
                _Phone phoneTech = createPhoneTech();
                idPhoneTech = tka.addPhone(phoneTech);
            }
            else if(hasPhoneTech){
                _Phone phoneDevice = createPhoneDevice();
                idPhoneDevice = tka.addPhone(phoneDevice);
            }
            else {
                _Phone phoneDevice = createPhoneDevice();
                idPhoneDevice = tka.addPhone(phoneDevice);
                _Phone phoneTech = createPhoneTech();
                idPhoneTech = tka.addPhone(phoneTech);
            }
            // The demo account is removed in place from the list returned by getAccounts, and the
            // current toolkit user is appended; ThreadRegistration seeds new aliases with that
            // demo user.
            List<_User> accountsWithoutDemo = removeAccountDemo(alias.getAccounts());
            accountsWithoutDemo.add(tka.getUser());
            tka.updateAlias(alias);
            // The "memorize" entry is removed before the UI step, so it is gone whichever screen
            // follows.
            SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor1.remove("memorize");
            editor1.commit();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = sp.edit();
                    // A fresh enrolment succeeds only if both addPhone calls returned positive
                    // ids; for example, idPhoneDevice 12 and idPhoneTech 13 set both flags, while
                    // 12 and -17 fall through to the checks below.
                    if(!hasPhoneDevice && !hasPhoneTech && idPhoneDevice > 0 && idPhoneTech > 0){
                        editor.putBoolean("hasPhoneDevice", true);
                        editor.putBoolean("hasPhoneTech", true);
                        editor.commit();
                        goToValidationActivity();
                    }
                    else {
                        // A -17 from either call sends the user to the switch screen instead;
                        // phones that were not added keep id 0, so hasPhoneDevice true with
                        // idPhoneTech -17 also goes there.
                        if(idPhoneTech != -17 && idPhoneDevice != -17) {
                            // Codes -21, -22 and -23 from either call end in the contact message
                            // and start ThreadSendMailForNewEnrolment.
                            if(idPhoneTech != -21 && idPhoneDevice != -21
                                && idPhoneTech != -22 && idPhoneDevice != -22
                                && idPhoneTech != -23 && idPhoneDevice != -23) {
                                // A partial enrolment needs a positive id for the phone just
                                // added; any other value, such as 0 or an unlisted negative code
                                // like -5, reaches the "Enrôlement impossible" dialog.
                                if (hasPhoneDevice && idPhoneTech > 0) {
                                    editor.putBoolean("hasPhoneTech", true);
                                    editor.commit();
                                    goToValidationActivity();
                                } else if (hasPhoneTech && idPhoneDevice > 0) {
                                    editor.putBoolean("hasPhoneDevice", true);
                                    editor.commit();
                                    hasPhoneTech = sp.getBoolean("hasPhoneTech", false);
                                    hasPhoneDevice = sp.getBoolean("hasPhoneDevice", false);
                                    goToValidationActivity();
                                }
                                else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("Enrôlement impossible").setTitle("Erreur enrôlement");
                                    builder.setPositiveButton("OK", null);
                                    builder.show();
                                }
                            }
                            else{
                                new ThreadSendMailForNewEnrolment(activity).start();
                                alertDialog.close();
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("Veuillez prendre contact avec SELTETIX").setTitle("La procédure d'enrôlement a échoué");
                                builder.setPositiveButton("OK", null);
                                builder.show();
                            }
                        }
                        else{
                            goToEnrolementBasculementActivity();
                        }
                    }
                    // Runs after every branch of the UI block, including after a new activity has
                    // been started.
                    alertDialog.close();
                }
            });
        }
    }

    /**
     * Passes the user login to EnrolmentValidationActivity; finish() removes the current activity
     * from the back stack.
     */
    public void goToValidationActivity(){
        Intent intent = new Intent(activity, EnrolmentValidationActivity.class);
        intent.putExtra("enrolValidationCurrentUserLoginKey", userLogin);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Called from the UI thread, so the getUsersPhone lookup for the device phone id runs on a new
     * thread, and only the activity start is posted back.
     */
    public void goToEnrolementBasculementActivity(){
        Thread threadGetAccountsFromPhone = new Thread(){
            @Override
            public void run() {
                super.run();
                String[] usersArray = tka.getUsersPhone(phoneDeviceId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, EnrolmentBasculementActivity.class);
                        intent.putExtra("enrolBasculementIdPhoneTechKey", idPhoneTech);
                        intent.putExtra("enrolBasculementIdPhoneDeviceKey", idPhoneDevice);
                        intent.putExtra("enrolBasculementPhoneTechMd5Key", phoneTechId);
                        intent.putExtra("enrolBasculementPhoneDeviceMd5Key", phoneDeviceId);
                        intent.putExtra("enrolBasculementLoginAgentKey", aliasAgentLogin);
                        intent.putExtra("enrolBasculementUserLoginKey", userLogin);
                        // Only the first login returned is sent, and only when the array is
                        // non-empty; otherwise the extra is absent.
                        if (usersArray != null && usersArray.length > 0)
                            intent.putExtra("enrolBasculementCurrentUserLoginKey", usersArray[0]);
                        activity.startActivity(intent);
                    }
                });
            }
        };
        threadGetAccountsFromPhone.start();
    }

    /**
     * Shows the licence-switch failure dialog; OK clears the task and restarts MainActivity, as in
     * the null-alias case of run().
     */
    private void showDialogKokSwitchUserPhone(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Impossible de basculer la licence").setTitle("Erreur activation de licence");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        builder.show();
    }

    /**
     * The tech phone is named after the agent login with the ALS_ prefix (agent login "agent1"
     * gives "ALS_agent1") and uses the stored tech id for both phid and phoneId.
     */
    private _Phone createPhoneTech(){
        String name = "ALS_" + aliasAgentLogin;
        _Phone phoneTech = new _Phone();
        phoneTech.setName(name);
        phoneTech.setPhid(phoneTechId);
        phoneTech.setPhoneId(phoneTechId);
        phoneTech.setType("tk_tech");
        return phoneTech;
    }

    /**
     * The device phone is named after the model reported by DeviceFeatures and typed tk_android
     * instead of tk_tech.
     */
    private _Phone createPhoneDevice(){
        DeviceFeatures deviceFeatures = new DeviceFeatures();
        String deviceModel = deviceFeatures.getDeviceModel(activity);
        _Phone phoneDevice = new _Phone();
        phoneDevice.setName(deviceModel);
        phoneDevice.setPhid(phoneDeviceId);
        phoneDevice.setPhoneId(phoneDeviceId);
        phoneDevice.setType("tk_android");
        return phoneDevice;
    }

    /**
     * Removes every entry whose login equals "demo" through the iterator, which avoids a
     * ConcurrentModificationException, and returns the same list it was given; an entry with a
     * null login throws a NullPointerException here.
     */
    private List<_User> removeAccountDemo(List<_User> listUser){
        Iterator<_User> iter = listUser.iterator();
        while (iter.hasNext()){
            if(iter.next().getLogin().equals("demo"))
                iter.remove();
        }
        return listUser;
    }

}
