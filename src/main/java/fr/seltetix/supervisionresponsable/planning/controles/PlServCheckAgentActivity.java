/*
 * Shows a detail card for one technician picked from the agent list, in one of two states: absent
 * from a scheduled service start, or on duty with no assignment. onCreate reads the technician
 * reference and mode flag from the intent, loads the technician and any absent-prestation record
 * from the local SQLite store, and whether that record exists picks the branch. The absent branch
 * also loads the event type, tour and start time, then wires the button that opens the replacement
 * list; the other branch hides that button. Back and close both return to the agent list with the
 * same mode flag. The localize action opens the location screen from cached data or after a
 * background fetch.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Location;
import fr.seltetix.supervisionresponsable.obj.toolkit._Phone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.TextViewSpRegular;
import fr.seltetix.supervisionresponsable.util.Utils;

public class PlServCheckAgentActivity extends MyActivity {

    private TextViewSpBold tv_agent_name, tv_user, tv_header_box;
    private _Technician selectedTech;
    /**
     * Key for every lookup here and passed on to the next screens; stays 0 when the extras are
     * missing, because getParseDatas swallows the exception.
     */
    private int selectedTechExternRef;
    private TextViewSpRegular tv_infos_presta;
    private CustomImageViewCircularShape img_selfie_agent;
    /**
     * Null selects the non-affected branch; getTypePost, getTour, getHourOfStartService and
     * goToPlServReplaceAgent all dereference it, so they belong to the absent branch only.
     */
    private _DetailPrestation detailPrestation;
    private _TypeEvent typePost;
    private _Tour tour;
    private LinearLayout lyt_desaffect_btn;
    private String serviceScheduleStart;
    /**
     * Not used to choose the branch here; it is only carried back to the agent list so that screen
     * reopens in the same mode.
     */
    private boolean isNonAffectedMode;
    private String tagMonitor = "PlServCheckAgentAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_serv_check_agent);

        // Order matters: views must be bound before the show methods fill them, and the reference
        // must be parsed before the two lookups use it.
        findViewsById();
        getParseDatas();
        getSelectedTech();
        getDetailPrestaBySelectedTech();

        // Only the absent-prestation lookup decides which card is shown, not the mode flag from
        // the intent.
        if (detailPrestation != null)
            getTechAbsentDatas();
        else
            showtechNonAffectedDatas();
    }

    @Override
    public void onBackPressed() {
        // Starts the list screen fresh and finishes this one, instead of popping back to whatever
        // is below in the stack.
        goToPlServAgentListActivity();
    }

    private void findViewsById() {
        tv_agent_name = (TextViewSpBold) findViewById(R.id.tv_agent_name);
        tv_user = (TextViewSpBold) findViewById(R.id.tv_user);
        tv_infos_presta = (TextViewSpRegular) findViewById(R.id.tv_infos_presta);
        img_selfie_agent = (CustomImageViewCircularShape) findViewById(R.id.img_selfie_agent);
        lyt_desaffect_btn = (LinearLayout) findViewById(R.id.lyt_desaffect_btn);
        tv_header_box = (TextViewSpBold) findViewById(R.id.tv_header_box);

    }

    private void getParseDatas() {

        try {
            Intent i = getIntent();
            // If getExtras() returns null the exception is caught silently and both fields keep
            // their defaults (0 and false).
            selectedTechExternRef = i.getExtras().getInt("technician");
            isNonAffectedMode = i.getExtras().getBoolean("IS_NON_AFFECTED_MODE");

        } catch (Exception e) {
        }
    }

    private void getSelectedTech() {
        selectedTech = SQLiteDatabaseHandler.getInstance(PlServCheckAgentActivity.this).getTechnicianByExternRef(selectedTechExternRef);
    }

    private void getDetailPrestaBySelectedTech() {
        detailPrestation = SQLiteDatabaseHandler.getInstance(PlServCheckAgentActivity.this).getDetailPrestationByTechAbsent(selectedTechExternRef);
    }

    private void getTypePost() {
        typePost = SQLiteDatabaseHandler.getInstance(PlServCheckAgentActivity.this).getTypeEventByExternRef(detailPrestation.getTypeEvent());
    }

    private void getTour() {
        tour = SQLiteDatabaseHandler.getInstance(PlServCheckAgentActivity.this).getTourByCodeTour(detailPrestation.getCodeTour());
    }

    private void getHourOfStartService() {
        // Hour and minute are joined as they are, with a colon; no zero padding is added here.
        serviceScheduleStart = detailPrestation.getHour() + ":" + detailPrestation.getMinute();
    }

    private void showtechAbsentDatas() {
        tv_header_box.setBackgroundResource(R.drawable.style_header_dialog_box_red);
        tv_header_box.setText("Agent absent !");
        tv_agent_name.setText(selectedTech.getFirstname() + " " + selectedTech.getName());
        // The login shown is that of the user attached to the tour; with no such user the view is
        // made INVISIBLE, so it still keeps its space in the layout.
        _User user = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(tour.getUser());
        if (user != null) {
            tv_user.setText(user.getLogin());
        } else {
            tv_user.setVisibility(View.INVISIBLE);
        }
        // Reads typePost, tour and serviceScheduleStart, which getTechAbsentDatas loads before
        // calling this method.
        tv_infos_presta.setText("Prise de service de " + serviceScheduleStart + " non effectuée comme " + typePost.getName() + " sur la prestation " + tour.getName());
        getPhotoOfTech(selectedTech, img_selfie_agent);
    }

    private void showtechNonAffectedDatas() {
        tv_header_box.setBackgroundResource(R.drawable.style_header_dialog_box_yellow);
        tv_header_box.setText("Agent non attendu !");
        tv_agent_name.setText(selectedTech.getFirstname() + " " + selectedTech.getName());
        tv_infos_presta.setText("Est actuellement en service mais n'est affecté sur aucune prestation en cours");
        getPhotoOfTech(selectedTech, img_selfie_agent);

        //Hide the button because we cannot replace an agent not affected
        lyt_desaffect_btn.setVisibility(View.INVISIBLE);
        // No click listener is attached in this branch; the button is also disabled so it stays
        // inert.
        lyt_desaffect_btn.setClickable(false);
        lyt_desaffect_btn.setEnabled(false);

        tv_user.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void closeWindow(View v) {
        goToPlServAgentListActivity();
    }

    /**
     * Returns at once when the technician has no photo reference. Otherwise the file is decoded
     * sampled to about 600×600 and rotated by the picture's stored orientation. If either step
     * returns null, the image view keeps its current content.
     */
    public void getPhotoOfTech(_Technician techToSetPicture, CustomImageViewCircularShape imageViewToSetPicture) {

        if (techToSetPicture.getPhoto() == null || techToSetPicture.getPhoto().equals(""))
            return;

        _Picture picture = SQLiteDatabaseHandler.getInstance(PlServCheckAgentActivity.this).getPictureByTechPixId(techToSetPicture.getExternRef());

        //Recup bitmap
        Bitmap bitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath(), 600, 600);
        if (bitmap != null) {
            //Rotate bitmap
            bitmap = Photo_Recup_Bitmap.rotateBitmap(bitmap, Utils.getOrientationPicture(picture));
            if (bitmap != null) {
                //Set bitmap
                imageViewToSetPicture.setImageBitmap(bitmap);
            }
        }
    }

    public void goToPlServReplaceAgent(int selectedTechExternRef) {

        Intent i = new Intent(this, PlServReplaceAgentListActivity.class);
        // The prestation id is passed, so this is reachable only from the absent branch, where
        // detailPrestation is non-null.
        i.putExtra("detail_prestation", detailPrestation.getId());

        i.putExtra("DESAFFECT_FROM_CONTROL_SERVICE", true);
        i.putExtra("technician", selectedTechExternRef);

        startActivity(i);
        // Finishing removes this card, so going back from the replacement list does not land here.
        finish();
    }

    public void goToPlServAgentListActivity() {
        Intent i = new Intent(this, PlServAgentListActivity.class);
        // Round-trips the flag received in the intent so the list keeps its mode.
        i.putExtra("IS_NON_AFFECTED_MODE", isNonAffectedMode);
        startActivity(i);
        finish();
    }

    private void getTechAbsentDatas() {

        // These three loads must come before showtechAbsentDatas, which reads their results.
        getTypePost();
        getTour();
        getHourOfStartService();

        //set text view header box to red, set the message to alert user technician absent

        showtechAbsentDatas();

        // The listener is attached only in the absent branch, so only an absent agent can open the
        // replacement flow.
        lyt_desaffect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPlServReplaceAgent(selectedTechExternRef);
            }
        });


    }

    /**
     * Cache first: if the local store already has a location for the technician's phone, the
     * detail screen opens at once. Otherwise a progress dialog is shown while a worker thread
     * fetches the last location. Nothing happens when the technician has no phone record.
     */
    public void loadlocalizeInfos(View v) {
        SQLiteDatabaseHandler localDb = SQLiteDatabaseHandler.getInstance(null);
        final _Phone phone = localDb.getPhoneByTechExternRef(selectedTechExternRef);

        if (phone != null) {
            final String phoneId = phone.getPhoneId();
            final _Location locationEnBase = SQLiteDatabaseHandler.getInstance(this).getLocationByPhoneId(phoneId);

            if (locationEnBase != null) {
                //Go to details des localisations de l'agent
                goToPlServCheckLocalizeAgentActivity(locationEnBase.getPhoneId());
            } else {
                //demarrer un processus qui charge la derniere localisation de l'agent
                final ProgressDialog progressDialog = ProgressDialog.show(this, "Chargement en cours",
                        "Chargement des informations de l'agent");

                //lancer un processus qui charge la derniere position
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Runs on the worker thread so the fetch does not block the UI thread.
                        final _Location locationWeb = ToolkitManager.getInstance().getLocationsOfSelectedTech(phoneId);

                        // The dialog and any navigation must run on the UI thread, so the result
                        // is posted back.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progressDialog.dismiss();


                                // A location counts as found only when its id is positive; a null
                                // result or an id of 0 shows the no-information dialog.
                                if (locationWeb != null && locationWeb.getId() > 0) {
                                    //Go to details des localisations de l'agent
                                    goToPlServCheckLocalizeAgentActivity(locationWeb.getPhoneId());
                                } else {
                                    dialogNoLocation();
                                }

                            }
                        });
                    }
                }.start();
            }
        }
    }

    public void dialogNoLocation() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Pas d'informations");
        dialog.setMessage("Pas d'informations disponibles pour l'agent");
        // The listener is empty; the button only closes the dialog.
        dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        //afficher la popup
        dialog.show();
    }

    /**
     * Always shows the same notice, whatever the view clicked.
     */
    public void dialogFonctionIndisponible(View v) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Fonctionalité indisponible");
        dialog.setMessage("La fonction d'appel des agents n'est pas activée");
        dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        //afficher la popup
        dialog.show();
    }

    public void goToPlServCheckLocalizeAgentActivity(String idPhone) {

        Intent i = new Intent(this, PlServCheckLocalizeAgentActivity.class);
        i.putExtra("LOCATION_PHONE_ID", idPhone);
        i.putExtra("technician", selectedTechExternRef);

        // This card is not finished, so the location screen's back, which calls finish, returns
        // here.
        startActivity(i);
    }
}
