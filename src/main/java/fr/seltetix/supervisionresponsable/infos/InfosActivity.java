/*
 * Shows a read-only list of label/value pairs about the app and device: version, logged-in alias,
 * fleet account, boot time and three polling periods read from Settings. onCreate sets up the
 * toolbar and its back area, binds the ListView, then loadDatas builds the entries in a fixed
 * order and hands them to InfosAdapter. findViewsById has to run before loadDatas, because
 * loadDatas sets the adapter on lvInfos.
 */
package fr.seltetix.supervisionresponsable.infos;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Settings;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class InfosActivity extends MyActivity {

    // DATA
    private ToolkitManager tk = ToolkitManager.getInstance();
    /**
     * Pattern is day/month/year, then a quoted literal dash, then 24-hour hours and minutes. It is
     * used only for the boot time row.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy '-' HH:mm");

    // UI
    private ListView lvInfos;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // OVERRIDE METHODS
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos);

        // prefs
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String phoneImei = prefs.getString("phoneDevice", null);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout layoutRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        layoutRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the toolbar's back area goes through the same path as the system back
                // key.
                onBackPressed();
            }
        });

        // Order matters: lvInfos must be bound before loadDatas calls setAdapter on it, or that
        // call dereferences null.
        findViewsById();
        loadDatas();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // METHODS
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    // find Views by Id methods
    private void findViewsById() {
        lvInfos = (ListView) findViewById(R.id.lvInfos);
    }

    /**
     * The Settings durations are milliseconds and are converted by integer division, so fractions
     * are dropped: 30000 gives "30s", 90000 gives "1m" and 86400000 gives "24h". The boot instant
     * is wall-clock now minus elapsedRealtime, which counts milliseconds since boot including deep
     * sleep, so the difference is the moment the device started.
     */
    private void loadDatas(){
        // user connected
        String user = tk.getLoginAlias();

        // user fleet
        _User userFleet = tk.getUser();

        // boot time
        long webBootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();

        // frequence rafraichissement des signalements
        String rafraichissementSignalements = String.valueOf(Settings.frequencySignalements/1000) + "s";

        // frequence controle prestation
        String frequenceControlePrestations = String.valueOf(Settings.frequencyCheckPrestationResponsable/60000) + "m";

        // periode journal des signalements
        String periodeJournalSignalements = String.valueOf(Settings.journalSignalementDuration/3600000L) + "h";

        InfosEntry app = new InfosEntry("Version", Utils.getAppVersion());
        InfosEntry loginSpmc = new InfosEntry("Login", user);
        // When there is no fleet user, the row shows a fixed placeholder instead of dereferencing
        // null.
        InfosEntry loginFleet = new InfosEntry("Compte de flotte", (userFleet!=null)?userFleet.getLogin():"Aucun compte");
        InfosEntry bootTime = new InfosEntry("Date de démarrage de l'appareil", sdf.format(new Date(webBootTime)));
        InfosEntry signalements = new InfosEntry("Rafraîchissement des signalements", rafraichissementSignalements);
        InfosEntry journal = new InfosEntry("Période du journal de signalements", periodeJournalSignalements);
        InfosEntry controlePrestations = new InfosEntry("Contrôle des prestations", frequenceControlePrestations);

        // Insertion order is the on-screen order, because the adapter maps each list position
        // straight to a Vector index.
        Vector<InfosEntry> listData = new Vector<>();
        listData.add(app);
        listData.add(loginSpmc);
        listData.add(loginFleet);
        listData.add(bootTime);
        listData.add(signalements);
        listData.add(journal);
        listData.add(controlePrestations);

        InfosAdapter adapter = new InfosAdapter(this, listData);
        lvInfos.setAdapter(adapter);
    }
}
