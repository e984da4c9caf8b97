/*
 * Entry screen of the app. onCreate stores the static instance, checks permissions, resets the
 * local database and creates the CONSIGNES folder if needed. It then stores appIsRunning=true in
 * the default preferences. If reconnection is turned off, no credentials are saved, permissions
 * are missing or the connectivity check fails, it shows the main layout with its Connexion and
 * Inscription buttons. Otherwise it starts ThreadConnexionAlias with the saved login. onDestroy
 * sets the flag back to false and calls the application's destroy, and finish is overridden so
 * that it does nothing.
 */
package fr.seltetix.supervisionresponsable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.enrolment.activity.RegistrationActivity;
import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadConnexionAlias;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.DeviceFeatures;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Permissions;
import fr.seltetix.supervisionresponsable.util.SupervisionResponsableApp;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.io.File;

public class MainActivity extends MyActivity {
    public static final int PERMISSIONS_REQUEST = 0;

    /**
     * Set in onCreate; getInstance returns null until the first onCreate has run.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    private SharedPreferences preferences;

    private boolean appIsRunning;

    private ConnectionDetector cd = ConnectionDetector.getInstance();

    /**
     * Any nonzero value taken from the intent forces the manual connection screen.
     */
    private int noreconnection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        boolean permission = Permissions.getInstance().checkPermissions(this);

        try {
            // If the intent has no extras the call throws, and the value stays 0.
            this.noreconnection = this.getIntent().getExtras().getInt("noreconnection", 0);
        } catch (Exception e) {
        }

        //Remise a null de toutes les données de la table
        SQLiteDatabaseHandler.getInstance(this).resetAllDatabase();

        // The folder is created only if it does not exist; mkdirs also creates any missing parent
        // folders.
        createFolderConsigne();

        // Récupération des preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        appIsRunning = true;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("appIsRunning", appIsRunning);
        // commit writes synchronously, so the flag is stored before the rest of onCreate runs.
        editor.commit();

        DeviceFeatures feat = new DeviceFeatures();
        feat.getDeviceFeatures(this);

        feat.getPhoneIdMD5();

        String login = preferences.getString("login", null);
        String password = preferences.getString("password", null);
        preferences.getString("phoneTech", null);
        preferences.getString("phoneDevice", null);
        preferences.getBoolean("appIsRunning", false);

        // The conditions are evaluated left to right and stop at the first true one. The network
        // check therefore runs only when reconnection is allowed, both credentials are saved and
        // permission is granted.
        if (this.noreconnection != 0 || login == null || password == null || !permission || !ConnectionDetector.getInstance().isConnectingInternetAndToolkit(this, "http://balisegps.example/services/BGPSTK?wsdl")) {
            setContentView(R.layout.activity_main);
            displayToolbar();

            // Permet de récupérer la version de l'application et de l'afficher sur la page principale
            TextView tv_app_version = (TextView) findViewById(R.id.tvAppVersion);
            tv_app_version.setText(Utils.getAppVersion());

        } else {

            // On se connecte au serveur distant si le terminal a déjà été enregistré
            ThreadConnexionAlias thConnexion = new ThreadConnexionAlias(this, login, password, true);
            // On this path no layout is set; ThreadConnexionAlias takes over using the saved login
            // and password.
            thConnexion.start();
        }
    }

    /**
     * ACTIVITY
     * <p/>
     * Connexion box
     */
    public void onClickBtnConnexion(View v) {
        ConnectionDetector cd = ConnectionDetector.getInstance();
        // Each button checks internet and toolkit access first and opens the error screen if the
        // check fails.
        if (cd.isConnectingInternetAndToolkit(this, "http://balisegps.example/services/BGPSTK?wsdl"))
            startActivity(new Intent(this, ConnexionActivity.class));
        else {
            cd.goToErrorConnexionActivity(this);
        }
    }

    /**
     * ACTIVITY
     * <p/>
     * Inscription Form
     */
    public void onClickBtnInscription(View v) {
        ConnectionDetector cd = ConnectionDetector.getInstance();
        if (cd.isConnectingInternetAndToolkit(this, "http://balisegps.example/services/BGPSTK?wsdl"))
            startActivity(new Intent(this, RegistrationActivity.class));
        else {
            cd.goToErrorConnexionActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the flag in preferences records that the app has stopped, mirroring the true
        // written in onCreate.
        appIsRunning = false;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("appIsRunning", appIsRunning);
        editor.commit();
        ((SupervisionResponsableApp) getApplication()).destroy();
    }


    private void displayToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        TextView tvToolbarTitle = (TextView) myToolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());

        LinearLayout lytRetour = (LinearLayout) myToolbar.findViewById(R.id.lytRetour);
        // The back control is hidden on this entry screen.
        lytRetour.setVisibility(View.GONE);
    }

    public void createFolderConsigne() {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "CONSIGNES");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    @Override
    public void finish() {
        // Keeps this activity from being finished
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only PERMISSIONS_REQUEST is handled; its grant results go to Permissions, and any other
        // request code is ignored.
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                Permissions.getInstance().acceptPermissions(grantResults);
                break;
            }
        }
    }
}
