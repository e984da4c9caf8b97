/*
 * Hub screen of the signalement filters: it holds the chosen technician id, account reference and
 * period bounds, received as intent extras and passed on to the screens it opens. Each filter
 * screen is started and this activity finishes, and the agent screen, as shown, returns by
 * starting a new hub with the updated extras. The OK button, when both dates are set, first loads
 * the toolkit journal for that period on a worker thread under a progress dialog and then opens
 * the list; otherwise it opens the list at once. Back also opens the list instead of just closing.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

/*
*   CETTE ACTIVITY INSTANCE UN FILTRE PERMETTANT DE CHOISIR LE FILTRE PAR AGENT / PAR COMPTE ET DE FILTRER PAR DATE
 */
public class SignalementFilterAccueilActivity extends MyActivity {

    private TextView tv_agent,tv_user,tv_periode;
    private LinearLayout lyt_btn_ok;

    /**
     * A value of 0 means no filter; each show method tests for a value above 0.
     */
    private int selectedTechId;
    private int selectedUserId;
    private long dateStart;
    private long dateEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_filter_accueil);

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

        findViewsById();
        // RECUPERATION DES FILTRES SAISIS/SELECTIONNES
        try {
            // If the intent has no extras, the exception is swallowed and all four filters stay 0,
            // so no filter is shown. A missing key inside existing extras also gives 0.
            Intent intent = getIntent();
            selectedTechId = intent.getExtras().getInt("technician");
            selectedUserId = intent.getExtras().getInt("user");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");

        }catch (Exception e){}


        // Runs after findViewsById, because both calls write to the bound views.
        showFilters();
        clickOnBtnFilter();
    }

    /**
     * METHODE QUI CONNECTE LES ELEMENTS GRAPHIQUES PAR LEURS IDENTIFIANT
     */
    private void findViewsById(){
        tv_agent = (TextView) findViewById(R.id.tv_agent);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_periode = (TextView) findViewById(R.id.tv_periode);

        lyt_btn_ok = (LinearLayout) findViewById(R.id.lyt_btn_ok);
    }

    /**
     * ACCES AU FILTRAGE PAR AGENT
     * @param view
     */
    public void goToSignalementFilterAgent(View view){
        Intent intent = new Intent(SignalementFilterAccueilActivity.this, SignalementFilterAgentActivity.class);
        intent.putExtra("technician", selectedTechId);
        intent.putExtra("user", selectedUserId);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        startActivity(intent);
        // Finishing keeps only one hub alive; the agent screen starts a new hub with the
        // selection.
        finish();
    }

    /**
     * ACCES AU FILTRAGE PAR COMPTE
     * @param view
     */
    public void goToSignalementFilterUser(View view){
        Intent intent = new Intent(SignalementFilterAccueilActivity.this, SignalementFilterUserActivity.class);
        intent.putExtra("technician", selectedTechId);
        intent.putExtra("user", selectedUserId);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        startActivity(intent);
        finish();
    }

    /**
     * ACCES A LA BASE DES SIGNALEMENT TRIES EN FONCTION DES FILTRES SELECTIONNER
     */
    public void goToSignalementList(){
        Intent intent = new Intent(SignalementFilterAccueilActivity.this, SignalementListActivity.class);
        intent.putExtra("technician", selectedTechId);
        intent.putExtra("user", selectedUserId);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        startActivity(intent);

        finish();
    }

    /**
     * ACCES A CALENDIER POUR FILTRER PAR DATE
     * @param view
     */
    public void goToSignalementCalendar(View view){
        // Only the technician and the account are passed, so the date screen does not receive the
        // current period.
        Intent intent = new Intent(SignalementFilterAccueilActivity.this, SignalementFilterDateActivity.class);
        intent.putExtra("technician", selectedTechId);
        intent.putExtra("user", selectedUserId);
        startActivity(intent);
        finish();
    }

    /**
     * MONTRE LES FILTRES SELECTIONNES
     */
    private void showFilters(){
        showFilterAgent();
        showFilterUser();
        showFilterPeriod();
    }

    /**
     * MONTRE LE NOM ET PRENOM DE L'AGENT FILTRE
     */
    private void showFilterAgent(){

        // The technician is looked up by id, while the account below is looked up by extern
        // reference; the name is shown before the first name.
        if (selectedTechId > 0){
            _Technician technician = SQLiteDatabaseHandler.getInstance(this).getTechnicianById(selectedTechId);

            if (technician != null){
                tv_agent.setText(technician.getName()+" "+technician.getFirstname());
            }
        }
    }

    /**
     * MONTRE LE LOGIN DU COMPTE FILTRE
     */
    private void showFilterUser(){
        if (selectedUserId > 0){

            _User user  = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(selectedUserId);
            if (user != null){tv_user.setText(user.getLogin());}
        }
    }

    /**
     * MONTRE LA PERDIODE FILTREE
     */
    private void showFilterPeriod(){
        // Both bounds must be positive; with only one set, nothing is shown. The text spans two
        // lines, "Du" with the start and "Au" with the end.
        if ( dateStart > 0 && dateEnd > 0 ){

            String strDateStart = SupervisionData.dtDateAndHour.format(dateStart);
            String strDateEnd = SupervisionData.dtDateAndHour.format(dateEnd);

            tv_periode.setText("Du "+strDateStart+"\nAu "+strDateEnd );
        }
    }

    /*
    * ACTION SUR LE BOUTON OK
     */
    private void clickOnBtnFilter(){
        lyt_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same rule as the period display: the journal is loaded only when both
                // bounds are positive.
                if (dateStart >0 && dateEnd >0) {
                    dowloadFilteredJournal();
                }else{
                    goToSignalementList();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it opens the list with the current filters
        // and finishes this hub.
        goToSignalementList();
    }


    /**
     * METHODE POUR AFFICHER LE MENU
     * @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // The toolbar home button takes the same path as Back, so it also opens the list.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // For any other item, both the shared navigation and the default handling run.
        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    /**
     * CHARGEMENT DES DONNES DEPUIS LE TOOLKIT BASE SUR LES DATES FILTREES
     */
    public void dowloadFilteredJournal(){

        // The dialog stays on screen until the worker thread posts its dismissal below.
        ProgressDialog progressDialog = ProgressDialog.show(SignalementFilterAccueilActivity.this, "Chargement en cours", "Chargement du journal de signalements");

        new Thread(){
            @Override
            public void run() {
                super.run();

                // The load runs on the worker thread, off the UI thread; the list opens only after
                // it returns, and the dismissal and navigation are posted back to the UI thread
                // because views may be touched only there.
                ToolkitManager.getInstance().getJournalSignalement(SignalementFilterAccueilActivity.this, dateStart, dateEnd );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        goToSignalementList();
                    }
                });

            }
        }.start();
    }

}
