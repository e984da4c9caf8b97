/*
 * Confirms the user picked for enrolment and starts that user's connection. onCreate reads the
 * parcelable "alias" and "user" extras and shows the user's login. confirmUser first checks that
 * the internet and the admin toolkit service are reachable. If they are, it starts
 * ThreadEnrolmentConnexionUser with the alias and the user's credentials; otherwise it opens the
 * connection error screen. changeAccount reopens the users list for the same alias.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;
import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadEnrolmentConnexionUser;
import fr.seltetix.supervisionresponsable.enrolment.util.ChecksumGenerator;
import fr.seltetix.supervisionresponsable.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

/**
 * Confirmation de l'utilisateur sélectionné pour l'enrolement
 */
public class EnrolmentConfirmUserActivity extends MyActivity {

    /**
     * Both come from the intent extras in onCreate and stay null if the extras are missing or
     * unreadable.
     */
    private _Alias alias;
    private _User user;
    private String loginAgent;

    /**
     * A single shared detector checks reachability before any connection thread is started.
     */
    private ConnectionDetector cd = ConnectionDetector.getInstance();

    /**
     * Méthode appelée lors de la création de l'activité
     *
     * @param savedInstanceState Bundle d'instantité de l'application
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.enrolment_activity_confirm_user);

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

        Intent intent = getIntent();
        // Any exception here, such as getExtras returning null, is swallowed and leaves alias and
        // user null, so the screen shows no login.
        try {
            this.alias = intent.getExtras().getParcelable("alias");
            this.user = intent.getExtras().getParcelable("user");
        } catch (Exception e) {
        }

        TextView textViewName = (TextView) findViewById(R.id.tv_user_name);

        // The login is shown only when a user was received; otherwise the name view keeps its
        // layout text.
        if (user != null) {
            textViewName.setText(user.getLogin());
        }
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        _Inspector inspector = db.getInspector();
        if (inspector != null) {
            inspector.getId();
        }

        DeviceFeatures deviceFeatures = new DeviceFeatures();
        String deviceModel = deviceFeatures.getDeviceModel(this);


        String phoneTech = ChecksumGenerator.MD5gen("ALS" + loginAgent);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // loginAgent is read from the "login" preference and is null when that key is absent.
        loginAgent = sharedPreferences.getString("login", null);

        String passwordAgent = sharedPreferences.getString("password", null);

        String phoneDevice = sharedPreferences.getString("phoneDevice", null);
        phoneTech = sharedPreferences.getString("phoneTech", null);

        boolean hasPhoneTech = sharedPreferences.getBoolean("hasPhoneTech", false);
        boolean hasPhoneDevice = sharedPreferences.getBoolean("hasPhoneDevice", false);
    }

    /**
     * Méthode appelée lorsque l'utilisateur appuie sur le bouton "Confirmer"
     * Confirme l'utilisateur récupéré et l'associe à la tablette
     *
     * @param view View de l'activité
     */
    public void confirmUser(View view) {
        // Reachability is tested against the admin toolkit service URL before any credentials are
        // sent.
        boolean netToolkitOk = cd.isConnectingInternetAndToolkit(this, "http://admin.toolkit.example/services/ATK");
        if (netToolkitOk) {
            String login = user.getLogin();
            String password = user.getPassword();
            // The thread receives the alias and the confirmed user's login and password, and its
            // work runs off the UI thread once started.
            Thread threadConnexionUser = new ThreadEnrolmentConnexionUser(alias, login, password, this);
            threadConnexionUser.start();
        } else {
            // When the service is unreachable, no thread is started and the connection error
            // screen takes over.
            cd.goToErrorConnexionActivity(this);
        }
    }

    /**
     * Change d'utilisateur en déclenchant l'activité EnrolmentUsersListActivity
     *
     * @param view View de l'activité
     */
    public void changeAccount(View view) {
        goToEnrolmentUsersListActivity();
    }

    /**
     * Méthode appelant l'activité EnrolmentUsersListActivity
     */
    public void goToEnrolmentUsersListActivity() {
        // The alias is forwarded so the list screen can offer the users of the same alias.
        Intent intent = new Intent(this, EnrolmentUsersListActivity.class);
        intent.putExtra("alias", alias);
        startActivity(intent);
    }

    /**
     * @see MyActivity each view of menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item only finishes this screen and consumes the event; other items go to
        // Navigation and then the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

}
