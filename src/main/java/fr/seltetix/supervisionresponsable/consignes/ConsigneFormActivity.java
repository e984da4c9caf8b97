/*
 * Edits one consigne in a form screen backed by the local SQLite database through
 * SQLiteDatabaseHandler. getConsigne loads the record by the id from the intent or inserts a fresh
 * one, and the priority, validity and joined-file switch listeners write the shared consigne back
 * as soon as they change. Pending edits are found by comparing the consigne's stored key with one
 * recomputed from its content, which drives the save icon and the hasToBeSaved flag. Saving needs
 * a connection, a confirmation and write access; it marks the consigne to send, attaches
 * technician phone ids and starts a background upload. Leaving through goToConsigneList deletes
 * any consigne that was never marked to send and has no extern ref.
 */
package fr.seltetix.supervisionresponsable.consignes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.FileExplorerActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.camera.CameraHandler;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.thread.ThreadUploadConsigne;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.ConsigneDatePickerActivity;
import fr.seltetix.supervisionresponsable.util.CustomImageView;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen state lives in the consigne field. Each switch listener writes it to the local database
 * right away, so the stored copy follows the screen. Unsaved work is judged only by the key
 * comparison in checkIfConsigneHasToBeSaved, not by whether a database write happened.
 */
public class ConsigneFormActivity extends MyActivity {

    // --------------------
    // Variables :
    // --------------------
    // Views :
    private TextView tv_title;
    private TextView tv_user;
    private TextView tv_description;
    private TextView tv_validity_date;
    private TextView tv_periode_title;
    private TextView tv_joinedfile_title;
    private TextView tv_priority_title;
    private LinearLayout lyt_title;
    private LinearLayout lyt_description;
    private LinearLayout lyt_validity;
    private LinearLayout btnJoinedFile;
    private Switch switch_joinedfile;
    private Switch switch_priority;
    private Switch switch_validity;
    private ImageView img_periode;
    private ImageView img_priority;
    private ImageView img_joinedfile;
    private ImageView img_save;
    private ImageView img_joinedfile_checked;
    private TextView tv_joinedFile;
    private LinearLayout lyt_joinedfile;

    // Objets :
    private _Consigne consigne;
    private _Picture picture;
    /**
     * Current attachment, taken from the file picker result or from the first picture stored for
     * this consigne. saveConsigne marks it to send, and the joined-file switch deletes stored
     * pictures only while it is non-null.
     */
    private _Picture joinedFile;

    // Vars :
    private int consigneId;
    private long validity_date_start;
    private long validity_date_end;
    /**
     * Day/month/two-digit-year pattern used to print the validity period; DateFormat.format
     * accepts the long millisecond values, which are boxed as numbers.
     */
    private DateFormat dtDate = new SimpleDateFormat("dd/MM/yy");
    /**
     * Last key computed from the consigne's current content, compared with the stored key to
     * detect edits.
     */
    String newKeyMD5 = "";
    /**
     * Refreshed by checkIfConsigneHasToBeSaved; the save button opens the confirmation dialog only
     * when it is true and the consigne is not read-only.
     */
    private boolean hasToBeSaved = false;

    private static final int REQUEST_PATH = 2;
    /**
     * Request code for the file explorer; onActivityResult reads the chosen path from the
     * file_path extra under this code.
     */
    private static final int REQUEST_PICK_FILE = 3;
    String curFileName;

    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    // constants attributes
    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Sent both as the request code and as the REQUEST_CODE extra, so the one
     * ConsigneDescriptionActivity can be opened for the title (10) or for the description (20) and
     * the two cases stay apart.
     */
    public static int requestCodeTitle = 10;
    public static int requestCodeDescription = 20;

    // --------------------------------------------------
    // Cycle de vie de l'activité
    // --------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consigne_form);

