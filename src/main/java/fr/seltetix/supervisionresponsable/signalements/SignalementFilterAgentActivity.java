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
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.util.ArrayList;

/*
*   CETTE ACTIVITY INSTANCE UNE LISTE DEROULANTE POUR SELECTIONNER UN TECHNICIEN ET FAIRE UNE RECHERCHE SUR LE NOM DU TECHNICIEN
 */
public class SignalementFilterAgentActivity extends MyActivity implements SearchView.OnQueryTextListener {

    ArrayList<_Technician> techList;
    ListView lv;
    SearchView search_view;
    SignalementFilterAgentAdapter adapter;

    private int selectedTechId;
    private int selectedUserId;
    private long dateStart;
    private long dateEnd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_filter_agent);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = ((TextView) toolbar.findViewById(R.id.tvToolbarTitle));
        tvToolbarTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        // ACTION SUR LE BOUTON RETOUR
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // RECUPERATION DES FILTRES SAISIS/SELECTIONNES
        try {
            Intent intent = getIntent();
            selectedTechId = intent.getExtras().getInt("technician");
            selectedUserId = intent.getExtras().getInt("user");
            dateStart = intent.getExtras().getLong("DATE_START");
            // With no extras, getExtras returns null and the catch leaves all filters at 0; a
            // missing key also reads as 0.
            dateEnd = intent.getExtras().getLong("DATE_END");

        }catch (Exception e){}

        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);

        // RECUPERE LA LISTE DES TECHNICIENS DEPUIS LA BASE SQLITE INTERNE DE L'APP
        techList = SQLiteDatabaseHandler.getInstance(this).getAllTechnicians();

        // The adapter filters the technician list as the search text changes.
        adapter = new SignalementFilterAgentAdapter(this, techList);
        lv.setAdapter(adapter);
        search_view.setOnQueryTextListener(this);

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returns false so the SearchView handles submit itself; filtering has already happened on
        // each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters again on every change of the query text.
        adapter.getFilter().filter(s);
        return false;
    }

    /**
     * ENVOI A L'ACTIVITY PRECEDENTE POUR AFFICHER L'AGENT SELECTIONNE
     */
    public void selectTechnician(int selectedTechId){
        // Sends back the chosen id; the account and period pass through unchanged.
        goToSignalementFilterAcceuil(selectedTechId);
    }

    /**
     * METHODE POUR AFFICHER LE MENU
     * @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts like back; any other item goes to the shared navigation. Both cases still
        // reach the superclass.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }else {
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Sends back the id this screen was opened with, so leaving without choosing keeps the
        // previous agent filter.
        goToSignalementFilterAcceuil(selectedTechId);
    }

    /**
     * RELANCE L'ACTIVITY D'ACCUEIL DES FILTRES AVEC L'ENVOI DE L'AGENT SELECTIONNE
     */
    public void goToSignalementFilterAcceuil(int selectedTechId){
        Intent intent = new Intent(this, SignalementFilterAccueilActivity.class);
        intent.putExtra("technician", selectedTechId);
        intent.putExtra("user", selectedUserId);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        // All four filters are returned to the hub, so the account and period survive a pass
        // through this screen, which leaves the back stack as the hub did when it opened it.
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
