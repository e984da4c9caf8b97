/*
 * Shows the latest service-control summary: how many agents are present and assigned against the
 * number required, when the figures were last refreshed, and how many anomalies were found.
 * onCreate binds the views, reads one _CheckPrestation from the local SQLite handler and passes it
 * to showCheckPrestaDatas, which fills the counters and the timestamp and then lets changeView
 * pick one of four colour-coded layouts from the unassigned and absent counts. In the three
 * anomaly layouts the validation button opens the agent list; in the all-clear layout it returns
 * to the planning menu, as the back press always does. refreshCheckPrestation checks connectivity,
 * then hands the current summary and a progress dialog to a worker thread.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestation;
import fr.seltetix.supervisionresponsable.planning.PlanningMenuActivity;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.text.SimpleDateFormat;

public class PlServAccueilActivity extends MyActivity {

    private ImageView img_anomaly;
    private ImageView img_control_agent;
    private TextViewSpBold tv_agents_expected;
    private TextViewSpBold tv_nb_assigned;
    private TextViewSpBold tv_nb_requis_forassigned;
    private TextViewSpBold tv_nb_requis_forservice;
    private TextViewSpBold tv_assigned;
    private TextViewSpBold tv_nb_anomaly;
    private TextViewSpBold tv_nb_absent;
    private TextViewSpBold tv_nb_non_affected;
    private TextViewSpBold tv_nb_services;
    private TextViewSpBold tv_services;
    private TextViewSpBold tv_refresh_date;
    private TextViewSpBold tv_refresh_hour;
    private TextViewSpBold tv_btn_valid;
    private String tagMonitor = "PlServAccueilActivity";

    /**
     * Summary loaded from the database in onCreate; the same object is also passed to the refresh
     * thread.
     */
    private _CheckPrestation checkPrestation;
    /**
     * Shared connection helper, obtained once for every instance of this activity.
     */
    private static ConnectionDetector cd = ConnectionDetector.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_serv_accueil);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        TextView tvTitle = ((TextView) myToolbar.findViewById(R.id.tvToolbarTitle));
        tvTitle.setText("");

        loadNotifToolbar(myToolbar);

        LinearLayout ll_back = (LinearLayout) myToolbar.findViewById(R.id.lytRetour);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Views must be bound before showCheckPrestaDatas runs, because every display method
        // writes straight into these fields and would fail on null references.
        findViewsById();

        // The summary must be loaded before it is displayed, since showCheckPrestaDatas receives
        // the field that this call fills.
        getChecKPresta();
        showCheckPrestaDatas(checkPrestation);
    }

    private void findViewsById() {
        tv_agents_expected = (TextViewSpBold) findViewById(R.id.tv_agents_expected);
        tv_nb_assigned = (TextViewSpBold) findViewById(R.id.tv_nb_assigned);
        tv_nb_requis_forassigned = (TextViewSpBold) findViewById(R.id.tv_nb_requis_forassigned);
        tv_nb_requis_forservice = (TextViewSpBold) findViewById(R.id.tv_nb_requis_forservice);
        tv_assigned = (TextViewSpBold) findViewById(R.id.tv_assigned);
        tv_nb_anomaly = (TextViewSpBold) findViewById(R.id.tv_nb_anomaly);
        tv_nb_absent = (TextViewSpBold) findViewById(R.id.tv_nb_absent);
        tv_nb_non_affected = (TextViewSpBold) findViewById(R.id.tv_nb_non_affected);
        tv_nb_services = (TextViewSpBold) findViewById(R.id.tv_nb_services);
        tv_services = (TextViewSpBold) findViewById(R.id.tv_services);
        tv_refresh_date = (TextViewSpBold) findViewById(R.id.tv_refresh_date);
        tv_refresh_hour = (TextViewSpBold) findViewById(R.id.tv_refresh_hour);
        tv_btn_valid = (TextViewSpBold) findViewById(R.id.tv_btn_valid);

        img_anomaly = (ImageView) findViewById(R.id.img_anomaly);
        img_control_agent = (ImageView) findViewById(R.id.img_control_agent);
    }

    @Override
    public void onBackPressed() {
        goToPlanningMenu();
    }

    /**
     * Finishing after the start takes this screen off the back stack, so returning from the menu
     * does not bring it back.
     */
    private void goToPlanningMenu() {
        Intent intent = new Intent(PlServAccueilActivity.this, PlanningMenuActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the agent list and finishes this screen, so leaving the list does not return here.
     */
    private void goToServPrestaList() {
        Intent intent = new Intent(PlServAccueilActivity.this, PlServAgentListActivity.class);
        startActivity(intent);
        finish();
    }

    private void getChecKPresta() {
        checkPrestation = SQLiteDatabaseHandler.getInstance(PlServAccueilActivity.this).getCheckPresta();
    }

    /**
     * Picks the layout from the unassigned count and the absent count. Both 0 gives the green
     * all-clear; only absentees (0 unassigned, 2 absent) gives the red absent view; only
     * unassigned agents (3 unassigned, 0 absent) gives the yellow view; anything else, such as 1
     * unassigned and 2 absent, falls through to the combined red view.
     */
    private void changeView(_CheckPrestation prestation) {
        if (prestation.getNbNoAssigned() == 0 && prestation.getNbAbsent() == 0) {
            showViewServiceOk();
        } else if (prestation.getNbNoAssigned() == 0 && prestation.getNbAbsent() > 0) {
            showViewAbsent(prestation);
        } else if (prestation.getNbNoAssigned() > 0 && prestation.getNbAbsent() == 0) {
            showViewNonAffected(prestation);
        } else {
            showViewNonAffectedAndAbsent(prestation);
        }
    }

    /**
     * Order matters only for the last step: the counters and the date are written first, then
     * changeView fills the anomaly area and attaches the button action.
     */
    public void showCheckPrestaDatas(_CheckPrestation prestation) {
        getNbAgentInService(prestation);
        getNbAgentsAssigned(prestation);
        getRefreshDate(prestation);
        changeView(prestation);
    }

    /**
     * Shows the present count next to "/required" and uses the plural label only above 1, so 0 and
     * 1 both read "Agent en service". For example, 3 present of 5 required shows "3" and "/5" in
     * yellow, 0 of 5 shows them in red, and 5 of 5 leaves the layout colours.
     */
    public void getNbAgentInService(_CheckPrestation prestation) {

        int nbAgentInService = prestation.getNbPresent();
        int nbAgentsInService = prestation.getNbResource();

        tv_nb_services.setText("" + nbAgentInService);
        tv_nb_requis_forservice.setText("/" + nbAgentsInService);

        if (nbAgentInService > 1) {
            tv_services.setText("Agents\nen service");
        } else {
            tv_services.setText("Agent\nen service");
        }

        // No agent present while some are required turns the figures red; any other mismatch, too
        // few or too many, turns them yellow. Equal counts keep the colours set in the layout.
        if ((nbAgentInService < nbAgentsInService || nbAgentInService > nbAgentsInService)
                && !(nbAgentInService == 0 && nbAgentsInService > 0)){
            tv_nb_services.setTextColor(ContextCompat.getColor(this, R.color.superAgYellow));
            tv_nb_requis_forservice.setTextColor(ContextCompat.getColor(this, R.color.superAgYellow));
            tv_services.setTextColor(ContextCompat.getColor(this, R.color.superAgYellow));
        } else if (nbAgentInService == 0 && nbAgentsInService > 0) {
            tv_nb_services.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
            tv_services.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
            tv_nb_requis_forservice.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
        }
    }

    /**
     * Applies the same display and colour rules to the assigned count against the required count.
     * For example, 6 assigned of 4 required turns yellow because there are too many, while 0
     * assigned of 4 turns red.
     */
    public void getNbAgentsAssigned(_CheckPrestation prestation) {

        int nbAgentAssigned = prestation.getNbAssigned();
        int nbAgentsInService = prestation.getNbResource();

        tv_nb_assigned.setText("" + nbAgentAssigned);
        tv_nb_requis_forassigned.setText("/" + nbAgentsInService);

        if (nbAgentAssigned > 1) {
            tv_assigned.setText("Agents\naffectés");
        } else {
            tv_assigned.setText("Agent\naffecté");
        }

        // The first part is a not-equal test; the second keeps the zero-of-some case out of yellow
        // so that it reaches the red branch.
        if ((nbAgentAssigned < nbAgentsInService || nbAgentAssigned > nbAgentsInService)
                && !(nbAgentAssigned == 0 && nbAgentsInService > 0)){
            tv_nb_assigned.setTextColor(ContextCompat.getColor(this, R.color.superAgYellow));
            tv_nb_requis_forassigned.setTextColor(ContextCompat.getColor(this, R.color.superAgYellow));
            tv_assigned.setTextColor(ContextCompat.getColor(this, R.color.superAgYellow));
        } else if (nbAgentAssigned == 0 && nbAgentsInService > 0) {
            tv_nb_assigned.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
            tv_nb_requis_forassigned.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
            tv_assigned.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
        }
    }

    /**
     * Red view for absentees only. The anomaly count is the absent count, so 2 absent gives "2
     * Anomalies relevées" and "2 agents affectés manquants". The unassigned line is hidden, while
     * the absent line keeps whatever visibility the layout gives it.
     */
    private void showViewAbsent(_CheckPrestation prestation) {
        img_anomaly.setImageResource(R.drawable.ic_svg_anomaly_service_red);
        img_control_agent.setImageResource(R.drawable.ic_svg_control_agent_red);

        int nbAnomalies = prestation.getNbAbsent();

        if (nbAnomalies > 1) {
            tv_nb_anomaly.setText(nbAnomalies + " Anomalies relevées");
            tv_nb_absent.setText(prestation.getNbAbsent() + " agents affectés manquants");
        } else {
            tv_nb_anomaly.setText(nbAnomalies + " Anomalie relevée");
            tv_nb_absent.setText(prestation.getNbAbsent() + " agent affecté manquant");
        }

        tv_nb_anomaly.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));

        tv_nb_non_affected.setVisibility(View.GONE);

        // The red button opens the agent list so the missing agents can be dealt with.
        tv_btn_valid.setBackgroundResource(R.drawable.style_btn_red);
        tv_btn_valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToServPrestaList();
            }
        });
    }

    /**
     * Yellow view for agents who were not expected. The anomaly count is the unassigned count, so
     * 1 unassigned gives "1 Anomalie relevée" and "1 agent non attendu". The absent line is
     * hidden.
     */
    private void showViewNonAffected(_CheckPrestation prestation) {
        img_anomaly.setImageResource(R.drawable.ic_svg_anomaly_service_yellow);
        img_control_agent.setImageResource(R.drawable.ic_svg_control_agent_yellow);

        int nbAnomalies = prestation.getNbNoAssigned();

        if (nbAnomalies > 1) {
            tv_nb_anomaly.setText(nbAnomalies + " Anomalies relevées");
            tv_nb_non_affected.setText(prestation.getNbNoAssigned() + " agents non attendus");
        } else {
            tv_nb_anomaly.setText(nbAnomalies + " Anomalie relevée");
            tv_nb_non_affected.setText(prestation.getNbNoAssigned() + " agent non attendu");
        }

        tv_nb_anomaly.setTextColor(ContextCompat.getColor(this, R.color.superAgYellow));

        tv_btn_valid.setBackgroundResource(R.drawable.style_btn_yellow);

        tv_nb_absent.setVisibility(View.GONE);

        tv_btn_valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToServPrestaList();
            }
        });
    }

    /**
     * Red view when both kinds of anomaly exist. The total is their sum: 2 absent and 1 unassigned
     * gives "3 Anomalies relevées", then "1 agent non attendu" and "2 agents affectés manquants".
     * Both detail lines stay in place, and each picks its own singular or plural form.
     */
    private void showViewNonAffectedAndAbsent(_CheckPrestation prestation) {
        img_anomaly.setImageResource(R.drawable.ic_svg_anomaly_service_red);
        img_control_agent.setImageResource(R.drawable.ic_svg_control_agent_red);

        int nbAnomalies = prestation.getNbAbsent() + prestation.getNbNoAssigned();

        if (nbAnomalies > 1) {
            tv_nb_anomaly.setText(nbAnomalies + " Anomalies relevées");
        } else {
            tv_nb_anomaly.setText(nbAnomalies + " Anomalie relevée");
        }

        tv_nb_anomaly.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));

        tv_btn_valid.setBackgroundResource(R.drawable.style_btn_red);

        if (prestation.getNbNoAssigned() > 1) {
            tv_nb_non_affected.setText(prestation.getNbNoAssigned() + " agents non attendus");
        } else {
            tv_nb_non_affected.setText(prestation.getNbNoAssigned() + " agent non attendu");
        }
        if (prestation.getNbAbsent() > 1) {
            tv_nb_absent.setText(prestation.getNbAbsent() + " agents affectés manquants");
        } else {
            tv_nb_absent.setText(prestation.getNbAbsent() + " agent affecté manquant");
        }

        tv_btn_valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToServPrestaList();
            }
        });
    }

    /**
     * Green all-clear: both detail lines are hidden and the button, relabelled "OK", goes back to
     * the planning menu instead of the agent list.
     */
    private void showViewServiceOk() {
        img_anomaly.setImageResource(R.drawable.ic_svg_anomaly_service_green);
        img_control_agent.setImageResource(R.drawable.ic_svg_control_agent_green);

        tv_nb_anomaly.setText("Aucune Anomalie relevée");
        tv_nb_anomaly.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        tv_nb_absent.setVisibility(View.GONE);
        tv_nb_non_affected.setVisibility(View.GONE);

        tv_btn_valid.setBackgroundResource(R.drawable.style_btn_transparent);
        tv_btn_valid.setText("OK");
        tv_btn_valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPlanningMenu();
            }
        });
    }

    /**
     * The stored value is epoch milliseconds. DateFormat.format accepts a Number and treats it as
     * a Date, so the long is formatted directly, using the device's default locale and time zone.
     * "dd MMMM" gives a two-digit day followed by the full month name, and "HH:mm" gives 24-hour
     * time.
     */
    private void getRefreshDate(_CheckPrestation prestation) {
        long millis = prestation.getDate();
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMMM");
        SimpleDateFormat formatHour = new SimpleDateFormat("HH:mm");

        String strDate = formatDate.format(millis);
        String strHour = formatHour.format(millis);

        tv_refresh_date.setText(strDate);
        tv_refresh_hour.setText(strHour);
    }

    /**
     * The refresh only starts when the connection helper accepts this service URL; otherwise the
     * user is sent to its connection-error screen. The progress dialog is shown before the thread
     * starts and is held only by that thread, so closing it is left to the thread.
     */
    public void refreshCheckPrestation(View view) {
        String CHEKPRESTATION = "http://toolkit.example/services/BGPSTK?wsdl";

        if (cd.isConnectingInternetAndToolkit(PlServAccueilActivity.this, CHEKPRESTATION)) {
            final ProgressDialog progress_dialog = ProgressDialog.show(PlServAccueilActivity.this, "Chargement en cours", "Contrôle des prestations");
            // The thread receives this activity and the current summary alongside the dialog.
            ThreadGetCheckPrestation threadGetCheckPrestation = new ThreadGetCheckPrestation(PlServAccueilActivity.this, checkPrestation, progress_dialog);
            threadGetCheckPrestation.start();
        } else {
            cd.goToErrorConnexionActivity(PlServAccueilActivity.this);
        }
    }
}
