/*
 * Hub screen for creating or editing a tour. It loads the tour named by the "tour" extra, or
 * creates a new one owned by the logged-in user and inserts it at once. It then shows the tour's
 * title, description, period and owner. Each field opens a child screen that receives the tour
 * code, and the date screen writes the chosen period back under that code. The validate button is
 * armed only when the tour has a name and a period and its stored key differs from
 * getKeyMD5ForCheckUPdate; validating sends the tour on a background thread and opens the tour
 * list. Going back deletes a tour still missing a name or period.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.Calendar;

public class PlTourFormAccueilActivity extends MyActivity {

    private String tagMonitor = "PlTourFormAccueil";

    private TextViewSpBold tv_title_tour;
    private TextViewSpBold tv_description_tour;
    private TextViewSpBold tv_periode_tour;
    private TextViewSpBold tv_user;
    private TextViewSpBold tv_prestation_form_list_mode;

    private String codeTour;

    /**
     * Filled by checkIfTourHasToBeUpdated for an existing tour; a newly created tour is stored
     * with whatever this holds at that moment, before any check has run.
     */
    String newKeyMD5 = "";

    private ImageView img_valid_tour;
    private ImageView img_prestation_list_mode;

    /**
     * Passed both as the request code and as the REQUEST_CODE extra; the title launch (10) and the
     * description launch (20) open the same PlTourFormDescriptionActivity and differ only in this
     * value.
     */
    public static int requestCodeTourTitle = 10;
    public static int requestCodeTourDescription = 20;

    private _Tour tour;

    private boolean isModifMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_tour_form_accueil);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("");

        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);

        tvToolbarLabelRetour.setText("Retour");

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Extras may be absent: with none at all the exception is swallowed and codeTour stays
        // null, which getTour treats as creating a new tour, and a missing IS_MODIF_MODE reads as
        // false.
        try {
            Intent intent = getIntent();
            codeTour = intent.getExtras().getString("tour");
            isModifMode = intent.getExtras().getBoolean("IS_MODIF_MODE");
        } catch (Exception e) {
        }

        // Views must be bound before getTour, because for an existing tour it runs
        // checkIfTourHasToBeUpdated, which recolours the title and period views and arms
        // img_valid_tour.
        findViewsById();
        getTour();
        getCodeTour();
        showDatas();
        showModifModeView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The tour counts as complete with a non-empty name and both timestamps above zero;
        // otherwise its row is deleted before the list opens, whether it was just created or
        // loaded.
        if(!tour.getName().equals("") && tour.getDtStart() > 0 && tour.getDtEnd() > 0) {
            goToTourList();
        } else {
            SQLiteDatabaseHandler.getInstance(this).deleteTour(tour);
            goToTourList();
        }
    }

    public void getTour() {

        // A missing or empty code means creation: a fresh code is generated, the tour is assigned
        // to the logged-in user's extern ref and inserted immediately, so the child screens can
        // load it by that code.
        if (codeTour == null || codeTour.equals("")) {

            tour = new _Tour();

            codeTour = getCodeTour();

            _User user = ToolkitManager.getInstance().getUser();

            tour.setUser(user.getExternRef());

            tour.setCode(codeTour);
            tour.setKeyMd5(newKeyMD5);

            SQLiteDatabaseHandler.getInstance(this).addTour(tour);

        } else {

            // Existing tour: loaded by code, then checked to decide whether the validate button is
            // offered.
            tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(codeTour);
            checkIfTourHasToBeUpdated();
        }
    }

    private void findViewsById() {
        tv_title_tour = findViewById(R.id.tv_title_tour);
        tv_description_tour = findViewById(R.id.tv_description_tour);

        tv_user = findViewById(R.id.tv_user);

        tv_prestation_form_list_mode = findViewById(R.id.tv_prestation_form_list_mode);

        tv_periode_tour = findViewById(R.id.tv_periode_tour);

        img_valid_tour = findViewById(R.id.img_valid_tour);

        img_prestation_list_mode = findViewById(R.id.img_prestation_list_mode);
    }

    public void goToTourTitle(View v) {

        Intent intent = new Intent(this, PlTourFormDescriptionActivity.class);
        intent.putExtra("tour", codeTour);
        intent.putExtra("IS_MODIF_MODE", isModifMode);
        intent.putExtra("REQUEST_CODE", requestCodeTourTitle);
        startActivityForResult(intent, requestCodeTourTitle);
    }

    public void goToTourDescription(View v) {

        Intent intent = new Intent(this, PlTourFormDescriptionActivity.class);
        intent.putExtra("IS_MODIF_MODE", isModifMode);
        intent.putExtra("tour", codeTour);
        intent.putExtra("REQUEST_CODE", requestCodeTourDescription);
        startActivityForResult(intent, requestCodeTourDescription);
    }

    public void goToTourPeriode(View v) {

        Intent intent = new Intent(this, PlTourFormDateActivity.class);
        intent.putExtra("IS_MODIF_MODE", isModifMode);
        intent.putExtra("tour", codeTour);
        startActivity(intent);
    }

    public void goToTourList() {

        Intent intent = new Intent(this, PlTourListConsultActivity.class);
        intent.putExtra("IS_MODIF_MODE", isModifMode);
        startActivity(intent);
    }

    public void showDatas() {

        showUser();

        if(tour != null) {
            showTitleTour();
            showDescriptionTour();
            showPeriodeTour();
        }
    }

    public void showTitleTour() {

        if (tour.getName() != null && !tour.getName().equals("")) {

            // Names are shortened through Utils.displayShortString with a limit of 35; a null or
            // empty name leaves the layout's default text.
            String tourTitle = Utils.displayShortString(tour.getName(), 35);
            tv_title_tour.setText(tourTitle);
        }
    }

    public void showDescriptionTour() {
        if (tour.getDescription() != null &&  !tour.getDescription().equals("") ) {

            String description = Utils.displayShortString(tour.getDescription(), 35);
            tv_description_tour.setText(description);
        }
    }

    public void showPeriodeTour() {

        // The period is shown only when the end is strictly after the start, a stricter test than
        // tourHasAllDatas, which only needs both values above zero.
        if (tour.getDtStart() > 0 && tour.getDtEnd() > tour.getDtStart()) {

            String txtPeriode = "Du " + SupervisionData.dtDate.format(tour.getDtStart())
                    + " au " + SupervisionData.dtDate.format(tour.getDtEnd());

            tv_periode_tour.setText(txtPeriode);
        }
    }

    public void showUser() {

        String lastName = "";

        // An owner ref above zero is looked up in the local database, otherwise the logged-in user
        // is shown. Either way the last name is displayed unless it is empty or "-", in which case
        // the login is used; both are shortened to 40.
        if(tour.getUser() > 0) {

            _User user =  SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(tour.getUser());

            if(user != null) {

                lastName = Utils.displayShortString(user.getLastName(), 40);
                String login = Utils.displayShortString(user.getLogin(), 40);

                if (!(user.getLastName().equals(""))) {

                    if(!user.getLastName().equals("-"))
                    tv_user.setText(lastName);
                    else
                        tv_user.setText(login);

                } else {
                    tv_user.setText(login);
                }

            }

        } else {

            _User user = ToolkitManager.getInstance().getUser();
            if(user != null) {

                lastName = Utils.displayShortString(user.getLastName(), 40);
                String login = Utils.displayShortString(user.getLogin(), 40);

                if (!(user.getLastName().equals(""))) {

                    if(!user.getLastName().equals("-"))
                        tv_user.setText(lastName);
                    else
                        tv_user.setText(login);

                } else {
                    tv_user.setText(login);
                }

            }

        }
    }

    public void saveTour() {

        // The send is started on a background thread and not awaited, so the list opens
        // immediately.
        sendTourToTk(tour);
        goToTourList();
    }


    private String getCodeTour() {

        // The code is the MD5 hash of the current time in milliseconds written as decimal text, so
        // codes made in different milliseconds differ.
        String keyMD5 = Utils.MD5Hashing("" + Calendar.getInstance().getTimeInMillis());

        return keyMD5;
    }

    public boolean tourHasAllDatas() {

        boolean tourHasName = false;
        boolean tourHasPeriod = false;

        // Besides returning the answer, each satisfied field is recoloured dark blue, so this
        // needs findViewsById to have run.
        if(tour.getName() != null && !tour.getName().equals("")) {
            tourHasName = true;
            tv_title_tour.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        }

        // Only checks that both timestamps are positive; their order is not checked here.
        if(tour.getDtStart() > 0 && tour.getDtEnd() > 0) {
            tourHasPeriod = true;
            tv_periode_tour.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        }

        if(tourHasName && tourHasPeriod)
            return true;
        else
            return false;
    }

    public void sendTourToTk(final _Tour tour) {

        // The outer thread's only work is to start ThreadAddTourToTk with this activity and the
        // tour, so the caller returns at once.
        new Thread() {
            @Override
            public void run() {
                super.run();
                (new ThreadAddTourToTk(PlTourFormAccueilActivity.this, tour)).start();
            }
        }.start();
    }

    public void checkIfTourHasToBeUpdated() {

        if(tourHasAllDatas()) {

            newKeyMD5 = tour.getKeyMD5ForCheckUPdate();

            // A mismatch between the stored key and the one just returned is what styles, enables
            // and wires the validate button to saveTour; when they match, the button keeps its
            // layout state.
            if (!tour.getKeyMd5().equals(newKeyMD5)) {

                img_valid_tour.setBackgroundResource(R.drawable.style_btn_greendark);
                img_valid_tour.setEnabled(true);
                img_valid_tour.setClickable(true);
                img_valid_tour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        saveTour();
                    }
                });
            }

        }
    }

    public void showModifModeView(){
        // Only swaps the mode icon and label; outside modification mode the layout defaults stay.
        if(isModifMode) {
            img_prestation_list_mode.setImageResource(R.drawable.ic_svg_presta_modif_blue);
            tv_prestation_form_list_mode.setText("modification\nde prestation");
        }
    }
}
