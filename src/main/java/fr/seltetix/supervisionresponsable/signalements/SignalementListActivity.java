/*
 * Shows reported events ("signalements") from the local database for one technician, one user and
 * a time window, all taken from the launching intent. onCreate reads those extras, getJournal
 * fills eventsSignalements, and loadRapportAdapter binds that list to the ListView, so this order
 * must hold. When a row is tapped, the adapter calls showDetailSignalement. That method opens the
 * detail screen at once if responses are stored locally, and otherwise fetches them on a worker
 * thread first. Back, the home item and the move to the filter screen all finish this screen
 * instead of returning through the back stack.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.Settings;

import java.util.ArrayList;
import java.util.Calendar;

public class SignalementListActivity extends MyActivity{
    private ListView lvSignalements;
    /**
     * The technician and user filter ids and the window bounds are epoch milliseconds. All of them
     * stay 0 when the intent carries no extras.
     */
    private int selectedTechId;
    private int selectedUserId;
    private long dateStart;
    private long dateEnd;
    /**
     * This list is null until getJournal runs, and the adapter reads it directly, so
     * loadRapportAdapter must come after getJournal.
     */
    private ArrayList<_Event> eventsSignalements;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_list);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        TextView title = (TextView) myToolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());
        loadNotifToolbar(myToolbar);

        /** Navigation Arrow **/
        LinearLayout lytArrowNav = (LinearLayout) myToolbar.findViewById(R.id.lytRetour);

        findViewsById();

        lytArrowNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // If the intent has no extras, getExtras() returns null, the exception is swallowed and
        // every filter value stays 0. A missing key also yields 0. Zero dates make getJournal fall
        // back to a default window.
        try{
            Intent i = getIntent();
            selectedTechId = i.getExtras().getInt("technician");
            selectedUserId = i.getExtras().getInt("user");

            dateStart = i.getExtras().getLong("DATE_START");
            dateEnd = i.getExtras().getLong("DATE_END");
        } catch (Exception e){}

        getJournal();

        loadRapportAdapter();
    }

    /**
     *Chargement de l'adaptateur pour le tableau
     */
    public void loadRapportAdapter(){
        SignalementListAdapter adapter = new SignalementListAdapter(this, eventsSignalements);
        lvSignalements.setAdapter(adapter);
    }

    /**
     * Récupération de l'objet a écouté pour l'affichage du tableau
     */
    public void findViewsById(){
        lvSignalements = (ListView) findViewById(R.id.lvSignalements);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int itemId = item.getItemId();
        // The home item behaves exactly like Back.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed(){
        // Back always opens AccueilActivity and finishes this screen instead of returning to the
        // previous one.
        goToAccueil();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * If at least one response is already stored under this external reference, the detail opens
     * directly. Otherwise, when the connectivity check passes, the responses are fetched off the
     * UI thread behind a progress dialog. With no connection, the error screen is shown instead.
     */
    public void showDetailSignalement(final int eventSignalementExternRef){
        SQLiteDatabaseHandler database = SQLiteDatabaseHandler.getInstance(this);

        if(database.getNbResponsesByEventParent(eventSignalementExternRef) > 0){
            goToSignalementDetailActivity(eventSignalementExternRef);
        } else{
            if(ConnectionDetector.getInstance().isConnectingInternetAndToolkit(this, "http://admintk.example/services/ATK?wsdl")){
                final ProgressDialog progressDialog = ProgressDialog.show(this, "Chargement en cours", "Chargement du détail du signalement");

                Thread thread = new Thread(){
                    @Override
                    public void run() {
                        super.run();

                        // This call runs on the worker thread. Afterwards the detail screen opens
                        // on the UI thread whatever the fetch stored, and the dialog is dismissed
                        // there as well.
                        ToolkitManager.getInstance().getResponsesByEvent(SignalementListActivity.this, eventSignalementExternRef);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToSignalementDetailActivity(eventSignalementExternRef);
                                progressDialog.dismiss();
                            }
                        });
                    }
                };
                thread.start();
            } else{
                ConnectionDetector.getInstance().goToErrorConnexionActivity(this);
            }
        }
    }

    private void goToSignalementDetailActivity(int eventExternRef){
        Intent intent = new Intent(SignalementListActivity.this, SignalementDetailActivity.class);
        intent.putExtra("event", eventExternRef);
        startActivity(intent);
    }

    public void goToAccueil() {
        startActivity(new Intent(this, AccueilActivity.class));
        finish();
    }

    /**
     * The filter screen receives the current technician and user, and the dates this list was
     * opened with, so the selection carries over.
     * This screen is finished.
     */
    public void goToSignalementFilterAccueil(View v){
        Intent intent = new Intent(SignalementListActivity.this, SignalementFilterAccueilActivity.class);
        intent.putExtra("technician", selectedTechId );
        intent.putExtra("user", selectedUserId);
        // The dates come from the launching intent, not from the fields, so a default window
        // computed by getJournal is not passed on. Each is 0 when its extra is absent.
        intent.putExtra("DATE_START", getIntent().getLongExtra("DATE_START", 0));
        intent.putExtra("DATE_END", getIntent().getLongExtra("DATE_END", 0));
        startActivity(intent);
        finish();
    }

    public void getJournal(){
        // A window ending now is used only when both bounds are unset (≤ 0). For example, with now
        // = 1,000,000,000 ms and a duration of 3,600,000 ms, the window runs from 996,400,000 to
        // 1,000,000,000. If only one bound is set, the other is passed as is.
        if(dateStart<=0 && dateEnd<=0){
            Calendar calendar =  Calendar.getInstance();
            dateEnd = calendar.getTimeInMillis();
            dateStart = dateEnd - Settings.journalSignalementDuration;
        }

        eventsSignalements = SQLiteDatabaseHandler.getInstance(null).getEventsForJournalSignalements(selectedTechId, selectedUserId,
                dateStart, dateEnd);

    }
}
