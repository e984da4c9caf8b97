/*
 * Shows every locally stored consigne in a list backed by ConsigneListAdapter, and routes to the
 * other consigne screens. Each navigation method starts its target and finishes this activity, so
 * returning from the toolbar or with back goes to AccueilActivity rather than down a stack. The
 * toolkit refresh checks connectivity, then runs the synchronization on a background thread behind
 * a progress dialog. When it ends, the UI thread dismisses the dialog and restarts this activity
 * so the list is read again from the database.
 */
package fr.seltetix.supervisionresponsable.consignes;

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
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConsigneListActivity extends MyActivity {

    //Listview
    private ListView lvConsignes;

    private ArrayList<_Consigne> consignes;
    private _Consigne consigne;
    /**
     * Read from the "FROM_HORS_SERVICE" extra; it stays 0 when the intent carries no extras.
     */
    private int requestCode;
    /**
     * Public so the adapter can format broadcast and creation dates as day/month/two-digit year.
     */
    public DateFormat dtDate = new SimpleDateFormat("dd/MM/yy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consigne_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv_title.setText(getTitle());

        // Notification
        loadNotifToolbar(toolbar);

        //Back button
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);

        TextView tv_title_back = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tv_title_back.setText("Accueil");

        lytRetour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goToAccueil();
            }
        });

        // Must run before loadRapportAdapter, which sets the adapter on lvConsignes.
        findViewsById();

        try {
            Intent intent = getIntent();
            requestCode = intent.getExtras().getInt("FROM_HORS_SERVICE");

        } catch (Exception e) {
        }

        // The list is read once per instance; later database changes show up only after
        // refreshActivity recreates the screen.
        consignes = SQLiteDatabaseHandler.getInstance(this).getAllConsignes();

        loadRapportAdapter();

    }

    /**
     * The adapter keeps a reference to the same consignes list rather than its own copy.
     */
    public void loadRapportAdapter() {

        ConsigneListAdapter adapter = new ConsigneListAdapter(this, consignes);

        lvConsignes.setAdapter(adapter);
    }

    public void findViewsById() {

        lvConsignes = (ListView) findViewById(R.id.lvConsignes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item is handled here first, so it goes to AccueilActivity instead of through
        // Navigation.navigate.
        if (item.getItemId() == android.R.id.home) {
            goToAccueil();
            return true;
        }

        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goToAccueil();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * Passes this class's name as FROM_ACTIVITY along with the id, then finishes this screen.
     */
    public void goToConsignePreview(int consigneId) {
        Intent intent = new Intent(this, ConsignePreviewActivity.class);
        intent.putExtra("CONSIGNE", consigneId);
        intent.putExtra("FROM_ACTIVITY", "ConsigneListActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Starts the form with no CONSIGNE extra, unlike the int overload below, which passes the id
     * of the consigne to open.
     */
    public void goToConsigneForm(View view) {

        Intent intent = new Intent(this, ConsigneFormActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToConsigneForm(int id) {

        Intent intent = new Intent(this, ConsigneFormActivity.class);
        intent.putExtra("CONSIGNE", id);
        startActivity(intent);
        finish();
    }

    public void goToConsigneBroadcastList(View view) {

        Intent intent = new Intent(this, ConsigneBroadcastListActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToConsigneGarbageList(View view) {

        Intent intent = new Intent(this, ConsigneGarbageListActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToAccueil() {

        Intent intent = new Intent(this, AccueilActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Restarting the activity is how the list gets reloaded from the database, since consignes is
     * only read in onCreate.
     */
    public void refreshActivity() {
        Intent intent = new Intent(this, ConsigneListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Without a connection to the toolkit service, it opens the connection error screen and does
     * not synchronize.
     */
    public void refreshListFromTk(View view) {

        if (ConnectionDetector.getInstance().isConnectingInternetAndToolkit(this, "http://toolkit.example/services/BGPSTK?wsdl") == true) {

            final ProgressDialog dialog = ProgressDialog.show(this, "Chargement en cours", "Chargement de la liste des consignes");

            // The synchronization runs off the UI thread so the dialog stays responsive;
            // dismissing it and restarting must go back through runOnUiThread because views can
            // only be touched there.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    ToolkitManager.getInstance().synchronizeConsignesFromTk(ConsigneListActivity.this);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            refreshActivity();
                        }
                    });
                }
            }.start();
        } else {
            ConnectionDetector.getInstance().goToErrorConnexionActivity(this);
        }
    }
}
