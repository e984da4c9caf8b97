/*
 * Lists the technicians flagged as missing from their assignment or as present without being
 * expected, reading counts, lists and photos from the local SQLite handler. onCreate binds the
 * views, reads the starting mode from the intent, fills the two header counters and picks which
 * list to show, and the adapter then renders it. The two header handlers toggle isNonAffectedMode
 * and reload the list. For each row the adapter calls getPhotoOfTech, which may start a polling
 * thread per image view; photoThreads tracks those threads so onDestroy can interrupt them.
 * Leaving the screen always finishes this activity after starting the next one.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.thread.ThreadDownloadPhotosOfTechs;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlServAgentListActivity extends MyActivity {

    private LinearLayout lyt_absent_header, lyt_presta_future, lyt_nonaffected_header;
    private TextViewSpBold tv_absent_header, tv_nonaffected_header;
    private ImageView img_arrow_presta_now, img_arrow_presta_future,img_control_list_mode;
    private ListView lv_list_checkdetailpresta;

    /**
     * Counts read from the database by getNbAgentsForAnomalies; getTechListView uses them to
     * decide which header buttons stay usable and whether the mode is forced.
     */
    private int nbAbsent, nbNonAffected;
    /**
     * True shows the non-affected list, false the absent list; the adapter reads it on each
     * getView to colour names, and goToCheckAgent forwards it.
     */
    public boolean isNonAffectedMode = false;

    ArrayList<_Technician> techsAbsentsList,techsNonAffectedList;
    /**
     * Same list object the adapter holds, so changeListTechMode refills it in place; it is also
     * the object stored in one of the two fields above.
     */
    private ArrayList<_Technician> techsList;

    private PlServAgentListAdapter adapter;

    /**
     * Keyed by the row's image view, so a second photo request for the same view interrupts the
     * earlier polling thread before starting a new one.
     */
    private final HashMap<CustomImageViewCircularShape, Thread> photoThreads = new HashMap<>();

    private String tagMonitor = "PlServPrestaListAct";

    // ============================================================================================
    // =========================================== CREATION =======================================
    // ============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_serv_agent_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText("");
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout)toolbar.findViewById(R.id.lytRetour);
        TextView tvRetour = (TextView)toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvRetour.setText("Retour");
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Views must be bound before the calls below write header texts and toggle buttons.
        findViewsById();

        try{
            // With no extras getExtras() returns null and the exception leaves the mode at false;
            // a missing key also yields false.
            isNonAffectedMode = getIntent().getExtras().getBoolean("IS_NON_AFFECTED_MODE");
        }catch (Exception e){
            //L'extra n'a pas été correctement initialisé
        }

        // Counts must be loaded before getTechListView, which branches on nbAbsent and
        // nbNonAffected.
        getNbAgentsForAnomalies();
        getTechListView();

        adapter = new PlServAgentListAdapter(this, techsList);
        lv_list_checkdetailpresta.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Interrupting a sleeping poller makes it return, so no view update is posted after
        // destruction.
        for (Thread photoThread : photoThreads.values()) {
            photoThread.interrupt();
        }
        photoThreads.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whatever branch runs, the result of the superclass handler is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the home screen of this section is started and this
        // activity finished, so back never returns to the previous task entry.
        goToServAccueil();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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

    /**
     * Both header handlers first restyle the headers, then changeListTechMode flips the mode and
     * reloads the rows.
     */
    public void getNonAffectedMode(View v){
        changeBtnNonAffectedTech();
        changeListTechMode();
    }

    public void getAbsentMode(View v){
            changeBtnAbsentTech();
            changeListTechMode();
    }

    /**
     * Acts only when the non-affected arrow is hidden, so calling it again while already styled
     * for that mode changes nothing.
     */
    private void changeBtnNonAffectedTech(){
        if (img_arrow_presta_future.getVisibility() == View.INVISIBLE) {
            img_arrow_presta_now.setVisibility(View.INVISIBLE);
            img_arrow_presta_future.setVisibility(View.VISIBLE);
            tv_nonaffected_header.setBackgroundColor(ContextCompat.getColor(PlServAgentListActivity.this, R.color.superAgYellow));
            tv_absent_header.setBackgroundColor(ContextCompat.getColor(PlServAgentListActivity.this, R.color.superAgGrayDark));
            img_control_list_mode.setImageResource(R.drawable.ic_svg_control_service_yellow);
            // With no absent agents the absent header stays disabled, so the user cannot switch to
            // an empty list.
            if(nbAbsent>0){
                disableBtnNonAffectedMode();
                enableBtnAbsentMode();
            }
        }
    }

    private void changeBtnAbsentTech(){
        // Mirror of the method above, guarded by the other arrow's visibility.
        if (img_arrow_presta_now.getVisibility() == View.INVISIBLE) {
            img_arrow_presta_future.setVisibility(View.INVISIBLE);
            img_arrow_presta_now.setVisibility(View.VISIBLE);
            tv_absent_header.setBackgroundColor(ContextCompat.getColor(PlServAgentListActivity.this, R.color.superAgRed));
            tv_nonaffected_header.setBackgroundColor(ContextCompat.getColor(PlServAgentListActivity.this, R.color.superAgGrayDark));
            img_control_list_mode.setImageResource(R.drawable.ic_svg_control_service_red);
            enableBtnNonAffectedMode();
            disableBtnAbsentMode();
        }
    }

    private void getTechListView(){
        // With no absent agents both headers are disabled and the mode is forced to non-affected,
        // overriding the intent extra. Example: nbAbsent 0 and nbNonAffected 3 always opens on the
        // three unexpected agents.
        if (nbAbsent == 0){
            disableBtnAbsentMode();
            disableBtnNonAffectedMode();
            img_control_list_mode.setImageResource(R.drawable.ic_svg_control_service_yellow);
            isNonAffectedMode = true;
            changeBtnNonAffectedTech();
        }else if(nbNonAffected == 0){
            disableBtnAbsentMode();
            disableBtnNonAffectedMode();
        }

        // Loads the list for the current mode and styles the headers to match.
        if(isNonAffectedMode){
            techsList=getTechsNonAffected();
            changeBtnNonAffectedTech();
        }else{
            techsList=getTechsAbsentList();
            changeBtnAbsentTech();
        }

    }

    private void disableBtnAbsentMode(){
        lyt_absent_header.setEnabled(false);
        lyt_absent_header.setClickable(false);
    }

    private void enableBtnAbsentMode(){
        lyt_absent_header.setEnabled(true);
        lyt_absent_header.setClickable(true);
    }

    private void disableBtnNonAffectedMode(){
        lyt_nonaffected_header.setEnabled(false);
        lyt_nonaffected_header.setClickable(false);
    }

    private void enableBtnNonAffectedMode(){
        lyt_nonaffected_header.setEnabled(true);
        lyt_nonaffected_header.setClickable(true);
    }

    private ArrayList<_Technician> getTechsAbsentList(){
        techsAbsentsList = SQLiteDatabaseHandler.getInstance(this).getTechniciansAbsent();
        return techsAbsentsList;
    }

    private ArrayList<_Technician> getTechsNonAffected(){
        techsNonAffectedList = SQLiteDatabaseHandler.getInstance(this).getTechniciansNonAffected();
        return techsNonAffectedList;
    }

    private void changeListTechMode(){
        // Flips the mode first, then loads the opposite list, so it must be called with
        // isNonAffectedMode still describing the list currently shown.
        ArrayList<_Technician> newListTechs = new ArrayList<>();
        if(isNonAffectedMode){
            //On passe en mode agent absent
            isNonAffectedMode = false;
            newListTechs = SQLiteDatabaseHandler.getInstance(this).getTechniciansAbsent();
        }else{
            //On passe en mode agent non affecté
            isNonAffectedMode = true;
            newListTechs = SQLiteDatabaseHandler.getInstance(this).getTechniciansNonAffected();
        }
        // Refilling instead of replacing keeps techsList the same object; this also empties and
        // refills whichever of techsAbsentsList or techsNonAffectedList it came from.
        techsList.clear();
        techsList.addAll(newListTechs);
        adapter = new PlServAgentListAdapter(this, techsList);
        lv_list_checkdetailpresta.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void getPhotoOfTech(final _Technician tech, final CustomImageViewCircularShape img_selfie_agent, final ProgressBar pgb_bar) {
        // Cancel any poll still running for this image view before deciding again.
        Thread previousThread = photoThreads.remove(img_selfie_agent);
        if (previousThread != null) {
            previousThread.interrupt();
        }

        // Recuperer la photo SI le tech en a une
        if(tech.getPhoto()!=null && !tech.getPhoto().equals("")){
            // Regarder si la photo est en bd.
            //Si oui on l'affiche.
            //Si non, on attend qu'elle soit téléchargée en bd tant que le téléchargement tourne
        _Picture techPic = SQLiteDatabaseHandler.getInstance(null).getPictureByTechPixId(tech.getExternRef());
        // Decoded with a 600 by 600 target, then rotated from the picture's stored orientation
        // before display.
        Bitmap myBitMap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(techPic.getPath(), 600, 600);
        if (myBitMap != null) {
            final int orientationPrest = Utils.getOrientationPicture(techPic);
            final Bitmap myBitMapFinal = Photo_Recup_Bitmap.rotateBitmap(myBitMap, orientationPrest);
            if (myBitMapFinal != null) {
                img_selfie_agent.setImageBitmap(myBitMapFinal);
            }
            img_selfie_agent.setVisibility(View.VISIBLE);
            pgb_bar.setVisibility(View.GONE);
        } else {
            img_selfie_agent.setVisibility(View.GONE);
            pgb_bar.setVisibility(View.VISIBLE);
            final Thread t = new Thread() {
                @Override
                public void run() {
                    _Picture techPic = null;
                    Bitmap myBitMap = null;
                    while (true) {
                        // Polls only while the download thread runs. Example: if the picture
                        // appears on the second query, the loop still sleeps 2 s, then the third
                        // pass reaches the else branch and displays it about 4 s after starting.
                        // If the download is not running at the first check, the else branch runs
                        // at once and reveals the empty image.
                        if ((myBitMap == null || techPic == null || techPic.getId()==0) && ThreadDownloadPhotosOfTechs.isRunning()) {
                            // On attend que la photo aie été téléchargée
                            techPic = SQLiteDatabaseHandler.getInstance(null).getPictureByTechPixId(tech.getExternRef());
                            myBitMap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(techPic.getPath(), 600, 600);

                            // Waits 2 s between database polls. An interrupt ends the polling
                            // without touching the views.
                            try {
                                // On dort 2 secondes entre chaque récupération de la photo
                                sleep(2000);
                            } catch (InterruptedException e) {
                                return;
                            }
                        } else {
                            // La photo est disponible en BD, ou le téléchargement est terminé
                            if (myBitMap != null && techPic != null && techPic.getId()>0) {

                                final _Picture techPicFinal = techPic;

                                final Bitmap myBitMapFinal = myBitMap;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int orientation = Utils.getOrientationPicture(techPicFinal);
                                        Bitmap finalMyBitMap = Photo_Recup_Bitmap.rotateBitmap(myBitMapFinal, orientation);
                                        if (finalMyBitMap != null) {
                                            img_selfie_agent.setImageBitmap(finalMyBitMap);
                                        }
                                    }
                                });
                            }
                                // Posted whether or not a picture was found, so the spinner never
                                // stays after polling ends.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        img_selfie_agent.setVisibility(View.VISIBLE);
                                        pgb_bar.setVisibility(View.GONE);
                                    }
                                });
                            break;
                        }
                    }
                }
            };
            t.start();
            // Stored after start so onDestroy and the next request for this view can interrupt it;
            // finished threads remain in the map until then.
            photoThreads.put(img_selfie_agent, t);
        }
        }else{
            // Technician without a photo reference: show the image view as it is and hide the
            // spinner.
            img_selfie_agent.setVisibility(View.VISIBLE);
            pgb_bar.setVisibility(View.GONE);
        }
    }

    private void getNbAgentsForAnomalies(){
        nbAbsent = SQLiteDatabaseHandler.getInstance(this).getNbAgentsAbsents();
        nbNonAffected = SQLiteDatabaseHandler.getInstance(this).getNbAgentsNonAffected();

        // Singular wording for 0 or 1, plural above 1. Example: nbAbsent 0 gives "0 Agent affecté"
        // then "manquant" on a second line.
        if(nbAbsent > 1){
            tv_absent_header.setText(nbAbsent + " Agents affectés\nmanquants");
        }else{
            tv_absent_header.setText(nbAbsent + " Agent affecté\nmanquant");
        }

        if(nbNonAffected > 1){
            tv_nonaffected_header.setText(nbNonAffected + " Agents\nnon attendus");
        }else{
            tv_nonaffected_header.setText(nbNonAffected + " Agent\nnon attendu");
        }
    }

    public void goToCheckAgent(int techExternRef) {
        Intent intent = new Intent(this, PlServCheckAgentActivity.class);
        // The mode travels with the reference so the check screen knows which list the technician
        // came from.
        intent.putExtra("technician", techExternRef);
        intent.putExtra("IS_NON_AFFECTED_MODE",isNonAffectedMode);
        startActivity(intent);
        // Finished after starting the next screen, so this list is rebuilt from the database when
        // reopened.
        PlServAgentListActivity.this.finish();
    }

    private void goToServAccueil() {
        Intent intent = new Intent(this, PlServAccueilActivity.class);
        startActivity(intent);
        PlServAgentListActivity.this.finish();
    }
}
