/*
 * Shows a planning menu that summarises a stored prestation check: tours in progress, agents
 * required, absence and assignment anomaly badges, and the time of the last refresh. On creation
 * it reads the cached check from the SQLite handler. If one exists, it is rendered at once through
 * showDatas. If none exists, a fetch starts through ThreadGetCheckPrestation, but only once
 * connectivity to the toolkit service is confirmed. The navigation methods start other screens,
 * and all but the calendar one finish this menu, so back from here always leads to the home
 * activity.
 */
package fr.seltetix.supervisionresponsable.planning;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestation;
import fr.seltetix.supervisionresponsable.planning.controles.PlServAccueilActivity;
import fr.seltetix.supervisionresponsable.planning.controles.ThreadGetCheckPrestation;
import fr.seltetix.supervisionresponsable.planning.prestations.PlTourListConsultActivity;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.text.SimpleDateFormat;

public class PlanningMenuActivity extends MyActivity {
    /**
     * Shared connection detector, consulted before every refresh so that the fetch thread is only
     * started when the toolkit endpoint is reachable.
     */
    private static ConnectionDetector cd = ConnectionDetector.getInstance();

    private TextViewSpBold tv_prestas,tv_nb_prestas,tv_agents_expected,tv_nb_agents_expected,
            tv_nb_anomaly,tv_notif_nb_anomaly_service,tv_notif_anomaly_affect,tv_anomaly_noassigned,
            tv_anomaly_affect,tv_anomaly_absent,tv_refresh_date,tv_refresh_hour;

    private RelativeLayout rlyt_gestion_prestion;
    private ImageView img_refresh_presta,img_anomaly;

    private LinearLayout lyt_anomaly;

