/*
 * Shows the event families stored in the local database as a checklist and keeps two id lists in
 * step with it: the checked family ids and the type-event references of those families. The
 * adapter calls the add and delete methods as rows are ticked, and each change is also written to
 * the database as the family's selected flag. The "tout"/"RAZ" button selects or clears everything
 * and then restarts this activity with the new lists. The OK button forwards the full filter state
 * to the filter home screen. Extras this screen does not edit are read in onCreate and passed
 * through unchanged.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventFamily;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.util.ArrayList;

public class MainCouranteFilterReportActivity extends MyActivity {

    ListView lv_list_reports;

    private Button btn_report_ok;
    private Button btn_report_raz;

    ArrayList<_EventFamily> eventFamilyList;

    MainCouranteFilterReportAdapter adapter;

    public ArrayList<Integer> selectedTechsIds;
    public ArrayList<Integer> selectedUsersIds;
    public ArrayList<Integer> selectedTypeEventIds;
    public ArrayList<Integer> selectedEventFamilies;

    public boolean isChecked;

    /**
     * Decides whether the "tout"/"RAZ" button clears or selects. It is true when changeBtnRaz
     * finds as many selected ids as families, or after selectAllReports.
     */
    private boolean isAllSelected;

    private long dateStart;
    private long dateEnd;
    private String emailDest;
    private boolean hasSelectedTech;
    private boolean hasSelectedUser;
    private boolean hasSelectedReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_courante_filter_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);

        toolbar_title.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout layout = (LinearLayout) toolbar.findViewById(R.id.lytRetour);

        TextView tv_back = (TextView)toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tv_back.setText("Annuler");

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        findViewsById();

        // A failure while reading extras, for instance a launch with no extras, is swallowed.
        // Fields assigned before the failure keep their values and the rest stay at their
        // defaults.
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

        }catch (Exception e){

        }

        // Null lists come from a launch without them, or from a restart after
        // deleteAllSelectedReportsIds. Replacing them with empty lists lets the add and delete
        // methods and changeBtnRaz call contains and size without null checks.
        if(selectedTypeEventIds==null){
            selectedTypeEventIds= new ArrayList<>();
        }
        if(selectedEventFamilies==null){
            selectedEventFamilies= new ArrayList<>();
        }


        // The adapter gets this same list object, so selection flags set here and in the adapter
        // act on the same _EventFamily instances.
        eventFamilyList= SQLiteDatabaseHandler.getInstance(this).getEventsFamilyList();

        adapter = new MainCouranteFilterReportAdapter(this, eventFamilyList);
        lv_list_reports.setAdapter(adapter);

        // Must run after eventFamilyList is loaded and both lists are non-null, since it iterates
        // the families and reads the id count.
        changeBtnRaz();

        btn_report_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the OK button marks the report filter as chosen; Cancel and back finish
                // without forwarding anything.
                hasSelectedReport = true;
                goToMainCouranteFilterAccueil();
            }
        });
    }

    /**
     * Home goes back and any other item is passed to Navigation.navigate; the super result is
     * returned in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

        } else {

            Navigation.navigate(item, MainCouranteFilterReportActivity.this);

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
     * Forwards every selection extra to the filter home screen and finishes, so this screen does
     * not stay behind it.
     */
    public void goToMainCouranteFilterAccueil(){
        Intent intent = new Intent(MainCouranteFilterReportActivity.this, MainCouranteFilterAccueilActivity.class);
        // sending data of selection
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);


        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST",emailDest);
        intent.putExtra("HAS_SELECTED_TECH",hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER",hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT",hasSelectedReport);


        startActivity(intent);

        finish();

    }


    private void findViewsById(){
        lv_list_reports = (ListView) findViewById(R.id.lv_list_reports);

        btn_report_ok= (Button) findViewById(R.id.btn_report_ok);
        btn_report_raz= (Button) findViewById(R.id.btn_report_raz);

    }

    /**
     * Adds the reference only once and ignores duplicates, so this path never stores the same
     * reference twice.
     */
    public void addTypeEventRef(int typeEventRefId){
        if(!selectedTypeEventIds.contains(typeEventRefId)){
            selectedTypeEventIds.add(typeEventRefId);
        }
    }

    public void addEventFamilyId(int eventFamilyId){
        if(!selectedEventFamilies.contains(eventFamilyId)){
            selectedEventFamilies.add(eventFamilyId);
        }
    }

    /**
     * The index is looked up first because remove(int) on a list of Integer removes by position.
     * Passing the id directly would remove, for example, the element at index 202 rather than the
     * value 202.
     */
    public void deleteEventFamilyId(int eventFamilyId){
        if(selectedEventFamilies.contains(eventFamilyId)) {
            int indexToRemove=selectedEventFamilies.indexOf(eventFamilyId);
            selectedEventFamilies.remove(indexToRemove);

        }
    }

    /**
     * Removing any one reference clears the selected flag on every family, in memory and in the
     * database, not only on the family the reference belongs to. The same index lookup as in
     * deleteEventFamilyId avoids removal by position.
     */
    public void deleteTypeEventRef(int type_event_ref){

        if(selectedTypeEventIds.contains(type_event_ref)) {
            int indexToRemove = selectedTypeEventIds.indexOf(type_event_ref);
            selectedTypeEventIds.remove(indexToRemove);

            if (eventFamilyList != null && eventFamilyList.size() > 0) {
                for (_EventFamily eventFamily : eventFamilyList) {
                    eventFamily.setSelected(false);
                    SQLiteDatabaseHandler.getInstance(this).updateEventfamily(eventFamily);
                }
            }

        }
    }

    /**
     * Unselects every family in the database and sets both lists to null. The restart in
     * refreshActivityToRaz then passes null extras, which onCreate turns back into empty lists.
     */
    public void deleteAllSelectedReportsIds(){

        for (_EventFamily eventFamily : eventFamilyList) {
            eventFamily.setSelected(false);
            SQLiteDatabaseHandler.getInstance(this).updateEventfamily(eventFamily);
        }
        selectedTypeEventIds = null;
        selectedEventFamilies = null;
    }

    /**
     * Picks the row icon from the family type code. Types without a case leave the ImageView
     * unchanged, and some types share an icon (203 and 212, 10 and 100).
     */
    public void getTypeEventsReports(int event_family, ImageView imageIcon){
        switch (event_family){

            //Véhicule
            case 202:
                imageIcon.setImageResource(R.drawable.ic_rp_vehicule_blue_48);
                break;

            case 203:
                imageIcon.setImageResource(R.drawable.ic_rp_b11_blue_48);
                break;

            // Capteur de Temperature
            case 207:
                imageIcon.setImageResource(R.drawable.ic_rp_temperature_blue_48);
                break;

            //Kit Service
            case 10:
                imageIcon.setImageResource(R.drawable.ic_service_blue_48);
                break;

            //Main courante
            case 201:
                imageIcon.setImageResource(R.drawable.ic_rp_maincourante_blue_48);
                break;

            //Signalement
            case 208:
                imageIcon.setImageResource(R.drawable.ic_rp_signalement_blue_48);
                break;

            //Accès Clients
            case 212:
                imageIcon.setImageResource(R.drawable.ic_rp_b11_blue_48);
                break;

            //B10 (Voir PTI)
            case 214:
                imageIcon.setImageResource(R.drawable.ic_rp_p22_48_blue);
                break;

            //B10 Intrusion (Voir PTI)
            case 213:
                imageIcon.setImageResource(R.drawable.ic_rp_intrusion_blue_48);
                break;

            //Clo
            case 211:
                imageIcon.setImageResource(R.drawable.ic_rp_cloture_blue_48);
                break;

            // Services Free (Voir Kit Service)
            case 100:
                imageIcon.setImageResource(R.drawable.ic_service_blue_48);
                break;

            // Free
            case 300:
                imageIcon.setImageResource(R.drawable.ic_free_round_blue_48);
                break;

            //Pointage (Voir Connexion Service)
            case 400:
                imageIcon.setImageResource(R.drawable.ic_clock_blue_48);
                break;

            //PTI
            case 500:
                imageIcon.setImageResource(R.drawable.ic_pti_ok_blue_48);
                break;

            default:
                break;
        }
    }

    /**
     * Clears or selects everything depending on isAllSelected, then restarts the screen so the
     * list, the button and the flags are redrawn from the new lists.
     */
    public void clickOnBtnRaz(View v){

        if(isAllSelected){
            deleteAllSelectedReportsIds();
        }else{
            selectAllReports();
        }
        refreshActivityToRaz();
    }

    /**
     * Derives the button label, isAllSelected and the stored selected flags from the number of
     * selected family ids.
     */
    public void changeBtnRaz(){

        // Case selectedEventFamilyIds = empty => show "tout"
        if(selectedEventFamilies.size()==0){
            btn_report_raz.setText("tout");
            btn_report_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
            isAllSelected = false;
            for (_EventFamily eventFamily : eventFamilyList) {
                eventFamily.setSelected(false);
                SQLiteDatabaseHandler.getInstance(this).updateEventfamily(eventFamily);
            }

        }else if(selectedEventFamilies.size()==eventFamilyList.size()){
            // A count equal to the number of families is treated as everything selected, without
            // comparing the ids themselves. Every family is then flagged as selected and stored.
            btn_report_raz.setText("RAZ");
            btn_report_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
            isAllSelected = true;
            for (_EventFamily eventFamily : eventFamilyList) {
                eventFamily.setSelected(true);
                SQLiteDatabaseHandler.getInstance(this).updateEventfamily(eventFamily);
            }
        }else{
            // Partial selection: families whose id is in the list are flagged and stored as
            // selected, and the others keep whatever flag they already had.
            for (_EventFamily eventFamily : eventFamilyList) {
                if(selectedEventFamilies.contains(eventFamily.getId())){
                    eventFamily.setSelected(true);
                    SQLiteDatabaseHandler.getInstance(this).updateEventfamily(eventFamily);
                }
            }
            btn_report_raz.setText("tout");
            btn_report_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
        }
    }

    /**
     * Restarts this activity with the current lists and flags, then finishes the current instance
     * so only the new one remains.
     */
    public void refreshActivityToRaz() {

        Intent intent = new Intent(this, MainCouranteFilterReportActivity.class);

        // sending data of selection
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);

        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST",emailDest);
        intent.putExtra("HAS_SELECTED_TECH",hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER",hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT",hasSelectedReport);

        startActivity(intent);

        finish();
    }

    /**
     * Each family's id is removed and then re-added, which keeps exactly one copy of each id. For
     * example, ids [5] with families 5 and 7 end as [5, 7]. The family's type-event references go
     * through addTypeEventRef, so none are duplicated.
     */
    public void selectAllReports() {

        for (_EventFamily eventFamily : eventFamilyList) {
            eventFamily.setSelected(false);
            deleteEventFamilyId(eventFamily.getId());
            selectedEventFamilies.add(eventFamily.getId());

            ArrayList<Integer> listTypeEventRef=SQLiteDatabaseHandler.getInstance(MainCouranteFilterReportActivity.this).getTypesEventsExternRefByEventFamily(eventFamily.getType());

            if (listTypeEventRef != null && listTypeEventRef.size()>0) {
                for (int i = 0; i < listTypeEventRef.size(); i++) {
                    addTypeEventRef(listTypeEventRef.get(i));
                }
            }
            eventFamily.setSelected(true);
            SQLiteDatabaseHandler.getInstance(this).updateEventfamily(eventFamily);
        }
        // Set here because changeBtnRaz does not run again before the restart; the new instance
        // recomputes the flag from the list size.
        isAllSelected=true;
    }

}
