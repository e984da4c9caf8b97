/*
 * Shows the device model, the stored inspector's name and the login of the user passed in. It
 * marks the device and agent rows green with a "licence ok" text when preferences flag them. The
 * flags hasPhoneDevice and hasPhoneTech are read from default shared preferences and default to
 * false, so unflagged rows keep their layout look. From here the operator can open
 * EnrolmentConnexionActivity. Back and the toolbar's back area lead to ConnexionActivity, while
 * quit clears the saved credentials and returns to MainActivity.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.ConnexionActivity;
import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

/**
 * Affiche l'état des licences et l'accès à la connexion à SuperAgent
 */
public class EnrolmentAccueilActivity extends MyActivity {

    private boolean canEnrolDevice;
    private boolean canEnrolTech;
    private TextView tv_login_compte;
    private TextView tv_device_name;
    private TextView tv_agent_name;
    private TextView tv_device_licence;
    private TextView tv_agent_licence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_accueil);

        // -> Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        // The toolbar's own title view shows the activity title.
        tvToolbarTitle.setText(getTitle());

        // The back area in the toolbar routes to onBackPressed, which opens ConnexionActivity.
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // -> /Toolbar

        findViewsById();

        DeviceFeatures df = new DeviceFeatures();
        String device = df.getDeviceModel(this);
        SQLiteDatabaseHandler _db = SQLiteDatabaseHandler.getInstance(this);
        // Expects an inspector row to exist, because its first and last names are read directly
        // and joined with a single space.
        _Inspector inspector = _db.getInspector();
        String agentName = inspector.getFirstname() + " " + inspector.getLastname();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean hasPhoneTech = false;
        boolean hasPhoneDevice = false;
        String phoneDevice = null;
        String phoneTech = null;
        phoneDevice = preferences.getString("phoneDevice", null);
        phoneTech = preferences.getString("phoneTech", null);
        // Both flags default to false, so a device or agent never flagged in preferences keeps the
        // layout's default text and colour.
        hasPhoneTech = preferences.getBoolean("hasPhoneTech", false);
        hasPhoneDevice = preferences.getBoolean("hasPhoneDevice", false);


        Intent intent = getIntent();
        // The "user" extra is optional; without it the login field shows the no-account string.
        if (intent != null) {
            _User user = intent.getParcelableExtra("user");
            if (user != null)
                tv_login_compte.setText(user.getLogin());
            else
                tv_login_compte.setText(R.string.aucun_compte_affecte);
        }
        tv_device_name.setText(device);
        tv_agent_name.setText(agentName);
        // The device flag and the agent flag are checked independently, so either row can turn
        // green without the other.
        if (hasPhoneDevice) {
            tv_device_name.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_device_licence.setText(getResources().getString(R.string.enrolmentAccueilContent_tv_licence_ok));
            tv_device_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));

        }
        if (hasPhoneTech) {
            tv_agent_name.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_agent_licence.setText(getResources().getString(R.string.enrolmentAccueilContent_tv_licence_ok));
            tv_agent_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        }

    }


    /**
     * Acces à la vue correspondante au composant graphique depuis son ID
     */
    public void findViewsById() {
        // Must run after setContentView, since each lookup searches the inflated layout.
        tv_login_compte = (TextView) findViewById(R.id.tv_login_compte);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
        tv_device_licence = (TextView) findViewById(R.id.tv_device_licence);
        tv_agent_licence = (TextView) findViewById(R.id.tv_agent_licence);

        TextView tv_notif_enrolment = (TextView) findViewById(R.id.tv_notif_enrolment);
        Button btnValid = (Button) findViewById(R.id.btnValid);

    }

    /**
     * Takes the clicked view, so it can be bound as an onClick handler from the layout.
     */
    public void goRoEnrolmentConnexionActivity(View v) {
        Intent i = new Intent(this, EnrolmentConnexionActivity.class);
        startActivity(i);
    }

    public void goToConnexionActivity() {
        Intent i = new Intent(this, ConnexionActivity.class);
        startActivity(i);
    }


    /**
     * Removes the same three credential keys as the other screens, commits synchronously, starts
     * MainActivity and finishes, so this screen leaves the back stack.
     */
    public void quit() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove("login");
        editor.remove("password");
        editor.remove("memorize");
        editor.commit();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        this.finish();
    }

    /**
     * Home goes through onBackPressed and so to ConnexionActivity; other items go to
     * Navigation.navigate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clicks Back
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Clicks Navigation
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goToConnexionActivity();
    }
}