        // -------------------------------------------
        // Zone de texte personnalisée dans la Toolbar
        // -------------------------------------------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolBarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolBarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvToolbarLabelRetour.setText("Retour aux consignes");
        // The toolbar back area goes through goToConsigneList just like the system back key, so
        // both back paths sync the key and discard unsent drafts.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToConsigneList();
            }
        });
        // -------------------------------------------
        // Controller
        // -------------------------------------------
        try {
            // When the intent has no extras, the exception is caught and consigneId stays 0, which
            // makes getConsigne create a new consigne.
            consigneId = getIntent().getExtras().getInt("CONSIGNE");
        } catch (Exception e) {
        }

        // Order matters. Views are found first because getConsigne may call
        // checkIfConsigneHasToBeSaved, which sets the save icon. The consigne must then be loaded
        // before any switch setup reads it.
        findViewsById();
        getConsigne();
        // The joined-file listener is attached before showDatas. When showJoinedFileDatas checks
        // the switch, this listener therefore runs, sets hasJoinedFile and writes the consigne.
        getSwitchJoinedFile();
        getSwitchPriority();
        // Inside, showValidityDatas runs before the validity listener exists, so the first display
        // of the period fires no listener.
        getSwitchValidity();
        lytTitleAndDescriptionOnClickListener();
        showDatas();
        clickOnSaveConsigne();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Menu choices are handled by Navigation.navigate, with this activity as the context.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with list navigation, so the draft cleanup in
        // goToConsigneList runs.
        goToConsigneList();
    }

    // --------------------------------------------------
    // Controller
    // --------------------------------------------------
    /**
     * Retrieve the Consigne by the intent
     * If the intent's value is "0", a new consigne is created and added to the database. Else, the consigne is loaded from the database
     */
    public void getConsigne() {
        // A positive id means an existing consigne. Its key check runs at once, so the save icon
        // shows whether its content already differs from its stored key.
        if (consigneId > 0) {
            // Get the Consigne
            consigne = SQLiteDatabaseHandler.getInstance(this).getConsigneById(consigneId);
            checkIfConsigneHasToBeSaved();
        }
        else {
            consigne = new _Consigne();
            // The new consigne's stored key is set to the key of its own content, so it starts as
            // unmodified with a gray save icon until a field changes.
            newKeyMD5 = consigne.getKeyMD5ForCheckUPdate();
            consigne.setKeyMd5(newKeyMD5);
            // Inserted at once so that child screens and pictures can refer to it by id;
            // consigneId is read back from the consigne after the insert.
            SQLiteDatabaseHandler.getInstance(this).addConsigne(consigne);
            consigneId = consigne.getId();
        }
    }

    /**
     * Go to the Consigne Preview Activity
     *
     * @param view the layout
     */
    public void goToPreview(View view){
        goToConsignePreview();
    }

    /**
     * Set all the views id in the xml
     */
    private void findViewsById() {
        // Must run before any method touches these fields; img_photo is only looked up into a
        // local.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_validity_date = (TextView) findViewById(R.id.tv_validity_date);
        tv_priority_title = (TextView) findViewById(R.id.tv_priority_title);
        tv_joinedfile_title = (TextView) findViewById(R.id.tv_joinedfile_title);
        CustomImageView img_photo = (CustomImageView) findViewById(R.id.img_photo);
        lyt_title = (LinearLayout) findViewById(R.id.lyt_title);
        lyt_description = (LinearLayout) findViewById(R.id.lyt_description);
        lyt_validity = (LinearLayout) findViewById(R.id.lyt_validity);
        lyt_joinedfile = (LinearLayout) findViewById(R.id.lyt_joinedfile);
        switch_priority = (Switch) findViewById(R.id.switch_priority);
        switch_validity = (Switch) findViewById(R.id.switch_validity);
        switch_joinedfile = (Switch) findViewById(R.id.switch_joinedfile);
        img_joinedfile_checked = (ImageView) findViewById(R.id.img_joinedfile_checked);
        img_joinedfile = (ImageView) findViewById(R.id.img_joinedfile);
        img_save = (ImageView) findViewById(R.id.img_save);
        tv_joinedFile = (TextView) findViewById(R.id.tv_joinedFile);
        tv_periode_title = (TextView) findViewById(R.id.tv_periode_title);
        tv_user = (TextView) findViewById(R.id.tv_user);
        img_periode = (ImageView) findViewById(R.id.img_periode);
        img_priority = (ImageView) findViewById(R.id.img_priority);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        // Any result other than RESULT_OK, such as a cancelled picker, is ignored.
        if(resultCode == Activity.RESULT_OK)
        {
            switch(requestCode)
            {
                case REQUEST_PATH:

                    // Shows the name from the GetFileName extra without storing any picture.
                    curFileName = data.getStringExtra("GetFileName");
                    tv_joinedFile.setText(curFileName);

                    break;
                case REQUEST_PICK_FILE: {

                    if(data.hasExtra("file_path")) {
                        File file = new File(data.getStringExtra("file_path"));

                        // The picked path is added to the intent as EXTRA_OUTPUT before the intent
                        // and the file go to CameraHandler.onCameraResult, which returns a
                        // _Picture or null.
                        data.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

                        joinedFile = CameraHandler.getInstance(this).onCameraResult(requestCode,resultCode,data, file);

                        // The file name and the check mark are shown even when no picture record
                        // came back.
                        tv_joinedFile.setText(file.getName());
                        img_joinedfile_checked.setVisibility(View.VISIBLE);

                        if (joinedFile != null) {
                            joinedFile.setConsignPix(consigne.getId());
                            // Width and length are read from the file's EXIF data, using its
                            // absolute path.
                            joinedFile.setWitdh( Photo_Recup_Bitmap.getExifWidth(file.getAbsolutePath()));
                            joinedFile.setLength( Photo_Recup_Bitmap.getExifLength(file.getAbsolutePath()));
                            // The consigne's existing pictures are deleted before the new one is
                            // added, so a new pick replaces the earlier attachment instead of
                            // adding a second. setChecked fires the switch listener only if the
                            // switch was off.
                            SQLiteDatabaseHandler.getInstance(this).deletePictureConsigne(consigneId);
                            SQLiteDatabaseHandler.getInstance(null).addPicture(joinedFile);
                            switch_joinedfile.setChecked(true);
                            activeJoinedFile();
                        }
                    }

                }
                break;
            }
        }
    }

    /**
     * Go to the consigne title activity
     */
    public void goToConsigneTitle(){
        // Title and description share ConsigneDescriptionActivity; the consigne id plus
        // requestCodeTitle tells it which field to edit.
        Intent intent = new Intent(this, ConsigneDescriptionActivity.class);
        intent.putExtra("CONSIGNE", consigne.getId());
        intent.putExtra("REQUEST_CODE", requestCodeTitle);
        startActivityForResult(intent, requestCodeTitle);
    }

    /**
     * Go to the consigne description activity
     */
    public void goToConsigneDescription(){
        Intent intent = new Intent(this, ConsigneDescriptionActivity.class);
        intent.putExtra("CONSIGNE", consigne.getId());
        intent.putExtra("REQUEST_CODE", requestCodeDescription);
        startActivityForResult(intent, requestCodeDescription);
    }

    public void goToConsigneDate(View view){
        // Opens the date screen with startActivity and expects no result back here.
        Intent intent = new Intent(this, ConsigneDateActivity.class);
        intent.putExtra("CONSIGNE", consigne.getId());
        startActivity(intent);
    }

    /**
     * Retour vers la liste des consignes
     * Due cliquer sur la flèche id : le bouton retour et retour à la liste
     */
    public void goToConsigneList(){
        // The stored key is reset to the current content before the write, so the next load of
        // this consigne starts as unmodified.
        consigne.setKeyMd5(consigne.getKeyMD5ForCheckUPdate());
        SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);

        // If the consigne hasn't be saved or sent ...
        if (consigne.getIsToSend() != 1 && consigne.getExternRef() <= 0) {
            // ... the consigne is deleted
            SQLiteDatabaseHandler.getInstance(this).deleteConsigne(consigne);
            // A consigne counts as a draft when isToSend is not 1 and its extern ref is not
            // positive. For example, one that saveConsigne set to isToSend 1 is kept, while one
            // with isToSend 0 and extern ref 0 is deleted along with its pictures, by consigne id.
            SQLiteDatabaseHandler.getInstance(this).deletePictureConsigne(consigne.getId());
        }
        // Intent starting
        Intent intent = new Intent(this, ConsigneListActivity.class);
        startActivity(intent);
    }

    /**
     * Affichage en fonction de la consigne
     */
    public void showDatas() {
        // The owner line is shown for every consigne, and the other fields only when consigneId is
        // positive. By the time this runs, consigneId holds the id read back in getConsigne.
        showUser();

        if (consigneId > 0){
            showTitleDatas();
            showDescriptionDatas();
            showValidityDatas();
            showJoinedFileDatas();
        }
    }

    // --------------------------------------------------
    // Listener
    // --------------------------------------------------
    /**
     Redirect the user to the Consigne title or to the Consigne description
     */
    public void lytTitleAndDescriptionOnClickListener(){
        // Redirect the user to the title page
        lyt_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToConsigneTitle();
            }
        });

        // Redirect the user to the description page
        lyt_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToConsigneDescription();
            }
        });
    }

    /**
     * Manage the switch priority
     */
    public void getSwitchPriority(){
        // If the priority is High
        if (consigne.getPriority() == 2) {
            // Priority 2 is the high value, shown with a red flag and a dark blue title. It is
            // applied before the listener is attached, so this first setChecked writes nothing.
            switch_priority.setChecked(true);
            tv_priority_title.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
            img_priority.setImageResource(R.drawable.ic_flag_priority_red_48);
        }

        // Change the state of the switch priority and the display
        switch_priority.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If it's on
                if (isChecked) {
                    // Change the state of get priority
                    consigne.setPriority(2);
                    tv_priority_title.setTextColor(ContextCompat.getColor(ConsigneFormActivity.this, R.color.superAgBlueDark));
                    img_priority.setImageResource(R.drawable.ic_flag_priority_red_48);
                }

                // Else
                else {
                    // Turning the switch off always sets priority 1, whatever lower value the
                    // consigne had before.
                    tv_priority_title.setTextColor(ContextCompat.getColor(ConsigneFormActivity.this, R.color.superAgGrayMiddle));

                    // Change the state of the get priority
                    consigne.setPriority(1);
                    img_priority.setImageResource(R.drawable.ic_flag_priority_gray_48);
                }
                // Re-checked after each toggle, so the save icon follows whether the content key
                // still matches the stored one.
                checkIfConsigneHasToBeSaved();
                // Change the state in the database
                SQLiteDatabaseHandler.getInstance(ConsigneFormActivity.this).updateConsigne(consigne);
            }
        });
    }

    /**
     * Get the Switch Validity
     */
    public void getSwitchValidity(){
        // ---------------------------------------
        // Définition de la période de la consigne
        // ---------------------------------------
        // display the validity date of the consigne to its creation
        showValidityDatas();

        // Set the switch to ON or OFF
        switch_validity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //if its checked, on passe la consigne en permanente
                if (isChecked) {
                    // Checked means permanent. consigneIsPermanent clears both dates and writes
                    // the consigne before setPermanent(true) runs, so the check and the update
                    // after the branch are what store the new flag.
                    consigneIsPermanent();
                    // Change the state of get isPermanent
                    consigne.setPermanent(true);
                }else {
                    // Unchecked shows the period look. If no dates are stored, the validity text
                    // keeps its previous value.
                    consigneHasValidityDate();
                    // Change the state of get isPermanent
                    consigne.setPermanent(false);
                }
                checkIfConsigneHasToBeSaved();
                SQLiteDatabaseHandler.getInstance(ConsigneFormActivity.this).updateConsigne(consigne);
            }
        });
    }

    /**
     * Get the switch of the Joined File event
     */
    public void getSwitchJoinedFile(){
        switch_joinedfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking only changes the look and the hasJoinedFile flag; the file itself
                    // is chosen through goToFileExplorer.
                    activeJoinedFile();
                    img_joinedfile.setImageResource(R.drawable.ic_joinedfile_blue_48);
                    tv_joinedfile_title.setTextColor(ContextCompat.getColor(ConsigneFormActivity.this, R.color.superAgBlueDark));
                    // Change the state of get hasJoinedFile
                    consigne.setHasJoinedFile(true);
                } else {
                    // Unchecking puts the add-attachment prompt back and, only when joinedFile is
                    // set, deletes the consigne's pictures by its id.
                    inactiveJoinedFile();
                    img_joinedfile.setImageResource(R.drawable.ic_joinedfile_gray_48);
                    tv_joinedfile_title.setTextColor(ContextCompat.getColor(ConsigneFormActivity.this, R.color.superAgGrayMiddle));
                    // Remove the joined file and change the state of get hasJoinedFile
                    if (joinedFile != null)
                        SQLiteDatabaseHandler.getInstance(null).deletePictureConsigne(consigneId);
                    consigne.setHasJoinedFile(false);
                }
                checkIfConsigneHasToBeSaved();
                SQLiteDatabaseHandler.getInstance(ConsigneFormActivity.this).updateConsigne(consigne);
            }
        });
    }

    /**
     * Go to the File Explorer
     *
     * @param view the layout
     */
    public void goToFileExplorer(View view){
        // The consigne id goes to the explorer, and the choice comes back to onActivityResult
        // under REQUEST_PICK_FILE.
        Intent intent = new Intent(this, FileExplorerActivity.class);
        intent.putExtra("CONSIGNE", consigneId);
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    // ---------------------------------------
    // Utils
    // ---------------------------------------
    /**
     * Display the validity date by consigne creation
     */
    public void showValidityDatas(){
        // If the validity date of the consigne has a start and end date, the consigne has a validity date
        if (consigne.getValidityDateStart() > 0 && consigne.getValidityDateEnd() > 0) {
            // Both dates positive means a period. Forcing the switch off fires the validity
            // listener only if it was on.
            switch_validity.setChecked(false);
            consigneHasValidityDate();
        }

        // Else, the consigne is in permanent mode
        else {
            // Any missing date falls into permanent mode. For example, start set with end 0 ends
            // with both at 0 after consigneIsPermanent, which also writes the consigne.
            consigneIsPermanent();
        }
    }

    /**
     * Show the title of the Consigne in the menu
     */
    public void showTitleDatas(){
        // If the consigne has a title
        if (consigne.getTitle() != null && !consigne.getTitle().equals("")) {
            // Shortened through Utils.displayShortString with a limit of 35; a null or empty title
            // leaves the layout's own text.
            String title = Utils.displayShortString(consigne.getTitle(), 35);
            tv_title.setText(title);
        }
    }

    /**
     * Show the description of the Consigne in the menu
     */
    public void showDescriptionDatas(){
        // If the consigne has a description
        if (consigne.getDescription() != null && !consigne.getDescription().equals("")) {
            String description = Utils.displayShortString(consigne.getDescription(), 35);
            tv_description.setText(description);
        }
    }

    /**
     * Show the name of the joined file of the Consigne, if it has one
     */
    public void showJoinedFileDatas(){
        // Only the first stored picture is used. Checking the switch here fires its listener when
        // the switch was off, which marks hasJoinedFile and writes the consigne.
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(null).getPictureByConsignPixId(consigneId);
        if (pictures != null && pictures.size() > 0) {
            switch_joinedfile.setChecked(true);
            joinedFile = pictures.get(0);
            tv_joinedFile.setText(joinedFile.getName());
        }
    }

    /**
     * Show the owner of the Consigne
     */
    public void showUser(){
        // A positive user field is looked up as an extern ref in the local user table; otherwise
        // the user held by ToolkitManager is shown.
        if (consigne.getUser() > 0) {
            _User _user = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(consigne.getUser());
            if (_user != null) {
                // The login replaces the last name when the last name is empty or "-"; both
                // strings are shortened to 40.
                String idTxt = "Diffusée sur " + _user.getLastName();
                idTxt = Utils.displayShortString(idTxt, 40);
                String idTxtLogin = "Diffusée sur " + _user.getLogin();
                idTxtLogin = Utils.displayShortString(idTxtLogin, 40);

                if (_user.getLastName().equals("")) {
                    tv_user.setText(idTxtLogin);
                }
                else {
                    if (_user.getLastName().equals("-"))
                        tv_user.setText(idTxtLogin);
                    else
                        tv_user.setText(idTxt);
                }
            }
        }
        else {
            _User _user = ToolkitManager.getInstance().getUser();
            if (_user != null) {
                String idTxt = "Diffusée sur " + _user.getLastName();
                idTxt = Utils.displayShortString(idTxt, 40);
                String idTxtLogin = "Diffusée sur " + _user.getLogin();
                idTxtLogin = Utils.displayShortString(idTxtLogin, 40);

                if (_user.getLastName().equals("")) {
                    tv_user.setText(idTxtLogin);
                }
                else {
                    if (_user.getLastName().equals("-"))
                        tv_user.setText(idTxtLogin);
                    else
                        tv_user.setText(idTxt);
                }
            }
        }
    }

    /**
     * Go to the Consigne Preview Activity
     */
    public void goToConsignePreview(){
        newKeyMD5 = consigne.getKeyMD5ForCheckUPdate();
        // This hasToBeSaved is a local that only feeds the HAS_TO_BE_SAVED extra; the field keeps
        // its value.
        boolean hasToBeSaved  = !consigne.getKeyMd5().equals(newKeyMD5);
        // Start the intent
        Intent intent = new Intent(this, ConsignePreviewActivity.class);
        intent.putExtra("CONSIGNE", consigne.getId());
        intent.putExtra("HAS_TO_BE_SAVED", hasToBeSaved);
        startActivity(intent);
        // finish closes this form, so the preview does not return to this instance.
        finish();
    }

    /**
     * Activity to set the start date of the consigne
     *
     * @param view
     */
    public void goToDatePickerStart(View view){
        Intent intent = new Intent(this, ConsigneDatePickerActivity.class);
        intent.putExtra("CONSIGNE", consigne.getId());
        startActivity(intent);
        // finish closes this form after the date picker starts.
        finish();
    }

    /**
     * Manage if the consigne is permanent
     */
    public void consigneIsPermanent() {
        // Sets the permanent look (extra-light background, blue title and icon, placeholder text),
        // resets both dates to 0, then re-checks the key and writes the consigne. Calling it
        // therefore changes stored data, not only the display.
        lyt_validity.setBackgroundResource(R.drawable.style_btn_grayextralight);
        tv_validity_date.setTextColor(ContextCompat.getColor(this, R.color.superAgGrayMiddle));
        tv_periode_title.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        img_periode.setImageResource(R.drawable.ic_period_blue_48);
        tv_validity_date.setText("Période de validité");
        consigne.setValidityDateStart(0);
        consigne.setValidityDateEnd(0);
        checkIfConsigneHasToBeSaved();
        SQLiteDatabaseHandler.getInstance(null).updateConsigne(consigne);
    }

    /**
     * Manage if the consigne has got a validity date
     */
    public void consigneHasValidityDate(){
        // Sets the period look. The dates are printed with dtDate only when both are positive, and
        // nothing is written to the database here, unlike consigneIsPermanent.
        tv_periode_title.setTextColor(ContextCompat.getColor(this, R.color.superAgGrayMiddle));
        img_periode.setImageResource(R.drawable.ic_period_gray_48);
        lyt_validity.setBackgroundResource(R.drawable.style_btn_graylight);
        tv_validity_date.setTextColor(ContextCompat.getColor(this, R.color.superAgGrayDark));
        if (consigne.getValidityDateStart() > 0 && consigne.getValidityDateEnd() > 0) {
            tv_validity_date.setText("Validité du " + dtDate.format(consigne.getValidityDateStart())
                    + " au " + dtDate.format(consigne.getValidityDateEnd()));
        }
        checkIfConsigneHasToBeSaved();
    }

    /**
     * Active the joined file layout
     */
    public void activeJoinedFile() {
        lyt_joinedfile.setBackgroundResource(R.drawable.style_btn_graylight);
        tv_joinedFile.setTextColor(ContextCompat.getColor(this, R.color.superAgGrayDark));
    }

    /**
     * Inactive the joined file layout
     */
    public void inactiveJoinedFile() {
        lyt_joinedfile.setBackgroundResource(R.drawable.style_btn_grayextralight);
        tv_joinedFile.setTextColor(ContextCompat.getColor(this, R.color.superAgGrayMiddle));
        // Replacing the text with the prompt hides any file name shown before.
        tv_joinedFile.setText("Ajouter une pièce jointe");
    }

    /**
     * Show dialog to save or not the consigne in the database
     *
     * @param consigne the consigne concerned
     */
    public void showDialogSaveConsigne(final _Consigne consigne){
        AlertDialog.Builder builder = new AlertDialog.Builder(ConsigneFormActivity.this);
        builder.setTitle(getResources().getString(R.string.consigneFormActivity_dlg_title));

        String message;
        // An already saved consigne gets msg2 and one never saved gets msg1.
        if(consigne.isSaved()) {
            message = getResources().getString(R.string.consigneFormActivity_dlg_msg2);
        } else {
            message = getResources().getString(R.string.consigneFormActivity_dlg_msg1);
        }
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.consigneFormActivity_dlg_btnPos), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only the positive button saves; the negative button just closes the dialog.
                saveConsigne();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.consigneFormActivity_dlg_btnNeut), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Rien
            }
        });
        builder.show();
    }

    /**
     * Show dialog if the consigne can't be saved
     */
    public void showDialogConsigneIsNotToSave(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ConsigneFormActivity.this);

        String title = "Enregistrement impossible";
        String message = "La consigne n'a pas été modifiée";

        // The read-only message takes precedence over the unchanged one, since clickOnSaveConsigne
        // sends both cases here.
        if (consigne.isReadOnly()) {
            title = "Modification impossible";
            message = "Vous ne possédez pas les droits pour modifier cette consigne";
        }

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Rien
            }
        });
        builder.show();
    }

    /**
     * Save the consigne in the local database
     */
    public void saveConsigne(){
        // Read once, so the entry date is the moment of saving.
        long date_sent = Calendar.getInstance().getTimeInMillis();

        // Set the consignePhone of the consigne
        ArrayList<String> phoneIds = SQLiteDatabaseHandler.getInstance(this).getTechniciansPhoneId();
        // One _ConsignePhone is built for each technician phone id in the local database. With no
        // technicians the list is empty and the save still goes on.
        ArrayList<_ConsignePhone> consignePhones = new ArrayList<>();
        for (String phoneId: phoneIds) {
            _ConsignePhone consignePhone = new _ConsignePhone();
            consignePhone.setPhoneId(phoneId);
            consignePhones.add(consignePhone);
        }
        consigne.setConsignePhones(consignePhones);

        // isToSend 1 is what stops goToConsigneList from deleting the consigne; saved=true
        // switches the dialog text to msg2 next time.
        consigne.setIsToSend(1);
        consigne.setSaved(true);
        consigne.setType(2);
        consigne.setEntryDate(date_sent);
        // The key is recomputed after all the setters, so the stored key covers the saved state
        // and a later check finds no pending edits.
        consigne.setKeyMd5(consigne.getKeyMD5ForCheckUPdate());
        SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
        if (joinedFile != null) {
            // The attachment is linked to the consigne id again and marked to send as well.
            joinedFile.setConsignPix(consigne.getId());
            joinedFile.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(null).updatePicture(joinedFile);
        }
        // goToConsigneList runs first, and since isToSend is now 1 its draft check keeps the
        // consigne; uploadConsigne then starts the upload.
        goToConsigneList();
        uploadConsigne();
    }

    /**
     * Upload the consigne to the server
     */
    public void uploadConsigne() {
        final AlertFragmentDialog alertdialog = new AlertFragmentDialog(this,"Envoi de la consigne");
        // The progress dialog is shown on the UI thread before the worker starts.
        alertdialog.show();

        // The outer thread only starts ThreadUploadConsigne and waits for it, away from the UI
        // thread.
        Thread internetConnection = new Thread() {
            @Override
            public void run() {
                super.run();
                final ThreadUploadConsigne uploadConsigne = new ThreadUploadConsigne(ConsigneFormActivity.this, consigne);
                uploadConsigne.start();
                try {
                    // This join runs on the worker thread, so the dialog closes only once the
                    // upload thread has ended, without blocking the UI thread.
                    uploadConsigne.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Closing goes through runOnUiThread because the dialog must be touched on the UI
                // thread.
                ConsigneFormActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertdialog.close();
                    }
                });
            }
        };
        internetConnection.start();
    }

    /**
     * Define the event when the save button is clicked
     */
    public void clickOnSaveConsigne() {
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity to the toolkit web service is checked first. Without it the user is
                // sent to the connection error screen and nothing is saved.
                if (ConnectionDetector.getInstance().isConnectingInternetAndToolkit(ConsigneFormActivity.this, "http://ws.example/services/BGPSTK?wsdl")) {
                    // The key is re-checked right before hasToBeSaved is read, so the decision
                    // uses the current content.
                    checkIfConsigneHasToBeSaved();
                    // Unchanged or read-only consignes get the information dialog instead of the
                    // save prompt.
                    if (hasToBeSaved && !consigne.isReadOnly()) {
                        showDialogSaveConsigne(consigne);
                    } else {
                        showDialogConsigneIsNotToSave();
                    }
                }
                else {
                    ConnectionDetector.getInstance().goToErrorConnexionActivity(ConsigneFormActivity.this);
                }
            }
        });
    }

    /**
     * Raffraichit l'activité
     */
    public void refreshActivity() {
        // Restarts this form for the same consigne id and finishes the current instance, so
        // onCreate reloads everything from the database.
        Intent intent = new Intent(this, ConsigneFormActivity.class);
        intent.putExtra("CONSIGNE", consigne.getId());
        startActivity(intent);
        finish();
    }

    /**
     * Regarde si la consigne est modifiée
     */
    public void checkIfConsigneHasToBeSaved() {
        // Called at load and after each change. For example, a consigne whose stored key equals
        // its computed key gets the gray icon and hasToBeSaved=false, and any edit that changes
        // the computed key turns it green. img_save must already be found.
        newKeyMD5 = consigne.getKeyMD5ForCheckUPdate();
        // If the keyMd5Save and the newKeyMd5 aren't identical, the consigne has to be saved
        if (!consigne.getKeyMd5().equals(newKeyMD5)) {
            img_save.setImageResource(R.drawable.ic_disquette_green_48);
            hasToBeSaved = true;
        }
        // Else, the save icon is shown in gray
        else {
            img_save.setImageResource(R.drawable.ic_disquette_gray_light_48);
            hasToBeSaved = false;
        }
    }
}
