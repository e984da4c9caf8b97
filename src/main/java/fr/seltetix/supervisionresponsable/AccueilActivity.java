/*
 * Home screen shown once the agent is logged in. onCreate sets up the toolbar with no back button
 * and shows the agent's login. It starts the toolkit connection check service and shows the number
 * of absent agents read from the local database. The live instance is kept in a static field so
 * other code can reach it through getInstance and call refreshAbsents. A new instance finishes the
 * previous one, and onDestroy clears the field only if it still points to itself. Each goTo method
 * opens one module's screen on top of this one, which stays below it in the back stack.
 */
package fr.seltetix.supervisionresponsable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.consignes.ConsigneListActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.infos.InfosActivity;
import fr.seltetix.supervisionresponsable.maincourante.MainCouranteAccueilActivity;
import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.planning.PlanningMenuActivity;
import fr.seltetix.supervisionresponsable.ptt.activity.MakeCallActivity;
import fr.seltetix.supervisionresponsable.services.CheckConnectionToolkitService;
import fr.seltetix.supervisionresponsable.signalements.SignalementListActivity;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.MyActivity;

/**
 * Page d'accueil ouverte après la connexion et la vérification des licences : accès à chaque
 * module et nombre d'agents absents.
 */
public class AccueilActivity extends MyActivity {

    // Page d'accueil ouverte, rafraîchie par le contrôle des prestations
    private static AccueilActivity instance;

    // UI
    private TextView tvNbAbsents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        // Pas de retour depuis l'accueil
        LinearLayout layoutRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        layoutRetour.setVisibility(View.GONE);

        TextView tvLoginAlias = (TextView) findViewById(R.id.tvAccueilLogin);
        // Kept in a field because refreshAbsents writes to it again after onCreate; it must be set
        // before the first showAbsents call below.
        tvNbAbsents = (TextView) findViewById(R.id.tvAccueilNbAbsents);

        // Les modules reviennent à l'accueil sans l'alias : on prend celui de la session
        _Alias aliasAgent = getIntent().getParcelableExtra("alias");
        // When the intent carries no alias, the session's alias is used instead. If both are null,
        // the login label keeps its layout text.
        if (aliasAgent == null) {
            aliasAgent = ToolkitManager.getInstance().getAlias();
        }
        if (aliasAgent != null) {
            tvLoginAlias.setText(aliasAgent.getLogin());
        }

        // Une seule page d'accueil dans la pile
        if (instance != null) {
            // The older home screen is finished. Its onDestroy runs after this instance has taken
            // the static field, which is why onDestroy checks identity before clearing it.
            instance.finish();
        }
        instance = this;

        // Contrôle de la connexion au toolkit attendu par les tâches de fond
        startService(new Intent(this, CheckConnectionToolkitService.class));

        showAbsents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only when it still points here. Without this check, the old screen
        // finished by a newer onCreate would clear the newer instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Rafraîchit le nombre d'absents ; appelée aussi depuis le contrôle des prestations en tâche de fond.
     */
    public void refreshAbsents() {
        // setText must run on the UI thread, so callers on a background thread go through
        // runOnUiThread. On the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAbsents();
            }
        });
    }

    private void showAbsents() {
        int nbAbsents = SQLiteDatabaseHandler.getInstance(this).getNbAgentsAbsents();
        // Singular or plural label: 0 gives "0 agent absent", 1 gives "1 agent absent", 2 gives "2
        // agents absents".
        if (nbAbsents > 1) {
            tvNbAbsents.setText(nbAbsents + " agents absents");
        } else {
            tvNbAbsents.setText(nbAbsents + " agent absent");
        }
        // Red background as soon as one agent is absent, dark green at zero.
        tvNbAbsents.setBackgroundResource(nbAbsents > 0 ? R.drawable.style_btn_red : R.drawable.style_btn_greendark);
    }

    public void goToConsignes(View v) {
        startActivity(new Intent(this, ConsigneListActivity.class));
    }

    public void goToMainCourante(View v) {
        startActivity(new Intent(this, MainCouranteAccueilActivity.class));
    }

    public void goToSignalements(View v) {
        startActivity(new Intent(this, SignalementListActivity.class));
    }

    public void goToPlanning(View v) {
        startActivity(new Intent(this, PlanningMenuActivity.class));
    }

    public void goToLocations(View v) {
        startActivity(new Intent(this, ListLocationActivity.class));
    }

    public void goToPtt(View v) {
        startActivity(new Intent(this, MakeCallActivity.class));
    }

    public void goToInfos(View v) {
        startActivity(new Intent(this, InfosActivity.class));
    }

    public static AccueilActivity getInstance() {
        return instance;
    }

    /**
     * True from this screen's onCreate until its onDestroy, as long as no newer instance has
     * replaced it.
     */
    public static boolean isIsActivityRunning() {
        return instance != null;
    }
}
