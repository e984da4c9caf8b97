/*
 * Switches the technical and device phone licences over to a new user through the admin toolkit,
 * after showing where each licence stands. loadData reads the phone ids, phone hashes and logins
 * from the intent. It fills the screen with the account login, the device model and the inspector
 * name. It colours each licence line from the "hasPhoneTech" and "hasPhoneDevice" preference
 * flags. basculerClick then runs runSwitchPhoneIdTk on a worker thread, once for each phone whose
 * id extra equals -17, and returns to the UI thread to open the validation screen or an error
 * dialog. The fields set in loadData are read later by the worker thread and by the phone factory
 * methods, so onCreate must have run first.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Phone;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._PhoneOption;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;
import fr.seltetix.supervisionresponsable.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionresponsable.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;

/**
 * Activité permettant de basculer les licences de l'administration
 */
public class EnrolmentBasculementActivity extends AppCompatActivity {

    /**
     * These views are bound in findViewsById, and loadData writes to them, so findViewsById must
     * run before loadData.
     */
    private TextView tv_enr_basculement_login_compte;
    private TextView tv_enr_basculement_device_name;
    private TextView tv_enr_basculement_device_licence;
    private TextView tv_enr_basculement_agent_name;
    private TextView tv_enr_basculement_agent_licence;

    /**
     * Both ids default to 0 when the extra is absent, and basculerClick switches a phone only when
     * its id equals -17, so a missing extra means that phone is left alone.
     */
    private int idPhoneTech;
    private int idPhoneDevice;
    /**
     * These hashes identify the two phones: they are the key for every toolkit lookup and become
     * both phid and phone id of the re-created _Phone.
     */
    private String phoneTechMD5;
    private String phoneDeviceMD5;
    private String loginAgent;
    private String userLogin;

    /**
     * One shared toolkit manager carries every toolkit call made from the worker thread in
     * basculerClick.
     */
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
    /**
     * This progress dialog is created in the worker thread and closed either in
     * goToValidationActivity on success or just before the error dialog on failure.
     */
    private AlertFragmentDialog alertDialogSwitch;

