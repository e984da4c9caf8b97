/*
 * Shows a confirmation screen for swapping an absent technician out of a detail prestation and
 * putting a non-affected technician in. onCreate finds the views and reads three ints from the
 * intent. It then loads the two technicians and the detail prestation, and after that the tour and
 * post type that depend on the prestation, before showDatas fills in the text and photos.
 * Confirming starts ThreadReplaceAgents with the prestation's extern ref and both technician refs,
 * and on success that thread returns here through goToPlServAccueilActivity. Cancelling goes to
 * PlServAgentListActivity, and the back key does nothing.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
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

public class PlServReplacementActivity extends MyActivity {

    private String tagMonitor = "PlServReplacementAct";

    /**
     * All three are 0 when the intent does not carry them, and any value that is not positive
     * makes getDatas skip the matching lookup.
     */
    private int techNonAffectedToAffectExternRef, techAbsentToDesaffectExternRef, detailPrestationId;
    private TextViewSpBold tv_agent_absent_name, tv_agent_non_affected_name;
    private TextViewSpRegular tv_infos_presta;
    private CustomImageViewCircularShape img_selfie_agent_non_affected, img_selfie_agent_absent;
    private _Technician techNonAffectedToAffect, techAbsentToDesaffect;
    private _Tour tour;
    private _DetailPrestation detailPrestation;
    private _TypeEvent typePost;

    private ArrayList<Integer> selectedTechsIds;//liste des ids selectionnes dans checkbox

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_serv_replacement);

        findViewsById();
        // getParseDatas must run before getDatas, because getDatas reads the ids it sets.
        getParseDatas();
        // showDatas dereferences the tour, detailPrestation, typePost and both technicians, so all
        // of them must have been loaded here.
        getDatas();

        showDatas();
    }

    //Trouver les composants présents dans la page
    private void findViewsById() {
        tv_agent_absent_name = (TextViewSpBold) findViewById(R.id.tv_agent_absent_name);
        tv_agent_non_affected_name = (TextViewSpBold) findViewById(R.id.tv_agent_non_affected_name);
        tv_infos_presta = (TextViewSpRegular) findViewById(R.id.tv_infos_presta);
        img_selfie_agent_non_affected = (CustomImageViewCircularShape) findViewById(R.id.img_selfie_agent_non_affected);
        img_selfie_agent_absent = (CustomImageViewCircularShape) findViewById(R.id.img_selfie_agent_absent);
    }

    //Récuperer les données d'entrée
    public void getParseDatas(){
        try {
            Intent intent = this.getIntent();
            // A missing extras bundle throws here, the exception is swallowed, and all three ids
            // stay at 0.
            detailPrestationId = intent.getExtras().getInt("detail_prestation");
            techNonAffectedToAffectExternRef = intent.getExtras().getInt("TECH_NON_AFFECTED_TO_AFFECT");
            techAbsentToDesaffectExternRef = intent.getExtras().getInt("TECH_ABSENT_TO_DESAFFECT");
        } catch (Exception e){
        }
    }

    /**
     * getPrestation must run before getTour and getTypePost, because both read detailPrestation
     * and leave their own field null when it is null.
     */
    private void getDatas() {
        getTechAbsentToDesaffect();
        getTechNonAffectedToAffect();
        getPrestation();
        getTour();
        getTypePost();
    }

    public void getTechNonAffectedToAffect() {
        // Only positive refs are looked up; a 0, the default for a missing extra, leaves the field
        // null.
        if (techNonAffectedToAffectExternRef > 0) {
            techNonAffectedToAffect = SQLiteDatabaseHandler.getInstance(this).getTechnicianByExternRef(techNonAffectedToAffectExternRef);
        }
    }

    public void getTechAbsentToDesaffect() {
        if (techAbsentToDesaffectExternRef > 0) {
            techAbsentToDesaffect = SQLiteDatabaseHandler.getInstance(this).getTechnicianByExternRef(techAbsentToDesaffectExternRef);
        }
    }

    public void getPrestation(){
        if (detailPrestationId > 0){
            detailPrestation = SQLiteDatabaseHandler.getInstance(this).getDetailPrestationById(detailPrestationId);
        }
    }

    private void getTypePost() {
        if (detailPrestation != null){
            // The post type is looked up by the prestation's type-event extern ref.
            typePost = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(detailPrestation.getTypeEvent());
        }
    }

    private void getTour() {
        if (detailPrestation != null){
            // The tour is found by the prestation's code tour rather than by an id.
            tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(detailPrestation.getCodeTour());
        }
    }

    public void deleteSelectedTechId(int techId) {
        // The value is removed through indexOf and remove(int index) because calling
        // remove(techId) with an int would be read as a position, not as the value.
        if (selectedTechsIds.contains(techId)){
            int index = selectedTechsIds.indexOf(techId);
            selectedTechsIds.remove(index);
        }
    }

    public void goToPlServAccueilActivity() {
        Intent intent = new Intent(this, PlServAccueilActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToPlServAgentListActivity(){
        Intent intent = new Intent(this, PlServAgentListActivity.class);
        startActivity(intent);
        finish();
    }

    public void validReplacement(View v){
        reafectTechsToTk();
    }

    public void affectAgentNonAffected(){

    }

    public void desaffectAgentAbsent(){

    }

    private void reafectTechsToTk() {
        // Passes the prestation's extern ref rather than the local detailPrestationId. The thread
        // builds and shows a ProgressDialog in its constructor, so this call has to run on the UI
        // thread.
        new ThreadReplaceAgents(this, detailPrestation.getExternRef(), techAbsentToDesaffectExternRef, techNonAffectedToAffectExternRef).start();
    }

    public void deleteDesaffectedAgentFromAbsentDatabaseTable(int detPrestId, int techId){
        SQLiteDatabaseHandler.getInstance(this).deleteTechAbsentForDetailPresta(detPrestId, techId);
    }

    private void showDatas(){
        // Tour dates are formatted with dtDateSmall and the prestation schedule with
        // dtHourAnMinute, both from SupervisionData.
        String dateDebut = SupervisionData.dtDateSmall.format(tour.getDtStart());
        String dateFin = SupervisionData.dtDateSmall.format(tour.getDtEnd());

        String heureDebut = SupervisionData.dtHourAnMinute.format(detailPrestation.getScheduleStart());
        String heureFin = SupervisionData.dtHourAnMinute.format(detailPrestation.getScheduleEnd());

        String visuelJoursDePresence = getDaysOfWeek();//  ---> LUN | MAR | MER

        // Builds a four-line block: the heading, the tour name, "comme" followed by the post type
        // name, and the hour range.
        String infosPresta = "Sur la prestation :" + "\n" + tour.getName() + "\n" + "comme " + typePost.getName() + "\n" +
                "de " + heureDebut + " à " + heureFin;
        tv_infos_presta.setText(infosPresta);

        tv_agent_absent_name.setText(techAbsentToDesaffect.getFirstname() + " " + techAbsentToDesaffect.getName());
        tv_agent_non_affected_name.setText(techNonAffectedToAffect.getFirstname() + " " + techNonAffectedToAffect.getName());

        getPhotoOfTech(techAbsentToDesaffect, img_selfie_agent_absent);
        getPhotoOfTech(techNonAffectedToAffect, img_selfie_agent_non_affected);
    }

    //Pas de retour arrière
    @Override
    public void onBackPressed() {

    }

    //Retour à la page précédente
    public void annulDesaffectation(View v) {
        goToPlServAgentListActivity();
    }

    private String getDaysOfWeek() {
        // Day codes come as a comma-separated string, with 1 mapped to DIM and 2 to 7 mapped to
        // LUN to SAM, joined by " | ". For example, "2,4,6" gives "LUN | MER | VEN". An unknown
        // code adds no name but still gets its separator, so "2,9" gives "LUN | ". Tokens are
        // compared exactly, so "2, 4" matches only the 2.
        String days = detailPrestation.getDayOfWeek();
        String result = "";
        List<String> items = new ArrayList<>(Arrays.asList(days.split(",")));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals("2")) {
                result += "LUN";
            } else if (items.get(i).equals("3")) {
                result += "MAR";
            } else if (items.get(i).equals("4")) {
                result += "MER";
            } else if (items.get(i).equals("5")) {
                result += "JEU";
            } else if (items.get(i).equals("6")) {
                result += "VEN";
            } else if (items.get(i).equals("7")) {
                result += "SAM";
            } else if (items.get(i).equals("1")) {
                result += "DIM";
            }
            if (i < items.size() - 1) {
                result += " | ";
            }
        }
        return result;
    }

    /**
     * Follows the same steps as the list screen's getPhotoOfTech: nothing happens for a null or
     * empty photo field; otherwise the picture is decoded at a 600x600 requested size, rotated by
     * its stored orientation and set only when a bitmap comes back.
     */
    public void getPhotoOfTech(_Technician tech, CustomImageViewCircularShape img){
        if (tech.getPhoto() != null && !tech.getPhoto().equals("")){
            _Picture picture = SQLiteDatabaseHandler.getInstance(this).getPictureByTechPixId(tech.getExternRef());
            Bitmap bmp = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath(), 600, 600);
            if (bmp != null){
                bmp =  Photo_Recup_Bitmap.rotateBitmap(bmp, Utils.getOrientationPicture(picture));
                if (bmp != null){
                    img.setImageBitmap(bmp);

                }
            }
        }
    }
}
