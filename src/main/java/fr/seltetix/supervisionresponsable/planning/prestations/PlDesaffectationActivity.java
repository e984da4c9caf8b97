/*
 * Shows one technician's assignment on a service detail (tour name, post type, date range,
 * weekdays, hours and photo) and lets the user confirm or cancel taking them off it. onCreate
 * reads the intent extras, then loads the technician, the detail, its tour and its event type
 * through the SQLiteDatabaseHandler singleton, and only then fills the views. Confirming drops the
 * technician from the selected list (unless the screen was opened from the service-control flow)
 * and starts a background thread that sends the removal. The back key, the toolbar back link and
 * cancel all lead to the same one of two screens, chosen by desaffectFromControleService.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.planning.controles.PlServAgentListActivity;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.TextViewSpRegular;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlDesaffectationActivity extends MyActivity {
    private String tagMonitor = "PlDesaffectationAct";

    // vues
    private TextViewSpBold tv_agent_name;
    private TextViewSpRegular tv_infos_presta;
    private CustomImageViewCircularShape img_selfie_agent;

    // les données reçues de l'intent
    private int detailPrestationId;
    /**
     * Extern refs received under the "technician" extra; the same list, minus the removed
     * technician, is handed back to PlPrestaRecapActivity.
     */
    private ArrayList<Integer> selectedTechsIds;
    /**
     * Extern ref of the technician being removed; Bundle.getInt gives 0 when the extra is absent,
     * which makes getTech skip the lookup.
     */
    private int selectedTechExternRef;
    /**
     * Chooses the return screen and whether the technician is also taken out of selectedTechsIds
     * before the removal is sent.
     */
    public boolean desaffectFromControleService;

    // les éléments obtenus en BD à partir de l'id reçu
    private _Technician selectedTech;
    private _DetailPrestation detailPrestation;
    private _Tour tour;
    private _TypeEvent typePost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_desaffectation);

        // TOOLBAR
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText("");
        loadNotifToolbar(toolbar);

        // Boutton Retour /toolbar
        LinearLayout lyt_retour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tv_label_retour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tv_label_retour.setText("Retour");

        // The order matters: views must be bound and extras parsed before the lookups, and
        // showDatas reads both the views and the loaded objects.
        findViewsById();
        getParseDatas();
        getDatas();
        showDatas();

        // lors d'un click sur le boutton retour
        lyt_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same routing as annulDesaffectation, so leaving by back or by cancel ends on the same
        // screen.
        if (desaffectFromControleService) {
            this.goToPlServAgentListActivity();
        } else {
            this.goToPlPrestaRecapActivity();
        }
    }



    // -------------------------------------------------------------------------------------- methodes --------------

    private void findViewsById() {
        tv_agent_name = findViewById(R.id.tv_agent_name);
        tv_infos_presta = findViewById(R.id.tv_infos_presta);
        img_selfie_agent = findViewById(R.id.img_selfie_agent);
    }

    /**
     * Any exception while reading extras, for example when the intent carries no extras at all, is
     * swallowed, so fields keep their defaults: 0 ids, a null list and a false flag.
     */
    public void getParseDatas() {
        try {
            Intent receivedIntent = getIntent();
            this.detailPrestationId = receivedIntent.getExtras().getInt("detail_prestation");
            this.selectedTechsIds = receivedIntent.getExtras().getIntegerArrayList("technician");
            this.selectedTechExternRef = receivedIntent.getExtras().getInt("SELECTED_TECH");
            this.desaffectFromControleService = receivedIntent.getExtras().getBoolean("DESAFFECT_FROM_CONTROL_SERVICE");
        } catch (Exception anE) {
        }
    }

    /**
     * getPrestation must run before getTour and getTypePost, because both read fields of
     * detailPrestation and skip when it is null.
     */
    private void getDatas() {
        getTech();
        getPrestation();
        getTour();
        getTypePost();
    }

    public void getTech() {
        if (this.selectedTechExternRef > 0) { // eviter d'aller à la BD si l'id est 0
            SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getInstance(this);
            this.selectedTech = handler.getTechnicianByExternRef(this.selectedTechExternRef);
        }
    }

    public void getPrestation() {
        if (this.detailPrestationId > 0) { // eviter d'aller à la BD si l'id est 0
            SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getInstance(this);
            this.detailPrestation = handler.getDetailPrestationById(this.detailPrestationId);
        }
    }

    private void getTypePost() {
        // Looks up the type by the detail's event-type extern ref; typePost stays null if the
        // detail was not loaded.
        if (this.detailPrestation != null) {
            SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getInstance(this);
            this.typePost = handler.getTypeEventByExternRef(this.detailPrestation.getTypeEvent());
        }
    }

    private void getTour() {
        if(this.detailPrestation !=null) {
            SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getInstance(this);
            // The tour is found by the detail's tour code, not by an id; its start and end give
            // the date range shown.
            this.tour = handler.getTourByCodeTour(this.detailPrestation.getCodeTour());
        }
    }

    /**
     * Removes the first occurrence of the ref from selectedTechsIds; for example [12, 7, 30] with
     * ref 7 gives index 1 and leaves [12, 30]. A ref not in the list leaves it unchanged.
     */
    public void deleteSelectedTechId(int selectedTechExternRef) {
        int index;
        if(selectedTechsIds.contains(selectedTechExternRef)) {
            index = selectedTechsIds.indexOf(selectedTechExternRef);
            // remove is called with an int index so the element at that position is removed,
            // rather than the Integer overload that removes by value.
            selectedTechsIds.remove(index);
        }
    }

    /**
     * Sends back the detail id and the list as updated by validDesaffectation, so the recap screen
     * rebuilds from them.
     */
    public void goToPlPrestaRecapActivity() {  // goToPlPrestaRecap
        Intent plPrestaRecapActivity = new Intent(this, PlPrestaRecapActivity.class);
        plPrestaRecapActivity.putExtra("detail_prestation", this.detailPrestationId);
        plPrestaRecapActivity.putExtra("technician", this.selectedTechsIds);           //selectedTechsIds déjà à jour, il ne reste plus qu'à le repasser à PlPrestaRecap
        startActivity(plPrestaRecapActivity);
        finish();
    }

    public void goToPlServAgentListActivity() {
        // Started with no extras, unlike the recap screen.
        Intent plServAgentListActivity = new Intent(this, PlServAgentListActivity.class);
        startActivity(plServAgentListActivity);
        finish();
    }

    /**
     * In the recap flow the list is updated before the thread starts, so a later return to the
     * recap screen no longer carries this technician.
     */
    public void validDesaffectation(View view) {
        if (!this.desaffectFromControleService) {
            this.deleteSelectedTechId(this.selectedTechExternRef);
        }
        this.desAffectedTechToTk();
    }

    private void desAffectedTechToTk() {
        // envoi request to remove tech to detailPrestation in Univ'TK via Thread
        new ThreadDesaffectTechToDetailPrestation(this, this.detailPrestation, this.selectedTechExternRef).start();
    }

    /**
     * Removes the local absence record matching this agent and detail.
     */
    public void deleteDesaffectedAgentFromAbsentDatabaseTable(int agentExternRef, int detailPrestationId){
        SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getInstance(this);
        handler.deleteTechAbsentForDetailPresta(agentExternRef, detailPrestationId);
    }

    /**
     * Dates come from the tour, while the hours come from the detail's schedule; both use formats
     * held in SupervisionData.
     */
    private void showDatas() {
        // dates de la présta
        String firstDateMonth = SupervisionData.dtDateSmall.format(this.tour.getDtStart());
        String lastDateMonth = SupervisionData.dtDateSmall.format(this.tour.getDtEnd());
        String firsHour = SupervisionData.dtHourAnMinute.format(this.detailPrestation.getScheduleStart());
        String lastHour = SupervisionData.dtHourAnMinute.format(this.detailPrestation.getScheduleEnd());

        // les jours
        String daysOfWeek = this.getDaysOfWeek();

        // affichages
        String infosPresta = "Affecté sur la prestation :\n"
                + tour.getName()+"\n"
                + "comme "+typePost.getName()+"\n"
                + "du "+firstDateMonth+" au "+lastDateMonth+"\n"
                + "les "+daysOfWeek+"\n"
                + "de "+firsHour+" à "+lastHour;

        tv_infos_presta.setText(infosPresta);
        // Shown as first name followed by last name.
        tv_agent_name.setText(selectedTech.getFirstname()+" "+selectedTech.getName());
        getPhotoOfTech(selectedTech,img_selfie_agent);
    }

    public void annulDesaffectation(View view){
        if (this.desaffectFromControleService){
            this.goToPlServAgentListActivity();
        }else {
            this.goToPlPrestaRecapActivity();
        }
    }

    /**
     * Turns the detail's comma-separated day codes, 1 for Sunday up to 7 for Saturday, into
     * abbreviations joined by " | "; for example "2,4,6" gives "LUN | MER | VEN".
     */
    private String getDaysOfWeek() {
        String joursActivity="";
        String daysWeek =detailPrestation.getDayOfWeek();
        List<String> daysOfWeek = new ArrayList<String>(Arrays.asList(daysWeek.split(",")));

        for (int i = 0; i < daysOfWeek.size(); i++) {
            if (daysOfWeek.get(i).equals("2")) {//Lundi
                joursActivity += "LUN";
            } else if (daysOfWeek.get(i).equals("3")) {//Mardi
                joursActivity += "MAR";
            } else if (daysOfWeek.get(i).equals("4")) {//Mercredi
                joursActivity += "MER";
            } else if (daysOfWeek.get(i).equals("5")) {//Jeudi
                joursActivity += "JEU";
            } else if (daysOfWeek.get(i).equals("6")) {//Vendredi
                joursActivity += "VEN";
            } else if (daysOfWeek.get(i).equals("7")) {//Samedi
                joursActivity += "SAM";
            } else if (daysOfWeek.get(i).equals("1")) {//Dimanche
                joursActivity += "DIM";
            }
            // The separator depends only on position, so an unrecognised code adds nothing but
            // still gets a separator: "2,9" gives "LUN | ".
            if (i < daysOfWeek.size() - 1) {
                joursActivity += " | ";
            }
        }

        return joursActivity;
    }

    /**
     * Loads the technician's stored picture into the given view; on each early return the view
     * keeps whatever image it already had.
     */
    public void getPhotoOfTech(_Technician _technician, CustomImageViewCircularShape img_tech) {
        _Picture pic;
        Bitmap bitmap;
        Bitmap new_bitmap;
        int orientationPic;
        //la technicien n'a pas de photo
        if (_technician.getPhoto() == null || _technician.getPhoto().equals(""))
            return;
        //photo sur mobil
        else {
            SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
            // The picture record is looked up by the technician's extern ref.
            pic = db.getPictureByTechPixId(_technician.getExternRef());

            // Decodes a sampled bitmap from the stored file path with 600 by 600 as the target
            // size, so large photos are not loaded at full resolution.
            bitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(pic.getPath(), 600, 600);

            if (bitmap == null)
                return;

            //Get orientation Pic
            orientationPic = Utils.getOrientationPicture(pic);

            // Rotates by the orientation read from the picture so the photo displays upright; the
            // view is only updated when rotation yields a bitmap.
            new_bitmap = Photo_Recup_Bitmap.rotateBitmap(bitmap, orientationPic);
            if (new_bitmap != null) {
                img_tech.setImageBitmap(new_bitmap);
            }
        }
    }
}
