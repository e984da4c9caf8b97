/*
 * Shows the list of agent locations with a count message, and opens a location's detail screen
 * when its row is tapped. onCreate sets up the toolbar and views, starts loadData, and shows the
 * agent's name read from SQLiteDatabaseHandler. loadData runs ToolkitManager.getLocations on a
 * background thread while a progress dialog is shown. It then calls displayLocation on the UI
 * thread, which reads the locations from the local database and binds them to a
 * ListLocationAdapter. refresh restarts the screen when the connectivity check passes and
 * otherwise opens the connection error screen.
 */
package fr.seltetix.supervisionresponsable;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Location;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListLocationActivity extends MyActivity {

    /**
     * Extra key that carries the tapped location's id to DetailLocationActivity.
     */
    public static final String LOCATION_ID_KEY = "locationIdKey";

    private ListView lvDevices;
    private TextView tv_msg_countDevice;
    private TextView tv_name_superviseur;

    /**
     * The quoted ' à ' is printed as literal text between the date and the time.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy' à 'HH:mm");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_device);

        // permet d'utiliser la toolbar version2
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        TextView tvToolbarTitle = (TextView) myToolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());

        loadNotifToolbar(myToolbar);

        LinearLayout lytRetour = (LinearLayout) myToolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        loadData();

        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        _Technician _agent = db.getAgent();
        // This runs on the UI thread while the background load is still going.
        tv_name_superviseur.setText(_agent.getFirstname() + " " + _agent.getName());
    }


    private void loadData() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Chargement en cours", "Chargement de la liste des agents");
        Thread thread = new Thread() {
            public void run() {
                super.run();

                // The toolkit call runs off the UI thread and its return value is not used here.
                // displayLocation reads the database only after this call returns.
                ToolkitManager.getInstance().getLocations();

                // The list and the text views may only be changed on the UI thread, so the display
                // is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayLocation();
                        progressDialog.dismiss();
                    }
                });
            }
        };
        thread.start();
    }

    private void findViewsById() {
        lvDevices = (ListView) findViewById(R.id.lvDevices);
        tv_msg_countDevice = (TextView) findViewById(R.id.tv_msg_countDevice);
        tv_name_superviseur = (TextView) findViewById(R.id.tv_name_superviseur);
    }

    private void displayLocation() {
        List<_Location> locations = SQLiteDatabaseHandler.getInstance(this).getLocations();
        // A null result leaves the count message and the list as they are, but the dialog is still
        // dismissed.
        if (locations != null) {
            for (_Location tmp : locations) {
            }

            String msg = getResources().getString(R.string.nb_agent);
            // replaceAll treats its first argument as a regex, and these placeholders contain no
            // special characters. With 3 locations the message gets "3" and "s"; with 1 or 0 it
            // gets no "s".
            msg = msg.replaceAll("%AGENT-SERVICE%", String.valueOf(locations.size()));
            msg = msg.replaceAll("%S%", (locations.size() > 1 ? "s" : ""));
            msg = msg.replaceAll("%DATE%", sdfDate.format(new Date()));

            tv_msg_countDevice.setText(msg);

            ListLocationAdapter adp = new ListLocationAdapter(this, android.R.layout.simple_spinner_item, locations);
            lvDevices.setAdapter(adp);

            lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returns the adapter's getItem, which is the location at this row.
                    _Location location = (_Location) parent.getItemAtPosition(position);
                    goToDetailActivity(location);
                }
            });

        }
    }

    private void goToDetailActivity(_Location location) {
        Intent i = new Intent(this, DetailLocationActivity.class);
        i.putExtra(LOCATION_ID_KEY, location.getId());
        startActivity(i);
    }

    /**
     * Starting a new instance and finishing this one reloads everything from onCreate.
     */
    public void refresh(View view) {
        ConnectionDetector cd = ConnectionDetector.getInstance();
        if (cd.isConnectingInternetAndToolkit(this, "http://balisegps.example/services/BGPSTK?wsdl")) {
            startActivity(new Intent(this, ListLocationActivity.class));
            this.finish();
        } else {
            cd.goToErrorConnexionActivity(this);
        }

    }
}
