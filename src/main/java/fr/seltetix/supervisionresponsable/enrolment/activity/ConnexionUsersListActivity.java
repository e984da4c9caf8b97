/*
 * Lists the users attached to an alias, narrows the list as the search text changes, and opens
 * ConnexionUserConfirmActivity for the one tapped. The alias comes from the "alias" extra when
 * present. Otherwise it is taken from the ToolkitManager singleton and given the password saved in
 * preferences. If no inspector is stored yet, it is also used to write an inspector and a
 * technician to the local database. The adapter receives the alias's user list and calls
 * selectUser back when a row is tapped.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.util.ArrayList;

/**
 * Liste des agents présents sur la tournée
 */
public class ConnexionUsersListActivity extends MyActivity implements SearchView.OnQueryTextListener {
    ListView lv;
    SearchView search_view;
    /**
     * Holds the list object returned by alias.getUsers(), which the adapter uses as both its
     * displayed and its unfiltered source list.
     */
    ArrayList<_User> usersList;
    ConnexionUsersListAdapter adapter;
    private _Alias alias;
    private ConnectionDetector cd = ConnectionDetector.getInstance();
    private ToolkitManager tk = ToolkitManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_connexion_users_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout parent_layout = (LinearLayout) findViewById(R.id.lytEnrolmentConnexionUserList);
        // Touching the background hides the soft keyboard; the touch is consumed only when the
        // input method service is available.
        parent_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(ConnexionUsersListActivity.this.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        Intent intent = getIntent();
        // A missing bundle or extra throws here and is ignored, leaving alias null so the fallback
        // below takes over.
        try {
            alias = intent.getExtras().getParcelable("alias");
        } catch (Exception e) {
        }
        if (alias == null) {
            alias = tk.getAlias();
            String pwd = preferences.getString("password", null);
            alias.setPassword(pwd);

            SQLiteDatabaseHandler _db = SQLiteDatabaseHandler.getInstance(this);
            // Seeding runs only while getInspector returns null; the inspector copies the
            // technician's reference and names plus the alias login and password.
            if (_db.getInspector() == null) {
                _Inspector insp = new _Inspector();
                insp.setTechId(alias.getTechnician().getExternRef());
                insp.setFirstname(alias.getTechnician().getFirstname());
                insp.setLastname(alias.getTechnician().getName());
                insp.setLogin(alias.getLogin());
                insp.setPassword(alias.getPassword());
                // The entry date is set exactly one day back: 1000 × 60 × 60 × 24 = 86,400,000 ms,
                // which fits in an int, subtracted from now; the exit date is now.
                long date = System.currentTimeMillis() - (1000 * 60 * 60 * 24);
                insp.setDateentry(date);
                insp.setDateexit(System.currentTimeMillis());
                _db.addInspector(insp);
                _Technician tech = alias.getTechnician();
                _db = SQLiteDatabaseHandler.getInstance(null);
                _db.addTechnician(tech);
            }
        }

        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);

        usersList = alias.getUsers();

        // The adapter keeps a reference to this activity so a row tap can call selectUser.
        adapter = new ConnexionUsersListAdapter(this, usersList);
        lv.setAdapter(adapter);
        search_view.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filter.filter runs the matching on a worker thread and publishes on the UI thread;
        // returning false lets the SearchView perform its default action.
        adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, since the list is already filtered on every text change.
        return false;
    }


    /**
     * Called by the adapter when a login row is tapped.
     */
    public void selectUser(_User u) {
        goToConnexionUserConfirmActivity(u);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this screen and consumes the event; other items go through
        // Navigation.navigate before the superclass handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Clicks Navigation
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * The current alias is forwarded with the chosen user, so the confirm screen can pass it to
     * ThreadConnexionUser or send it back to this list.
     */
    public void goToConnexionUserConfirmActivity(_User user) {
        Intent i = new Intent(this, ConnexionUserConfirmActivity.class);
        i.putExtra("alias", alias);
        i.putExtra("user", user);
        startActivity(i);
    }
}
