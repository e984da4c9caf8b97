/*
 * Shows every user from the local SQLite database in a searchable list and returns to
 * SignalementFilterAccueilActivity with the chosen user's reference, keeping the technician and
 * date range received in the extras. Typing in the SearchView forwards the text to the adapter's
 * filter. A row tap reaches selectUser through SignalementFilterUserAdapter. Back navigation
 * returns with the previously selected user, so leaving without a choice keeps the old filter.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.util.ArrayList;

/**
 * Classe pour le filtre utilisateur de la liste des signalements
 */
public class SignalementFilterUserActivity extends MyActivity implements SearchView.OnQueryTextListener {

    ListView lv;
    SearchView search_view;
    SignalementFilterUserAdapter adapter;
    ArrayList<_User> userList;
    private long dateStart, dateEnd;
    private int selectedTechId;
    private int selectedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_filter_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Init actionbar
        ((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());
        super.loadNotifToolbar(toolbar);

        ((LinearLayout) toolbar.findViewById(R.id.lytRetour)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without extras the first read throws and the ids and dates keep their default of 0.
        try {
            Intent extras = getIntent();
            this.selectedTechId = extras.getExtras().getInt("technician");
            this.selectedUserId = extras.getExtras().getInt("user");
            this.dateStart = extras.getExtras().getLong("DATE_START");
            this.dateEnd = extras.getExtras().getLong("DATE_END");
        } catch (Exception ex) {
        } // pass

        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);

        // The adapter keeps this list as its unfiltered source.
        userList = SQLiteDatabaseHandler.getInstance(this).getAllUsers();
        adapter = new SignalementFilterUserAdapter(this, userList);
        lv.setAdapter(adapter);

        // Registered after the adapter exists, since onQueryTextChange uses it.
        search_view.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView apply its default submit handling; filtering already
        // happens on each change of text.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is asynchronous, so the list updates when the filter publishes its results;
        // empty text restores the full list.
        adapter.getFilter().filter(newText);
        return false;
    }

    /**
     * sélectionner une utilisateur
     */
    public void selectUser(int selUser) {
        goToSignalementFilterAcceuil(selUser);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through onBackPressed, so it also reopens the home screen with the
        // old user.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: instead of simply closing, this reopens the home
        // screen with the user that was selected before.
        goToSignalementFilterAcceuil(this.selectedUserId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * Aller à la page d'accueil
     */
    public void goToSignalementFilterAcceuil(int selUser) {
        // Like the date and hour screens, this screen calls finish() after starting the home
        // screen.
        Intent nextPage = new Intent(this, SignalementFilterAccueilActivity.class);
        nextPage.putExtra("technician", selectedTechId);
        nextPage.putExtra("user", selUser);
        nextPage.putExtra("DATE_START", dateStart);
        nextPage.putExtra("DATE_END", dateEnd);
        startActivity(nextPage);
        finish();
    }
}