    /**
     * Paramètre l'activité et charge les informations acquises dans
     * l'activité précédente
     *
     * @param savedInstanceState état sauvegardé de l'activité
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_basculement);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView ivToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        ivToolbarTitle.setText(this.getTitle());
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Views are bound before loadData, because loadData writes text and colours into them.
        findViewsById();
        loadData();
    }

    private void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            idPhoneTech         = intent.getIntExtra("enrolBasculementIdPhoneTechKey", 0);
            idPhoneDevice       = intent.getIntExtra("enrolBasculementIdPhoneDeviceKey", 0);
            phoneTechMD5        = intent.getStringExtra("enrolBasculementPhoneTechMd5Key");
            phoneDeviceMD5      = intent.getStringExtra("enrolBasculementPhoneDeviceMd5Key");
            loginAgent          = intent.getStringExtra("enrolBasculementLoginAgentKey");
            userLogin           = intent.getStringExtra("enrolBasculementUserLoginKey");
            intent.getStringExtra("enrolBasculementCurrentUserLoginKey");
        }

        DeviceFeatures deviceFeatures = new DeviceFeatures();
        String deviceModel = deviceFeatures.getDeviceModel(this);
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        _Inspector inspector = db.getInspector();
        // Display name is first name, a space, then last name, for example "Marie Martin".
        String nom = inspector.getFirstname() + " " + inspector.getLastname();

        tv_enr_basculement_login_compte.setText(userLogin);
        tv_enr_basculement_device_name.setText(deviceModel);
        tv_enr_basculement_agent_name.setText(nom);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both flags default to false, and a false flag gives a blue transfer label with userLogin
        // appended, for example the transfer string followed by " dupont" when userLogin is
        // "dupont".
        boolean hasPhoneTech = sharedPreferences.getBoolean("hasPhoneTech", false);
        boolean hasPhoneDevice = sharedPreferences.getBoolean("hasPhoneDevice", false);

        if (hasPhoneDevice) {
            tv_enr_basculement_device_name.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_enr_basculement_device_licence.setText(getResources().getString(R.string.enrolmentAccueilContent_tv_licence_ok));
            tv_enr_basculement_device_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        } else {
            tv_enr_basculement_device_name.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
            tv_enr_basculement_device_licence.setText(getResources().getString(R.string.enrolmentBasculementActivity_tv_licence_transfert) + " " + userLogin);
            tv_enr_basculement_device_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        }

        if (hasPhoneTech) {
            tv_enr_basculement_agent_name.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_enr_basculement_agent_licence.setText(getResources().getString(R.string.enrolmentAccueilContent_tv_licence_ok));
            tv_enr_basculement_agent_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        } else {
            tv_enr_basculement_agent_name.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
            tv_enr_basculement_agent_licence.setText(getResources().getString(R.string.enrolmentBasculementActivity_tv_licence_transfert) + " " + userLogin);
            tv_enr_basculement_agent_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        }
    }

    private void findViewsById() {
        tv_enr_basculement_login_compte = (TextView) findViewById(R.id.tv_enr_basculement_login_compte);
        tv_enr_basculement_device_name = (TextView) findViewById(R.id.tv_enr_basculement_device_name);
        tv_enr_basculement_device_licence = (TextView) findViewById(R.id.tv_enr_basculement_device_licence);
        tv_enr_basculement_agent_name = (TextView) findViewById(R.id.tv_enr_basculement_agent_name);
        tv_enr_basculement_agent_licence = (TextView) findViewById(R.id.tv_enr_basculement_agent_licence);
    }

    /**
     * Bascule le téléphone vers le nouvel utilisateur
     *
     * @return Si le basculement de téléphone s'est bien déroulé
     */
    private boolean runSwitchPhoneIdTk(String phoneMD5, String type, String userLogin) {
        String[] svgUsers = tka.getUsersPhone(phoneMD5);
        boolean enrolmentOk = false;
        //Activation de la licence si activation de telephone possible
        if (svgUsers != null && svgUsers.length > 0) {
            // Only the first user returned for the phone is used as the current holder.
            String svgUserLogin = svgUsers[0];
            //Connection de l'utilisateur pour qui la licence est déjà activée
            _User user = tka.connectUser(svgUserLogin + "_admin", "<ADMIN_PASSWORD>");
            //Sauvegarde des paramètres du téléphone associé a l'utilisateur
            _PhoneOption[] loadOptions = tka.getPhoneOptions(phoneMD5);

            if (user != null) {//Si la connexion de l'utilisateur a fonctionnée, on passe à la suite
                // Deletion must report a positive count before the new user is connected;
                // otherwise the method stops here and returns false.
                if (tka.deletePhone(phoneMD5) > 0) {//Désactivation du telephone de l'utilisateur
                    user = tka.connectUser(userLogin + "_admin", "<ADMIN_PASSWORD>");//Connection du nouvel utilisateur
                    if (user != null) {//Si la connexion du nouvel utilisateur a fonctionnée, on passe à la suite
                        _Phone phone = null;
                        // "tk_tech" builds the technical phone and any other type builds the
                        // device phone typed "tk_android".
                        if (type.equals("tk_tech")) phone = createPhoneTech();
                        else phone = createPhoneDevice();
                        int idPhone = tka.addPhone(phone);
                        // The flag turns true once the phone is added and any option update
                        // returning zero or less sets it back to false. The loop still tries the
                        // remaining options; with three options and the second failing, the result
                        // is false.
                        if (idPhone > 0) {
                            enrolmentOk = true;
                            for (int i = 0; i < loadOptions.length; i++) {//Sauvegarde des paramètres du téléphone pour qu'il les enregistre sous le nouveau telephone
                                // Options are keyed by the phone id set in the factory method,
                                // which is the MD5 hash, not the numeric idPhone returned by
                                // addPhone.
                                int saveOpt = tka.updatePhoneOption(phone.getPhoneId(), loadOptions[i]);
                                if (saveOpt <= 0) enrolmentOk = false;
                            }
                        }
                    }
                }
            }
        }

        return enrolmentOk;
    }