    private String tagMonitor = "PlanningMenuActivity";
    /**
     * Set by getCheckPrestation: true when a cached check was found in the database, which tells
     * onCreate it can render immediately.
     */
    private boolean hasAlreadyCheckPrestation;
    /**
     * Check last read from the database; it stays null when nothing is stored, and it is then
     * handed as null to the fetch thread.
     */
    private _CheckPrestation checkPrestation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planning_menu);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());

        // notifToolbar
        loadNotifToolbar(toolbar);

        LinearLayout goBack = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Views must be bound before showDatas writes counts and colours into them.
        findViewsById();
        // When nothing is cached, this call starts the fetch (or opens the error screen) and the
        // block below is skipped, so nothing is rendered here.
        getCheckPrestation();
        if (hasAlreadyCheckPrestation){
            showDatas(checkPrestation);
        }

        // Hides the prestation management block and stops it from taking clicks.
        activGestionPrestation();
    }

    private void findViewsById(){

        tv_prestas = (TextViewSpBold) findViewById(R.id.tv_prestas);
        tv_nb_prestas = (TextViewSpBold) findViewById(R.id.tv_nb_prestas);
        tv_agents_expected = (TextViewSpBold) findViewById(R.id.tv_agents_expected);
        tv_nb_agents_expected = (TextViewSpBold) findViewById(R.id.tv_nb_agents_expected);
        tv_notif_nb_anomaly_service = (TextViewSpBold) findViewById(R.id.tv_notif_nb_anomaly_service);
        tv_notif_anomaly_affect = (TextViewSpBold) findViewById(R.id.tv_notif_anomaly_affect);
        img_refresh_presta = (ImageView) findViewById(R.id.img_refresh_presta);
        tv_refresh_date = (TextViewSpBold) findViewById(R.id.tv_refresh_date);
        tv_refresh_hour = (TextViewSpBold) findViewById(R.id.tv_refresh_hour);

        rlyt_gestion_prestion = (RelativeLayout) findViewById(R.id.rlyt_gestion_prestion);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up button is routed through onBackPressed, so it also lands on the home
        // screen.
        if (id == android.R.id.home){
            onBackPressed();
        }
        else {
            Navigation.navigate(item,this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goToAccueil();
    }

    public void goToPlTourListConsult(View v){
        startActivity(new Intent(this,PlTourListConsultActivity.class));
        // Finished so that this menu is not left under the tour list.
        finish();
    }

    public void goToPlCalendarDay(View v){
        // No finish here, so back from the calendar returns to this menu.
        startActivity(new Intent(this, PlCalendarDayActivity.class));
    }

    public void goToAccueil(){
        startActivity(new Intent(this,AccueilActivity.class));
        finish();
    }

    public void goToControleServicesAccueil(View v){
        startActivity(new Intent(this, PlServAccueilActivity.class));
        finish();
    }

    public void refreshCheckPrestation(){
        // The fetch runs only when both internet and this toolkit endpoint are reported reachable;
        // otherwise the user is sent to the connection error screen.
        if(cd.isConnectingInternetAndToolkit(this,"http://toolkit.example/services/BGPSTK?wsdl")) {
            ProgressDialog pdLoadDatas;
            pdLoadDatas = ProgressDialog.show(this, "Chargement en cours", "Contrôle des prestations");
            // The thread receives the current check, which may be null on first launch, together
            // with the dialog it runs under.
            ThreadGetCheckPrestation threadGetCheckPrestation = new ThreadGetCheckPrestation(this,checkPrestation,pdLoadDatas);
            threadGetCheckPrestation.start();
        }
        else {
            cd.goToErrorConnexionActivity(this);
        }
    }

    /**
     * The two count methods guard against null, but the affectation badge and the refresh date
     * read the check directly, so callers must pass a non-null check.
     */
    public void showDatas(_CheckPrestation checkPrestation){
        getNbPrestationsInProgress(checkPrestation);
        getNbAgentExpected(checkPrestation);
        showNotifAnomalyService(checkPrestation);
        showNotifAnomalyAffectation(checkPrestation);
        getRefreshDate(checkPrestation);

        // The refresh icon is wired only here, so it responds only after data has been shown once.
        img_refresh_presta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCheckPrestation();
            }
        });
    }

    public void getNbAgentExpected(_CheckPrestation checkPrestation) {
        if (checkPrestation != null){
            int nbAgent = checkPrestation.getNbResource();
            tv_nb_agents_expected.setText( "" + nbAgent );

            // Only counts above one take the plural label; 0 and 1 both give "Agent\nrequis".
            if (nbAgent > 1){
                tv_agents_expected.setText( "Agents\nrequis");
            }
            else {
                tv_agents_expected.setText( "Agent\nrequis");
            }
        }
    }

    public void getNbPrestationsInProgress(_CheckPrestation checkPrestation) {
        if (checkPrestation != null){
            int nbPrestas = checkPrestation.getNbTour();
            tv_nb_prestas.setText("" + nbPrestas);

            // Same singular/plural rule as the agent label: 2 gives "Prestations", while 0 or 1
            // gives "Prestation".
            if (nbPrestas > 1){
                tv_prestas.setText( "Prestations\nen cours" );
            }
            else {
                tv_prestas.setText( "Prestation\nen cours" );
            }
        }
    }

    /**
     * Sums absent and unassigned counts, raises the flag for each kind that is positive, then
     * writes the check back. For example, absent 2 and unassigned 3 give 5 with both flags set,
     * and absent 0 and unassigned 3 give 3 with only the unassigned flag set. Flags are only ever
     * set here, never cleared.
     */
    public int getNbAnomalyService(_CheckPrestation checkPrestation){
        int nbAnomaly;
        int nbAbsent = checkPrestation.getNbAbsent();
        int nbNoAssigned = checkPrestation.getNbNoAssigned();

        nbAnomaly = nbAbsent + nbNoAssigned;

        if (nbAbsent > 0 && nbNoAssigned > 0){
            checkPrestation.setAnomalyAbsent(true);
            checkPrestation.setAnomalyNoAssigned(true);
        }
        else {
            // With absent at 0, the reassignment yields the same value as the sum above.
            if (checkPrestation.getNbAbsent() == 0 && checkPrestation.getNbNoAssigned() > 0){
                nbAnomaly = checkPrestation.getNbNoAssigned();
                checkPrestation.setAnomalyNoAssigned(true);
            }
            else if (checkPrestation.getNbAbsent() > 0 && checkPrestation.getNbNoAssigned() == 0){
                checkPrestation.setAnomalyAbsent(true);
            }
        }

        // Persists the flags even when neither count is positive, in which case the check is
        // written unchanged.
        SQLiteDatabaseHandler.getInstance(this).updateCheckPrestation(checkPrestation);
        return nbAnomaly;
    }

    /**
     * Required minus assigned resources; for example, 5 required with 3 assigned gives 2. The
     * result is negative when more are assigned than required.
     */
    public int getNbAnomalyAffectation(_CheckPrestation checkPresta){
        return checkPresta.getNbResource() - checkPresta.getNbAssigned();
    }

    public void showNotifAnomalyAffectation(_CheckPrestation checkPrestation){
        int nb_anomaly_affect = getNbAnomalyAffectation(checkPrestation);
        tv_notif_anomaly_affect.setText( nb_anomaly_affect + "" );

        // The text is always set, but visibility and colours change only for a positive deficit;
        // zero or negative leaves them as they were.
        if (nb_anomaly_affect > 0){
            // Red when nobody is assigned at all (4 required, 0 assigned gives 4, equal to the
            // requirement). Yellow for a partial gap (4 required, 1 assigned gives 3).
            if (nb_anomaly_affect == checkPrestation.getNbResource() ){
                tv_notif_anomaly_affect.setVisibility(View.VISIBLE);
                tv_notif_anomaly_affect.setBackgroundResource(R.drawable.style_notif_red);
                tv_nb_agents_expected.setTextColor(ActivityCompat.getColor(this,R.color.superAgRed));
                tv_agents_expected.setTextColor(ActivityCompat.getColor(this,R.color.superAgRed));
            }
            else {
                tv_notif_anomaly_affect.setVisibility(View.VISIBLE);
                tv_notif_anomaly_affect.setBackgroundResource(R.drawable.style_notif_yellow);
                tv_nb_agents_expected.setTextColor(ActivityCompat.getColor(this,R.color.superAgYellow));
                tv_agents_expected.setTextColor(ActivityCompat.getColor(this, R.color.superAgYellow));
            }
        }
    }

    private void activGestionPrestation(){
        rlyt_gestion_prestion.setVisibility(View.GONE);
        rlyt_gestion_prestion.setClickable(false);
    }

    public void showNotifAnomalyService(_CheckPrestation checkPrestation){
        int nb_anomaly_service;

        // The badge count comes from the database's absent-agent query rather than from the check
        // passed in.
        SQLiteDatabaseHandler dbHandler = SQLiteDatabaseHandler.getInstance(null);
        nb_anomaly_service = dbHandler.getNbAgentsAbsents();

        if (nb_anomaly_service > 0){
            tv_notif_nb_anomaly_service.setVisibility(View.VISIBLE);
            tv_notif_nb_anomaly_service.setText( nb_anomaly_service + "" );
        }
        else {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            tv_notif_nb_anomaly_service.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the cached check; when there is none, it triggers refreshCheckPrestation instead of
     * leaving the screen empty.
     */
    public void getCheckPrestation() {
        SQLiteDatabaseHandler dbHandler = SQLiteDatabaseHandler.getInstance(this);
        checkPrestation = dbHandler.getCheckPresta();

        if (checkPrestation == null){
            hasAlreadyCheckPrestation = false;
            refreshCheckPrestation();
        }
        else {
            hasAlreadyCheckPrestation = true;
        }
    }

    public void getRefreshDate(_CheckPrestation checkPrestation){
        // The stored value is milliseconds since the epoch; DateFormat.format accepts it boxed as
        // a Number.
        long date = checkPrestation.getDate();
        // Two-digit day with full month name, and a 24-hour clock below, both in the device's
        // default locale.
        SimpleDateFormat simpleDateFormatJour = new SimpleDateFormat("dd MMMM");
        SimpleDateFormat simpleDateFormatHeure = new SimpleDateFormat("HH:mm");

        String jour = simpleDateFormatJour.format(date);
        String heure = simpleDateFormatHeure.format(date);

        tv_refresh_date.setText(jour);
        tv_refresh_hour.setText(heure);
    }
}
