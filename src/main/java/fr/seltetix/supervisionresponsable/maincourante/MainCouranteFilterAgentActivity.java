/*
 * Lists every technician from the local database with a checkbox and keeps the chosen external
 * references in selectedTechsIds. MainCouranteFilterAgentAdapter reads that list and changes it
 * through addTechId and deleteTechId. onCreate reads the filter extras, makes sure the selection
 * list exists, builds the adapter and sets the reset button label. The OK button marks the
 * technician filter as chosen and forwards all state to MainCouranteFilterAccueilActivity. Reset
 * and select-all relaunch this same screen with the updated state instead of redrawing the list in
 * place.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.util.ArrayList;

public class MainCouranteFilterAgentActivity extends MyActivity {

    ListView lv_list_agent;
    ArrayList<_Technician> techList;
    MainCouranteFilterAgentAdapter adapter;
    private long dateStart;
    private long dateEnd;
    private String emailDest;
    private ArrayList<Integer> selectedTypeEventIds;
    private ArrayList<Integer> selectedEventFamilies;
    private boolean hasSelectedReport, hasSelectedTech, hasSelectedUser;
    private Button btn_agent_raz, btn_agent_ok;
    /**
     * Public so the adapter can test membership and edit it directly; holds technician external
     * references, not list positions.
     */
    public ArrayList<Integer> selectedTechsIds;
    public ArrayList<Integer> selectedUsersIds;
    /**
     * True when the reset button currently means "select everyone", false when it means "clear";
     * set only by changeBtnRaz.
     */
    private boolean isAllSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_courante_filter_agent);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titre = toolbar.findViewById(R.id.tvToolbarTitle);
        titre.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout llRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tv_toolbar_retour_Label = toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tv_toolbar_retour_Label.setText("Annuler");
        llRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewsById();
        // Order matters: the extras must be read before getTechList replaces a missing selection
        // with an empty list, and both must run before the adapter and changeBtnRaz call contains
        // and size on it.
        getSelectedDatas();

        getTechList();
        adapter = new MainCouranteFilterAgentAdapter(this, techList);

        lv_list_agent.setAdapter(adapter);

        btn_agent_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set here rather than on every checkbox tap, so the accueil screen sees the
                // technician filter as chosen only after confirmation.
                hasSelectedTech = true;
                goToMainCouranteFilterAccueil(selectedTechsIds);
            }
        });
        changeBtnRaz();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes back; every other item is handed to Navigation.navigate, including
        // those from the menu_deconnexion menu inflated below.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * Builds the extras from the fields, so the forwarded selection is whatever selectedTechsIds
     * holds at the moment of the call.
     */
    public void goToMainCouranteFilterAccueil(ArrayList<Integer> datas) {
        Intent intent = new Intent(this, MainCouranteFilterAccueilActivity.class);
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        
        startActivity(intent);
        finish();
    }

    private void findViewsById() {
        lv_list_agent = findViewById(R.id.lv_list_agent);
        btn_agent_ok = findViewById(R.id.btn_agent_ok);
        btn_agent_raz = findViewById(R.id.btn_agent_raz);
    }

    /**
     * The contains check keeps the list free of duplicates when a row is ticked twice.
     */
    public void addTechId(int techId) {
        if (!selectedTechsIds.contains(techId)) {
            selectedTechsIds.add(techId);
        }
    }

    /**
     * Passing the int straight to remove would pick the remove(int index) overload and drop by
     * position. Looking up the index first removes the value itself, e.g. removing reference 7
     * from [3, 7] removes index 1.
     */
    public void deleteTechId(int techId) {
        if (selectedTechsIds.contains(techId)){
            int index = selectedTechsIds.indexOf(techId);

            selectedTechsIds.remove(index);
        }
    }

    /**
     * The relaunch sends this null through the extras, and the new screen's getTechList replaces
     * it with an empty list.
     */
    public void deleteAllSelectedTechsIds() {
        selectedTechsIds = null;
    }

    /**
     * Extras are read until the first failure, for example when there are no extras; the rest keep
     * their defaults and the error is ignored.
     */
    public void getSelectedDatas(){
        try {
            Intent intent = getIntent();
            selectedTechsIds = getIntent().getExtras().getIntegerArrayList("technician");
            selectedUsersIds = getIntent().getExtras().getIntegerArrayList("user");
            selectedTypeEventIds = getIntent().getExtras().getIntegerArrayList("type_event");
            selectedEventFamilies = getIntent().getExtras().getIntegerArrayList("event_family");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");
            emailDest = intent.getExtras().getString("EMAIL_DEST");
            hasSelectedTech = intent.getExtras().getBoolean("HAS_SELECTED_TECH");
            hasSelectedUser = intent.getExtras().getBoolean("HAS_SELECTED_USER");
            hasSelectedReport = intent.getExtras().getBoolean("HAS_SELECTED_REPORT");
        } catch (Exception e) {
            //we do nothing.
        }
    }


    /**
     * A first visit arrives without a "technician" extra, so an empty list is created here; the
     * technicians come from the local database each time the screen starts.
     */
    public void getTechList() {
        if (selectedTechsIds == null) {
            selectedTechsIds = new ArrayList<>();
        }
        techList = SQLiteDatabaseHandler.getInstance(this).getAllTechnicians();
    }

    /**
     * The button's meaning was fixed by changeBtnRaz when the screen opened. Either way the screen
     * is then relaunched so the checkboxes reflect the new selection.
     */
    public void clickOnBtnRaz(View view) {
        if (isAllSelected) {
            selectAllUsers();
        }else {
            deleteAllSelectedTechsIds();
        }
        refreshActivityToRaz();
    }

    /**
     * The second check runs last and wins. Example with 5 technicians: 0 selected gives "tout"
     * with isAllSelected true, and 2 or 5 selected give "raz" with it false.
     */
    public void changeBtnRaz() {
        if(selectedTechsIds.size() <= techList.size()){
            btn_agent_raz.setText("raz");
            btn_agent_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
            isAllSelected = false;
        }
        if (selectedTechsIds.size() == 0) {
            btn_agent_raz.setText("tout");
            btn_agent_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
            isAllSelected = true;
        }
    }

    /**
     * Relaunches this activity with the current state and finishes the old one, so the list and
     * button are rebuilt from the updated extras and the back stack gains no extra copy.
     */
    public void refreshActivityToRaz() {
        Intent intent = new Intent(this, MainCouranteFilterAgentActivity.class);
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        startActivity(intent);
        finish();
    }

    /**
     * Adds each technician's external reference not already present, so a partial selection is
     * completed without duplicates.
     */
    public void selectAllUsers() {
        for (_Technician tech : techList) {
            if (!selectedTechsIds.contains(tech.getExternRef())) {
                selectedTechsIds.add(tech.getExternRef());
            }
        }
    }
}
