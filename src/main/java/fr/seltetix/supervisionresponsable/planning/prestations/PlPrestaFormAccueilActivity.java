/*
 * Runs the hub screen of a prestation form for one tour: it loads or creates a _DetailPrestation
 * record, shows what has been filled in so far, and opens one sub-screen per field. The form state
 * lives in public static fields, so it survives across instances of this activity and is copied
 * into and out of every Intent by getDatasToPutExtra and getDatasToGetExtras. onCreate must look
 * up the views before getPrestation and getTourData write to them, and must parse the extras
 * before values already sent are reloaded from the database. savePrestation writes the static
 * values into the record, sends it on a background thread and leaves for either the recap screen
 * or the list screen.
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
import fr.seltetix.supervisionresponsable.database.SQLiteUtils;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._PrestationFactory;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PlPrestaFormAccueilActivity extends MyActivity {

    private TextViewSpBold tv_presta_ressources, tv_presta_nb_ressources, tv_presta_days_of_week, tv_presta_schedule, tv_presta_duration;
    private TextViewSpBold tv_tour_periode, tv_tour_name, tv_prestation_form_list_mode;
    private ImageView img_valid_presta;
    /**
     * Record being edited; a new one is inserted into the database as soon as the screen opens, so
     * it always has an id while the screen is shown.
     */
    private _DetailPrestation detailPrestation;
    private _Tour tour;
    /**
     * Compared with PlPrestaRecapActivity.requestCodeFromPrestaRecapActivity to decide whether
     * leaving the form returns to the recap screen or to the list.
     */
    public static int requestCodeFromActivity;
    /**
     * Non-null when the launching Intent carried REQUEST_NEW_FORM; showDatas then leaves every
     * field at its layout default.
     */
    private String requestNewForm;
    private static String tagMonitor = "PlPrestationFormAct";
    /**
     * Static, so the value stays set between openings of this screen; a value of zero or less
     * counts as "not filled" in showHoraires and enableBtnValidPresta.
     */
    public static long presta_ScheduleStart;
    public static long presta_ScheduleEnd;
    public static String presta_daysOfWeek;
    public static String presta_hour;
    public static String presta_minute;
    public static long dateStart;
    public static long dateEnd;
    public static int presta_nbResources;
    public static long presta_duration;
    public static String codeTour;
    public static int presta_detailPrestationId;

    /**
     * External reference of a type event, resolved through getTypeEventByExternRef; 0 means none
     * chosen.
     */
    public static int presta_typeEvent;

    public static boolean presta_modif_mode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_pl_presta_form_accueil);

        /********************* TOOLBAR ***********************/

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText("");

        loadNotifToolbar(toolbar);

        LinearLayout lytReturn = toolbar.findViewById(R.id.lytRetour);
        TextView tvRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvRetour.setText("Retour");
        lytReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Views must be looked up first because getPrestation may call getTourData, which sets
        // text on tv_tour_name and tv_tour_periode.
        findViewsById();
        getDatasToParse();
        getPrestation();
        getTourData();
        // Runs after getDatasToParse so that, for a prestation already confirmed, the database
        // values replace whatever the Intent carried.
        getDatasOfPrestaAlreadySend();
        showDatas();
        enableBtnValidPresta();
        SQLiteUtils.writeDbToSD(this);
        showViewModif();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        Navigation.navigate(item, PlPrestaFormAccueilActivity.this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // An externRef of 0 means the record never reached TK, so the draft row inserted by
        // getPrestation is removed instead of being left behind.
        if(detailPrestation.getExternRef() == 0){
            SQLiteDatabaseHandler.getInstance(this).deleteDetailPrestation(detailPrestation);
        }else{
            // la prestation a déjà été envoyée à TK et le pl de la prestation souhaite sortir de la PrestaFormAccueil activity sans envoyer
            // de nouvelles données (pas de modif). Il ne faut donc pas prendre en compte les données modifiées si elles le sont dans la PrestaForm
            if(detailPrestation.getIsToSend() == 1){
                // Clears the pending-send flag and restores the day list stored in the database,
                // so edits made in the sub-forms but never validated are not kept.
                detailPrestation.setIsToSend(0);
                _DetailPrestation prestationInDb = SQLiteDatabaseHandler.getInstance(this).getDetailPrestationById(presta_detailPrestationId);
                detailPrestation.setDayOfWeek(prestationInDb.getDayOfWeek());
                SQLiteDatabaseHandler.getInstance(this).updateDetailPrestation(detailPrestation);
            }
        }

        // Returns to the recap screen only when it launched this form and the prestation is known
        // to TK; otherwise, for example after a draft has been deleted, it goes to the list.
        if(requestCodeFromActivity == PlPrestaRecapActivity.requestCodeFromPrestaRecapActivity && detailPrestation!= null && detailPrestation.getExternRef() > 0){
            goToPlPrestaRecap();
        }else{
            goToPlPrestaList();
        }

    }

    /**
     * A positive id loads the existing row. Otherwise it builds an empty record for the current
     * user and tour with isToSend 0, inserts it, and copies the object's id into
     * presta_detailPrestationId so the sub-forms and onBackPressed reach the same row.
     */
    public void getPrestation(){
        if(presta_detailPrestationId > 0) {
            detailPrestation = SQLiteDatabaseHandler.getInstance(this).getDetailPrestationById(presta_detailPrestationId);
        }else{
            detailPrestation = new _DetailPrestation();
            _User user = ToolkitManager.getInstance().getUser();
            detailPrestation.setUser(user.getExternRef());
            // Reloads the tour so that codeTour is stored on the new record next to the tour name
            // and period shown on screen.
            getTourData();
            detailPrestation.setCodeTour(codeTour);
            detailPrestation.setIsToSend(0);
            // ajoute en base une détailPrestation (prestation fictive dans sa création)
            SQLiteDatabaseHandler.getInstance(this).addDetailPrestation(detailPrestation);

            presta_detailPrestationId = detailPrestation.getId();
        }
    }

    /**
     * The date locals hide the static dateStart and dateEnd fields, which this method leaves
     * unchanged. With no matching tour the two tour labels keep their layout text.
     */
    public void getTourData(){
        tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(codeTour);

        if(tour != null){
            Date dateStart = new Date();
            dateStart.setTime(tour.getDtStart());
            String dateStartString = SupervisionData.dtDate.format(dateStart);

            Date dateEnd= new Date();
            dateEnd.setTime(tour.getDtEnd());
            String dateEndString = SupervisionData.dtDate.format(dateEnd);

            tv_tour_name.setText(tour.getName());
            // Both ends of the tour are formatted with SupervisionData.dtDate and joined as "Du
            // <start> Au <end>".
            tv_tour_periode.setText("Du " + dateStartString + " Au " + dateEndString);
        }
    }

    private void findViewsById(){
        tv_presta_ressources = findViewById(R.id.tv_presta_ressources);

        tv_presta_nb_ressources = findViewById(R.id.tv_presta_nb_ressources);

        tv_presta_days_of_week = findViewById(R.id.tv_presta_days_of_week);

        tv_presta_schedule = findViewById(R.id.tv_presta_schedule);

        tv_presta_duration = findViewById(R.id.tv_presta_duration);

        tv_tour_periode = findViewById(R.id.tv_tour_periode);
        tv_tour_name = findViewById(R.id.tv_tour_name);
        img_valid_presta = findViewById(R.id.img_valid_presta);

        tv_prestation_form_list_mode = findViewById(R.id.tv_prestation_form_list_mode);

    }

    /**
     * The four goToPrestationFilter methods take a View, as click handlers do; each one packs the
     * whole static form state into the Intent, so the sub-screen gets every value and not only its
     * own field.
     */
    public void goToPrestationFilterTypeEvent(View view){
        Intent intent = new Intent(PlPrestaFormAccueilActivity.this, PlPrestaFormTypePostActivity.class);
        getDatasToPutExtra(intent);
        startActivity(intent);

    }

    public void goToPrestationFilterNbResources(View view){
        Intent intent = new Intent(PlPrestaFormAccueilActivity.this, PlPrestaFormNbResourcesActivity.class);
        getDatasToPutExtra(intent);
        startActivity(intent);
    }

    public void goToPrestationFilterDays(View view){
        Intent intent = new Intent(PlPrestaFormAccueilActivity.this, PlPrestaFormDaysActivity.class);
        getDatasToPutExtra(intent);
        startActivity(intent);
    }

    public void goToPrestationFilterHour(View view){
        Intent intent = new Intent(PlPrestaFormAccueilActivity.this, PlPrestaFormHourActivity.class);
        getDatasToPutExtra(intent);
        startActivity(intent);
    }

    /**
     * finish() removes this form from the back stack once the list is opened; the modification
     * flag is passed along so the list keeps its mode.
     */
    public void goToPlPrestaList(){
        Intent intent = new Intent(this, PlPrestaListConsultActivity.class);
        intent.putExtra("tour", codeTour);

        intent.putExtra("IS_MODIF_PRESTA_MODE", presta_modif_mode);

        startActivity(intent);

        finish();
    }

    public void goToPlPrestaRecap(){
        Intent intent = new Intent(this, PlPrestaRecapActivity.class);
        intent.putExtra("tour", codeTour);
        intent.putExtra("detail_prestation", detailPrestation.getId());
        startActivity(intent);

        finish();
    }

    /**
     * Unlike onBackPressed, this exit does not look at externRef: any caller that came from the
     * recap screen goes back there.
     */
    public void goOutOfPrestaForm(){
        if(requestCodeFromActivity == PlPrestaRecapActivity.requestCodeFromPrestaRecapActivity){
            goToPlPrestaRecap();
        }else{
            goToPlPrestaList();
        }
    }

    public void showDatas(){
        // Fields are shown only for an existing record opened without REQUEST_NEW_FORM; for a new
        // form the layout placeholders stay.
        if(presta_detailPrestationId > 0 && requestNewForm == null){

            getConvertTotalDurationOfModifPresta();

            showRessources();
            showNbRessources();
            showDaysOfWeek();

            showHoraires();

        }
    }

    public void showRessources(){
        if(presta_typeEvent > 0){
            _TypeEvent typeEvent = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(presta_typeEvent);

            tv_presta_ressources.setText(typeEvent.getName());
            // Switching to the dark blue colour marks a field as filled; the same colour is used
            // by every show method.
            tv_presta_ressources.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));

        }
    }

    public void showNbRessources(){
        if(presta_nbResources > 0){

            // Picks the plural label: 1 gives "1 agent requis" and 3 gives "3 agents requis". Zero
            // or less leaves the placeholder.
            if(presta_nbResources > 1){
                tv_presta_nb_ressources.setText(presta_nbResources + " agents requis");
            }else{
                tv_presta_nb_ressources.setText(presta_nbResources + " agent requis");
            }

            tv_presta_nb_ressources.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        }
    }

    public void showHoraires(){

        // Both bounds must be positive; they are formatted with SupervisionData.dtHourAnMinute as
        // "DE hh:mm A hh:mm".
        if(presta_ScheduleStart > 0 && presta_ScheduleEnd > 0){
            String schedule = "DE " + SupervisionData.dtHourAnMinute.format(presta_ScheduleStart) + " A "  + SupervisionData.dtHourAnMinute.format(presta_ScheduleEnd);
            tv_presta_schedule.setText(schedule);
            tv_presta_schedule.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        }
    }

    public void showDaysOfWeek(){
        if(presta_daysOfWeek != null && !presta_daysOfWeek.equals("")){

            // jours au format "1".."7" séparés par des virgules, 1 = dimanche
            String stringDays = "";
            // Splits the comma-separated list and maps each code to a short French day name,
            // keeping the stored order: "2,4,1" becomes "LUN | MER | DIM". An unknown code adds no
            // name but still gets a separator, so "2,9" gives "LUN | ".
            List<String> daysList = new ArrayList<String>(Arrays.asList(presta_daysOfWeek.split(",")));
            for(int i = 0; i < daysList.size(); i++){
                if(daysList.get(i).equals("2")){
                    stringDays += "LUN";
                }else if(daysList.get(i).equals("3")){
                    stringDays += "MAR";
                }else if(daysList.get(i).equals("4")){
                    stringDays += "MER";
                }else if(daysList.get(i).equals("5")){
                    stringDays += "JEU";
                }else if(daysList.get(i).equals("6")){
                    stringDays += "VEN";
                }else if(daysList.get(i).equals("7")){
                    stringDays += "SAM";
                }else if(daysList.get(i).equals("1")){
                    stringDays += "DIM";
                }

                if(i < daysList.size() - 1){
                    stringDays += " | ";
                }
            }

            tv_presta_days_of_week.setText(stringDays);
            tv_presta_days_of_week.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));

        }
    }

    /**
     * Copies every static field into the record, saves it locally and then sends it. The local
     * update comes first, so the row already holds the new values when the send thread reads the
     * object.
     */
    public void savePrestation(View view){

        detailPrestation.setDuration(presta_duration);
        detailPrestation.setHour(presta_hour);
        detailPrestation.setMinute(presta_minute);
        detailPrestation.setDayOfWeek(presta_daysOfWeek);
        detailPrestation.setScheduleStart(presta_ScheduleStart);
        detailPrestation.setScheduleEnd(presta_ScheduleEnd);
        detailPrestation.setTypeEvent(presta_typeEvent);
        detailPrestation.setNbResource(presta_nbResources);
        SQLiteDatabaseHandler.getInstance(this).updateDetailPrestation(detailPrestation);
        sendDetailPrestationToTk(detailPrestation);

        goOutOfPrestaForm();
    }

    /**
     * Reads back the keys written by getDatasToPutExtra; the key strings in both methods must stay
     * the same. A missing key gives Bundle's default (0, null or false). An Intent with no extras
     * makes getExtras() return null and throws, which getDatasToParse catches.
     */
    public static void getDatasToGetExtras(Intent intent){
        codeTour = intent.getExtras().getString("tour");
        presta_detailPrestationId = intent.getExtras().getInt("detail_prestation");

        dateStart = intent.getExtras().getLong("DATE_START");
        dateEnd = intent.getExtras().getLong("DATE_END");

        requestCodeFromActivity = intent.getExtras().getInt("REQUEST_CODE_FROM_ACTIVITY");

        presta_hour = intent.getExtras().getString("presta_hour");
        presta_minute = intent.getExtras().getString("presta_minute");
        presta_daysOfWeek = intent.getExtras().getString("presta_daysOfWeek");
        presta_ScheduleStart = intent.getExtras().getLong("presta_ScheduleStart");
        presta_ScheduleEnd = intent.getExtras().getLong("presta_ScheduleEnd");
        presta_duration = intent.getExtras().getLong("presta_duration");
        presta_nbResources = intent.getExtras().getInt("presta_nbResources");
        presta_typeEvent = intent.getExtras().getInt("presta_typeEvent");

        presta_modif_mode = intent.getExtras().getBoolean("IS_MODIF_PRESTA_MODE");
    }

    /**
     * Counterpart of getDatasToGetExtras: every static value of the form is put on the Intent
     * under the key the reader expects.
     */
    public static void getDatasToPutExtra(Intent intent){
        intent.putExtra("tour", codeTour);
        intent.putExtra("detail_prestation", presta_detailPrestationId);

        intent.putExtra("REQUEST_CODE_FROM_ACTIVITY", requestCodeFromActivity);

        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("presta_hour", presta_hour);
        intent.putExtra("presta_minute", presta_minute);
        intent.putExtra("presta_daysOfWeek", presta_daysOfWeek);
        intent.putExtra("presta_ScheduleStart", presta_ScheduleStart);
        intent.putExtra("presta_ScheduleEnd", presta_ScheduleEnd);
        intent.putExtra("presta_duration", presta_duration);
        intent.putExtra("presta_nbResources", presta_nbResources);
        intent.putExtra("presta_typeEvent", presta_typeEvent);

        intent.putExtra("IS_MODIF_PRESTA_MODE", presta_modif_mode);
    }

    /**
     * Any exception, including a missing extras bundle, leaves all static fields as they were, so
     * the form goes on showing the values from the previous screen.
     */
    public void getDatasToParse(){
        try
        {
            Intent intent = getIntent();
            requestNewForm = intent.getExtras().getString("REQUEST_NEW_FORM");
            getDatasToGetExtras(intent);
        }
        catch (Exception e)
        {
            // pas d'extras : on garde les valeurs courantes
        }
    }

    public void enableBtnValidPresta(){
        // The button is only turned on for a record marked to send, and only when days, type,
        // resource count and both schedule bounds are all set. Nothing here turns it back off, so
        // it keeps its layout state until all four are present.
        if(detailPrestation.getIsToSend() == 1) {
            boolean isPrestaDaysOfWeek = false;
            boolean isPrestaTypeEvent = false;
            boolean isPrestaNbResources = false;
            boolean isPrestaSchedule = false;

            if (presta_daysOfWeek != null && !presta_daysOfWeek.equals("")) {
                isPrestaDaysOfWeek = true;
            }
            if (presta_typeEvent > 0) {
                isPrestaTypeEvent = true;
            }
            if (presta_nbResources > 0) {
                isPrestaNbResources = true;
            }
            if (presta_ScheduleStart > 0 && presta_ScheduleEnd > 0) {
                isPrestaSchedule = true;
            }

            if (isPrestaDaysOfWeek && isPrestaNbResources && isPrestaTypeEvent && isPrestaSchedule) {
                img_valid_presta.setBackgroundResource(R.drawable.style_btn_greendark);

                img_valid_presta.setEnabled(true);
                img_valid_presta.setClickable(true);

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every resume, using whatever the static fields hold at that moment.
        enableBtnValidPresta();
    }

    /**
     * The outer thread only starts a ThreadAddDetailPrestationToTk, so the send runs off the UI
     * thread and savePrestation can leave the screen straight away.
     */
    public void sendDetailPrestationToTk(final _DetailPrestation detailPrestation){
        Thread td = new Thread()
        {
            @Override
            public void run() {
                super.run();

                new ThreadAddDetailPrestationToTk(PlPrestaFormAccueilActivity.this, detailPrestation).start();
            }
        };td.start();
    }

    public void getDatasOfPrestaAlreadySend(){
        // A positive externRef means the record is known to TK. With isToSend 0 the stored values
        // are loaded into the static fields for display; with any other value the Intent is parsed
        // again, so values coming back from a sub-form win over the stored ones.
        if(detailPrestation.getExternRef() > 0){ // la prestation a été envoyée à TK

            if(detailPrestation.getIsToSend() == 0){ // la prestation vient d'être confirmée. Elle est donc prête à être affichée
                presta_hour = detailPrestation.getHour();
                presta_minute = detailPrestation.getMinute();
                presta_daysOfWeek = detailPrestation.getDayOfWeek();
                presta_nbResources = detailPrestation.getNbResource();
                presta_typeEvent = detailPrestation.getTypeEvent();
                presta_duration = detailPrestation.getDuration();
                presta_ScheduleStart = detailPrestation.getScheduleStart();
                presta_ScheduleEnd = detailPrestation.getScheduleEnd();

            }else{ // to send = 1 -> la prestation a déjà été envoyée, elle est prête à être modifiée
                getDatasToParse();
            }
        }
    }

    public void getConvertTotalDurationOfModifPresta(){

        // The factory turns the resource count, duration and day list, with the tour and the
        // record, into the single text shown in tv_presta_duration.
        _PrestationFactory factory = new _PrestationFactory(tour, detailPrestation);

        String when_moment = factory.getConvertTotalDurationOfModifPresta(presta_nbResources, presta_duration, presta_daysOfWeek);

        tv_presta_duration.setText(when_moment);
    }

    public void showViewModif(){
        // Only changes the title label in modification mode; otherwise the layout text stays.
        if(presta_modif_mode){
            tv_prestation_form_list_mode.setText("Modification\nde prestation");
        }

    }


}
