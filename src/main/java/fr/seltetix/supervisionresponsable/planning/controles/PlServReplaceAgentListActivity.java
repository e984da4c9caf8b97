/*
 * Lists the technicians the local database records as not expected on duty, so a supervisor can
 * pick one to replace an absent technician. onCreate reads the absent technician's extern ref and
 * a detail-prestation id from the launching intent. It then sets the header count, loads the list
 * from SQLiteDatabaseHandler and hands the list to PlServReplaceAgentListAdapter. The adapter
 * calls back into getPhotoOfTech for each row and into goToServReplacement when a row is tapped,
 * which passes both ids and the chosen technician's ref on to PlServReplacementActivity. Back
 * navigation, from the toolbar or the device key, always opens PlServAccueilActivity and finishes
 * this screen.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;

public class PlServReplaceAgentListActivity extends MyActivity {
    private String tagMonitor = "PlServReplaceAgentList";

    /**
     * Extern ref of the absent technician being replaced; it stays 0 when the launching intent has
     * no "technician" extra.
     */
    public int techAbsentToDesaffectExternRef;
    /**
     * Carried through unchanged to the replacement screen; it is 0 when the intent does not
     * provide it.
     */
    private int detailPrestationId;

    private PlServReplaceAgentListAdapter adapter;

    private ListView lv_list_checkdetailpresta;
    private ImageView img_arrow_presta_now, img_arrow_presta_future, img_control_list_mode;
    private TextViewSpBold tv_nonaffected_header, tv_absent_header;
    private LinearLayout lyt_presta_future, lyt_nonaffected_header, lyt_absent_header;

    /**
     * Once getTechListView has run, this is the same list object as techsNonAffectedList, and the
     * adapter holds that same reference.
     */
    private ArrayList<_Technician> techsList;
    ArrayList<_Technician> techsNonAffectedList, techsAbsentsList;

    private int nbAbsent, nbNonAffected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_serv_replace_agent_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = ((TextView) toolbar.findViewById(R.id.tvToolbarTitle));
        tvToolbarTitle.setText("");
        loadNotifToolbar(toolbar);

        //pour retour icone
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvToolbarLabelRetour.setText("Retour");
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //trouver les composants
        findViewsById();

        //Récuperer les données d'entrée
        try {
            // Any failure here is swallowed, including getExtras() returning null when no extras
            // were sent, and both ids then stay at 0; Bundle.getInt also yields 0 for a missing
            // key.
            Intent intent = this.getIntent();
            techAbsentToDesaffectExternRef = intent.getExtras().getInt("technician");
            detailPrestationId = intent.getExtras().getInt("detail_prestation");
        } catch (Exception e) {

        }

        //récuperer les infos à afficher
        getNbAgentsForAffectation();
        // Must come after findViewsById, because the header count set just above writes to
        // tv_nonaffected_header, and before the adapter is built, because the adapter needs
        // techsList.
        getTechListView();

        //adapter
        adapter = new PlServReplaceAgentListAdapter(this, techsList);
        lv_list_checkdetailpresta.setAdapter(adapter);
    }

    // ----------- MENU ------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item goes through onBackPressed, so it also ends on the service home
        // screen; every other item is handed to Navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: rather than returning to the previous activity, it
        // opens PlServAccueilActivity and finishes this one.
        goToServAccueil();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    private void findViewsById() {
        lv_list_checkdetailpresta = (ListView) findViewById(R.id.lv_list_checkdetailpresta);
        img_arrow_presta_now = (ImageView) findViewById(R.id.img_arrow_presta_now);
        img_arrow_presta_future = (ImageView) findViewById(R.id.img_arrow_presta_future);
        tv_nonaffected_header = (TextViewSpBold) findViewById(R.id.tv_nonaffected_header);
        tv_absent_header = (TextViewSpBold) findViewById(R.id.tv_absent_header);
        lyt_presta_future = (LinearLayout) findViewById(R.id.lyt_presta_future);
        lyt_nonaffected_header = (LinearLayout) findViewById(R.id.lyt_nonaffected_header);
        lyt_absent_header = (LinearLayout) findViewById(R.id.lyt_absent_header);
        img_control_list_mode = (ImageView) findViewById(R.id.img_control_list_mode);
    }

    private void getTechListView() {
        techsList = getTechsNonAffected();
    }

    private ArrayList<_Technician> getTechsNonAffected() {
        // The list is kept in a field as well as returned, so techsNonAffectedList and techsList
        // point to the same data.
        techsNonAffectedList = SQLiteDatabaseHandler.getInstance(this).getTechniciansNonAffected();
        return techsNonAffectedList;
    }

    /**
     * Called by the adapter once for each row it builds. If the photo field is null or empty, the
     * image view keeps its default. Otherwise the picture stored for the technician's extern ref
     * is decoded with a 600x600 requested size and rotated by its recorded orientation, and it is
     * set only when both steps return a bitmap.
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

    private void getNbAgentsForAffectation(){
        nbNonAffected = SQLiteDatabaseHandler.getInstance(this).getNbAgentsNonAffected();

        // Picks singular or plural wording: 0 or 1 gives "Agent non attendu en service", while 2
        // or more gives "Agents non attendus en service".
        if (nbNonAffected > 1) {
            tv_nonaffected_header.setText(nbNonAffected + " Agents non attendus en service");
        } else {
            tv_nonaffected_header.setText(nbNonAffected + " Agent non attendu en service");
        }
    }

    //Aller vers page de remplacement
    public void goToServReplacement(int techNonAffectedExternRef) {
        // Calling finish removes the list from the back stack. The replacement screen ignores the
        // back key, so the user leaves it only through its own buttons.
        Intent intent = new Intent(this, PlServReplacementActivity.class);
        intent.putExtra("detail_prestation", detailPrestationId);
        intent.putExtra("TECH_NON_AFFECTED_TO_AFFECT", techNonAffectedExternRef);
        intent.putExtra("TECH_ABSENT_TO_DESAFFECT", techAbsentToDesaffectExternRef);
        startActivity(intent);
        finish();
    }

    //aller vers le planning service
    private void goToServAccueil() {
        Intent intent = new Intent(this, PlServAccueilActivity.class);
        startActivity(intent);
        finish();
    }

    //Relancer cette page avec le technicien absent
    public void goToPlServReplaceAgent(int techAbsentToDesaffectExternRef){
        // Only the absent technician's ref is put, so the new instance reads 0 for detail_prestation.
        Intent intent = new Intent(this, PlServReplaceAgentListActivity.class);
        intent.putExtra("technician", techAbsentToDesaffectExternRef);
        startActivity(intent);
        finish();
    }
}
