/*
 * Lets the user pick an event type (a "post") for a prestation detail that is being edited, from
 * types read from the local SQLite database. onCreate reads the launch extras through
 * PlPrestaFormAccueilActivity's static helpers, loads the current detail and the post types, and
 * shows them in a list through PlPrestaFormTypePostAdapter. A tapped row stores its extern ref in
 * the static PlPrestaFormAccueilActivity.presta_typeEvent and calls goToPlPrestationForm. That
 * method flags the detail for sending, saves it, reopens the form with the same extras and closes
 * this screen.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.util.ArrayList;

public class PlPrestaFormTypePostActivity extends MyActivity {

    /**
     * Set in onCreate only when PlPrestaFormAccueilActivity.presta_detailPrestationId is positive;
     * goToPlPrestationForm uses it.
     */
    public _DetailPrestation detailPrestation;
    PlPrestaFormTypePostAdapter adapter;
    private String tagMonitor = "PlPrestaFormTypePostAct";
    ListView lv_list_post;

    private ArrayList<_TypeEvent> typePostsList;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_presta_form_type_post);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        // The title is left blank; only the back label below carries text.
        title.setText("");

        loadNotifToolbar(toolbar);

        LinearLayout ll = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tv = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tv.setText("Annuler");
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        // Extras are parsed before presta_detailPrestationId is read below.
        getDatasToParse();

        if (PlPrestaFormAccueilActivity.presta_detailPrestationId > 0){
            detailPrestation = SQLiteDatabaseHandler.getInstance(this).getDetailPrestationById(PlPrestaFormAccueilActivity.presta_detailPrestationId);
        }

        typePostsList = SQLiteDatabaseHandler.getInstance(this).getTypeEventPosts();


        // The adapter receives this activity so that its row clicks can call goToPlPrestationForm.
        adapter = new PlPrestaFormTypePostAdapter(PlPrestaFormTypePostActivity.this, typePostsList);
        lv_list_post.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        } else {
            // Any menu item other than home is handled by the shared Navigation helper.
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        // Closes this screen without starting another one or saving, so the "Annuler" label simply
        // drops the choice.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    private void findViewsById(){

        lv_list_post = (ListView) findViewById(R.id.lv_list_post);


    }


    /**
     * Rebuilds the intent for the form screen from PlPrestaFormAccueilActivity's static fields,
     * marks the loaded detail with isToSend = 1 and saves it before starting the form. This
     * activity then finishes so it is not left on the back stack.
     */
    public void goToPlPrestationForm(){
        Intent in = new Intent(this, PlPrestaFormAccueilActivity.class);
        PlPrestaFormAccueilActivity.getDatasToPutExtra(in);
        detailPrestation.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(null).updateDetailPrestation(detailPrestation);
        startActivity(in);
        finish();
    }


    /**
     * Any exception raised while reading the launching intent's extras is caught and ignored, so
     * the screen still opens.
     */
    public void getDatasToParse(){
        try{


            PlPrestaFormAccueilActivity.getDatasToGetExtras(getIntent());

        }catch(Exception e){

        }
    }



}
