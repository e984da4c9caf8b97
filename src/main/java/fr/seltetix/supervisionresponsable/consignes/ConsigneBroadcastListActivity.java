/*
 * Lists the consignes that the database handler returns as still to broadcast, and lets the user
 * send one to each technician phone id the handler knows. onCreate reads the list with
 * getConsignes and hands it to ConsigneBroadcastListAdapter. The adapter calls back into
 * showDialogBroadcast and goToConsignePreview, and it uses the shared dtDate field. Confirming the
 * dialog runs broadcastConsigne, which saves the consigne with its recipients and uploads it on a
 * background thread behind a progress dialog; refreshActivity then restarts the screen. Back, home
 * and the toolbar back area all go to ConsigneListActivity and finish this one.
 */
package fr.seltetix.supervisionresponsable.consignes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionresponsable.thread.ThreadUploadConsigne;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ConsigneBroadcastListActivity extends MyActivity {

    private static ConsigneBroadcastListActivity instance;
    private ArrayList<_Consigne> consignes;

    public static ConsigneBroadcastListActivity getInstance() {
        if (instance == null)
            instance = new ConsigneBroadcastListActivity();
        return instance;
    }

    /**
     * Shared with the adapter, which formats each row's entry date with it as day/month/two-digit
     * year.
     */
    public DateFormat dtDate = new SimpleDateFormat("dd/MM/yy");
    private ListView lvConsignes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consigne_broadcast_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title_activity = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title_activity.setText(getTitle());

        loadNotifToolbar(toolbar);
        //gestion du bouton retour
        LinearLayout lyt_back_main_menu = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tv_label_back = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        lyt_back_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToConsigneList();
            }
        });

        // Views must be looked up before loadRapportAdapter, which sets the adapter on
        // lvConsignes.
        findViewsById();

        // getConsignes has to run first: the adapter is built from the consignes field and reads
        // its size in getCount.
        getConsignes();
        loadRapportAdapter();
    }

    public void loadRapportAdapter() {
        ConsigneBroadcastListAdapter adapter = new ConsigneBroadcastListAdapter(this, consignes);
        lvConsignes.setAdapter(adapter);
    }

    public void findViewsById() {
        lvConsignes = (ListView) findViewById(R.id.lvConsignes);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item behaves like the back button; every other item is passed to
        // Navigation before the default handling.
        if (item.getItemId() == android.R.id.home) {
            goToConsigneList();
            return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goToConsigneList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * The consigne id travels as the CONSIGNE extra together with this screen's name. Finishing
     * removes the list from the back stack, so it is rebuilt from the database when reopened.
     */
    public void goToConsignePreview(int idConsigne) {

        Intent intent = new Intent(this, ConsignePreviewActivity.class);
        intent.putExtra("CONSIGNE", idConsigne);
        intent.putExtra("FROM_ACTIVITY", "ConsigneBroadcastListActivity");
        startActivity(intent);
        finish();
    }

    public void goToConsigneForm(View v) {
        startActivity(new Intent(this, ConsigneFormActivity.class));
        finish();
    }


    public void goToConsigneList() {
        startActivity(new Intent(this, ConsigneListActivity.class));
        finish();
    }

    /**
     * updateConsigne stores the broadcast fields on the calling thread before any network work
     * starts. The outer thread starts ThreadUploadConsigne and joins it, so the progress dialog
     * stays up until the upload ends, and it still closes if join is interrupted. Closing is
     * posted to the UI thread because the dialog belongs to it.
     */
    public void broadcastConsigne(final _Consigne consigne, final Activity activity) {
        updateConsigne(consigne);
        final AlertFragmentDialog alertdialog = new AlertFragmentDialog(activity, "Diffusion de la consigne");
        alertdialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                final ThreadUploadConsigne uploadConsigne = new ThreadUploadConsigne(ConsigneBroadcastListActivity.this, consigne);
                uploadConsigne.start();
                try {
                    uploadConsigne.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConsigneBroadcastListActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        alertdialog.close();

                    }
                });

            }
        }.start();
    }

    /**
     * Marks the consigne as type 1, stamps the broadcast time in milliseconds, and replaces its
     * phone list with one _ConsignePhone per technician phone id, then saves it. For example, ids
     * "A" and "B" give two entries that have only their phone id set; with no technicians the list
     * is empty.
     */
    public void updateConsigne(_Consigne consigne) {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        consigne.setType(1);
        consigne.setBroadcastingDate(timestamp);

        ArrayList<String> arrListToPhoneId = SQLiteDatabaseHandler.getInstance(this).getTechniciansPhoneId();
        ArrayList<_ConsignePhone> arrListConsignePhone = new ArrayList<>();
        for (String toPhoneId : arrListToPhoneId) {
            _ConsignePhone consignePhone = new _ConsignePhone();
            consignePhone.setPhoneId(toPhoneId);
            arrListConsignePhone.add(consignePhone);
        }
        consigne.setConsignePhones(arrListConsignePhone);
        SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
    }

    public void getConsignes() {
        this.consignes = SQLiteDatabaseHandler.getInstance(this).getConsignesToBroadcast();
    }

    /**
     * Opens this screen anew from the given activity, which is finished, so the list is read again
     * from the database. By then updateConsigne has already saved the broadcast fields, because it
     * runs before the upload thread starts.
     */
    public void refreshActivity(Activity activity) {
        Intent refresh = new Intent(activity, ConsigneBroadcastListActivity.class);
        activity.startActivity(refresh);
        activity.finish();
    }

    /**
     * Builds the confirmation as HTML so the title is bold; priority 2 adds the word
     * "prioritaire". API 24 and later take the flags overload of Html.fromHtml, and older levels
     * only have the one-argument form.
     */
    public void showDialogBroadcast(final _Consigne consigne, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.consigneBroadcastListActivity_dlg_title));
        String msg = "";
        if (consigne.getPriority() == 2) {
            msg = "Vous allez diffuser la consigne prioritaire" + " " + "<b>" + consigne.getTitle() + "</b>" + ".";
        } else {
            msg = "Vous allez diffuser la consigne " + "<b>" + consigne.getTitle() + "</b>" + ".";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(msg));
        }
        // Confirm starts the broadcast and at once reopens the screen through the given activity,
        // while the upload runs on its own thread.
        builder.setPositiveButton(activity.getResources().getString(R.string.consigneBroadcastListActivity_dlg_btnPos), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                broadcastConsigne(consigne, activity);
                refreshActivity(activity);
            }
        });
        // Cancel has no action, so the dialog just closes.
        builder.setNegativeButton(activity.getResources().getString(R.string.consigneBroadcastListActivity_dlg_btnNeut), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

}
