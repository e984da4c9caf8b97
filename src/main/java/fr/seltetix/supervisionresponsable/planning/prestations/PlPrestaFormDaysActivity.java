/*
 * Lets the user pick the weekdays of a service from a seven-row checkbox list and writes the
 * result back to the shared form state held in static fields of PlPrestaFormAccueilActivity. On
 * creation it reads intent extras into those fields and loads the matching _DetailPrestation. It
 * then turns the stored day-code string into seven per-day flags. The adapter asks
 * checkDaysAlreadySelected to pre-check rows from those flags and reports taps through addDaysNum
 * and deleteDayNum, which keep selectedDays as row positions. Validation converts positions back
 * to the code string, saves the record if it changed, and returns to the form.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlPrestaFormDaysActivity extends MyActivity {

    //Variables
    public ArrayList<Integer> selectedDays;
    public boolean selectedMonday = false;
    public boolean selectedTuesday = false;
    public boolean selectedWednesday = false;
    public boolean selectedThursday = false;
    public boolean selectedFriday = false;
    public boolean selectedSaturday = false;
    public boolean selectedSunday = false;
    //Ressources
    private _DetailPrestation detailPrestation;
    private ListView lv_list_days;
    private String tagMonitor = "PlPrestaFilterDaysAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_presta_form_days);

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_toolbar_title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv_toolbar_title.setText("");
        loadNotifToolbar(toolbar);
        LinearLayout lyt_toolbar_retour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tv_toolbar_label_retour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tv_toolbar_label_retour.setText("Annuler");
        lyt_toolbar_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Order matters: getDatasToParse fills the shared static fields that getSelectedPrestation
        // and getSelectedDays read, and the day flags must be set before the adapter builds any
        // row.
        findViewsById();
        getDatasToParse();
        getSelectedPrestation();
        getSelectedDays();

        // Row position doubles as the day index used by checkDaysAlreadySelected and
        // getListDaysOfPrestation, where 0 is Monday and 6 is Sunday.
        String[] weekday = getResources().getStringArray(R.array.listview_week);

        PlPrestaFormDaysAdapter daysadapter = new PlPrestaFormDaysAdapter(this, weekday);
        lv_list_days.setAdapter(daysadapter);
        // Created empty; the ListView builds its rows on layout after onCreate returns, and each
        // row refills this list through checkDaysAlreadySelected, so saved days end up here
        // without any tap.
        selectedDays = new ArrayList();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes back; any other item is handed to Navigation.navigate, and the
        // superclass result is returned in both cases.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back and the cancel link only close this screen, so nothing is saved and no form screen
        // is restarted.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    //Action
    public void goToPlPrestationForm() {
        // The form screen is started with the shared state packed into extras, and this screen
        // finishes so it does not stay on the back stack.
        Intent intent = new Intent(this, PlPrestaFormAccueilActivity.class);
        PlPrestaFormAccueilActivity.getDatasToPutExtra(intent);
        startActivity(intent);
        finish();
    }

    private void findViewsById() {

        lv_list_days = (ListView) findViewById(R.id.lv_list_days);

    }

    // add the day selected in the list
    public void addDaysNum(int pos) {
        if (!selectedDays.contains(pos)) {
            selectedDays.add(pos);
        }
    }

    // delete the day selected in the list
    public void deleteDayNum(int pos) {
        // The index is looked up first because remove called with an int removes by index, not by
        // value.
        if (selectedDays.contains(pos)) {
            int key = selectedDays.indexOf(pos);
            selectedDays.remove(key);
        }
    }

    // get the lsit of day without 0 ( 0 = monday, 6= sunday)
    public String getListDaysOfPrestation() {
        // Example: positions [6, 0, 2] map to codes [1, 2, 4], then sort and join to "1,2,4"; an
        // empty selection gives an empty string.
        String listygEnd = "";
        ArrayList<Integer> selectedDaysModified = new ArrayList();
        // Positions 0 to 5 become codes 2 to 7, and position 6 (Sunday) becomes code 1, so Sunday
        // sorts first.
        for (int h = 0; h < selectedDays.size(); h++) {
            if (selectedDays.get(h) == 0) {
                selectedDaysModified.add(2);
            }
            if (selectedDays.get(h) == 1) {
                selectedDaysModified.add(3);
            }
            if (selectedDays.get(h) == 2) {
                selectedDaysModified.add(4);
            }
            if (selectedDays.get(h) == 3) {
                selectedDaysModified.add(5);
            }
            if (selectedDays.get(h) == 4) {
                selectedDaysModified.add(6);
            }
            if (selectedDays.get(h) == 5) {
                selectedDaysModified.add(7);
            }
            if (selectedDays.get(h) == 6) {
                selectedDaysModified.add(1);
            }
        }
        // Sorting makes the output independent of tap order, so a plain string comparison can
        // detect a change.
        Collections.sort(selectedDaysModified);
        for (int i = 0; i < selectedDaysModified.size(); i++) {
            String temp = selectedDaysModified.get(i).toString();
            listygEnd += temp;

            if (i < selectedDaysModified.size() - 1) {
                listygEnd += ",";
            }
        }
        return listygEnd;
    }

    // get the new list And Go To ...
    public void validListDaysOfPrestation(View v) {
        String listDays = getListDaysOfPrestation();
        // A null stored value never equals the new string, so it counts as a change; only a change
        // flags the record for sending and saves it.
        if (!listDays.equals(PlPrestaFormAccueilActivity.presta_daysOfWeek)) {
            PlPrestaFormAccueilActivity.presta_daysOfWeek = listDays;
            detailPrestation.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(this).updateDetailPrestation(detailPrestation);
        }
        goToPlPrestationForm();
    }

    public void getDatasToParse() {
        // Any exception while reading extras is swallowed, leaving the shared fields as they were.
        try {
            PlPrestaFormAccueilActivity.getDatasToGetExtras(getIntent());
        } catch (Exception e) {
        }
    }

    public void getSelectedPrestation() {
        // Only a positive id loads a record; otherwise detailPrestation stays null.
        if (PlPrestaFormAccueilActivity.presta_detailPrestationId > 0) {
            this.detailPrestation = SQLiteDatabaseHandler.getInstance(this).getDetailPrestationById(PlPrestaFormAccueilActivity.presta_detailPrestationId);
        }
    }

    // get the days and adding them to the checkbox , ie the selected days for the Prestation
    public void getSelectedDays() {
        // Inverse of getListDaysOfPrestation: "1,3" sets selectedSunday and selectedTuesday. Null,
        // empty and unknown tokens set nothing, and tokens must match exactly, so a space after a
        // comma is not matched.
        if (PlPrestaFormAccueilActivity.presta_daysOfWeek != null) {
            if (!PlPrestaFormAccueilActivity.presta_daysOfWeek.equals("")) {
                String listDays = PlPrestaFormAccueilActivity.presta_daysOfWeek;
                List<String> listeChiffres = new ArrayList(Arrays.asList(listDays.split(",")));
                for (int i = 0; i < listeChiffres.size(); i++) {
                    if (listeChiffres.get(i).equals("2")) {
                        selectedMonday = true;
                    } else if (listeChiffres.get(i).equals("3")) {
                        selectedTuesday = true;
                    } else if (listeChiffres.get(i).equals("4")) {
                        selectedWednesday = true;
                    } else if (listeChiffres.get(i).equals("5")) {
                        selectedThursday = true;
                    } else if (listeChiffres.get(i).equals("6")) {
                        selectedFriday = true;
                    } else if (listeChiffres.get(i).equals("7")) {
                        selectedSaturday = true;
                    } else if (listeChiffres.get(i).equals("1")) {
                        selectedSunday = true;
                    }
                }
            }
        }
    }

    public void checkDaysAlreadySelected(int position, CheckBox currentCb) {
        // Called for each row the adapter builds, and at most one branch matches since each tests
        // a distinct position; rebuilding a row adds nothing new because addDaysNum ignores
        // duplicates.
        if (selectedMonday && (position == 0)) {
            currentCb.setChecked(true);
            addDaysNum(0);
        } else {
            if (selectedTuesday && (position == 1)) {
                currentCb.setChecked(true);
                addDaysNum(1);
            } else {
                if (selectedWednesday && (position == 2)) {
                    currentCb.setChecked(true);
                    addDaysNum(2);
                } else {
                    if (selectedThursday && (position == 3)) {
                        currentCb.setChecked(true);
                        addDaysNum(3);
                    } else {
                        if (selectedFriday && (position == 4)) {
                            currentCb.setChecked(true);
                            addDaysNum(4);
                        } else {
                            if (selectedSaturday && (position == 5)) {
                                currentCb.setChecked(true);
                                addDaysNum(5);
                            } else {
                                if (selectedSunday && (position == 6)) {
                                    currentCb.setChecked(true);
                                    addDaysNum(6);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