    /**
     * The technical phone is named "ALS_" plus the loginAgent read from the intent, for example
     * "ALS_jdoe" for "jdoe".
     */
    private _Phone createPhoneTech() {
        String phoneName = "ALS_" + loginAgent;
        _Phone phone = new _Phone();
        phone.setName(phoneName);
        phone.setPhid(phoneTechMD5);
        phone.setPhoneId(phoneTechMD5);
        phone.setType("tk_tech");
        return phone;
    }

    /**
     * The device phone takes the device model as its name and phoneDeviceMD5 as its identifiers.
     */
    private _Phone createPhoneDevice() {
        DeviceFeatures deviceFeatures = new DeviceFeatures();
        String deviceModel = deviceFeatures.getDeviceModel(this);
        _Phone phone = new _Phone();
        phone.setName(deviceModel);
        phone.setPhid(phoneDeviceMD5);
        phone.setPhoneId(phoneDeviceMD5);
        phone.setType("tk_android");
        return phone;
    }

    /**
     * Lance la Thread de basculement des téléphones
     *
     * @param view View de l'activité
     */
    public void basculerClick(View view) {
        // Toolkit calls run off the UI thread. Both flags start true, so a phone that does not
        // need switching counts as a success.
        Thread threadSwitchLoopt = new Thread() {
            @Override
            public void run() {
                super.run();
                alertDialogSwitch = new AlertFragmentDialog(EnrolmentBasculementActivity.this, "Basculement en cours...");
                alertDialogSwitch.show();

                boolean enrolmentTech = true;
                boolean enrolmentDevice = true;

                // The technical phone is switched only when its id extra equals -17.
                if (idPhoneTech == -17) {
                    enrolmentTech = runSwitchPhoneIdTk(phoneTechMD5, "tk_tech", userLogin);
                }

                // The device phone follows the same -17 rule, independently of the technical one.
                if (idPhoneDevice == -17) {
                    enrolmentDevice = runSwitchPhoneIdTk(phoneDeviceMD5, "tk_android", userLogin);
                }

                // Final copies are needed so the anonymous Runnable can capture the results.
                final boolean finalEnrolmentDevice = enrolmentDevice;
                final boolean finalEnrolmentTech = enrolmentTech;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure on either phone leads to the error dialog. Only both
                        // succeeding opens validation.
                        if (!finalEnrolmentDevice || !finalEnrolmentTech) {
                            alertDialogSwitch.close();
                            showDialogKokSwitchUserPhone(EnrolmentBasculementActivity.this);
                        } else {
                            goToValidationActivity();
                        }
                    }
                });
            }
        };
        threadSwitchLoopt.start();


    }

    /**
     * Passe à l'activité de validation
     */
    public void goToValidationActivity() {
        // Only userLogin is passed on, under the validation screen's own key. finish removes this
        // screen so Back does not return to it.
        Intent intent = new Intent(this, EnrolmentValidationActivity.class);
        intent.putExtra("enrolValidationCurrentUserLoginKey", userLogin);
        startActivity(intent);
        finish();
        alertDialogSwitch.close();
    }

    /**
     * Pressing OK restarts MainActivity as the root of a fresh task and finishes the activity
     * passed in.
     */
    private void showDialogKokSwitchUserPhone(final Activity activity) {
        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Impossible de basculer la licence");
        alertDialog.setTitle("Erreur activation de licence");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, MainActivity.class);
                // With NEW_TASK, CLEAR_TASK empties the existing task before MainActivity starts,
                // so the enrolment screens are dropped from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        alertDialog.show();
    }

}
