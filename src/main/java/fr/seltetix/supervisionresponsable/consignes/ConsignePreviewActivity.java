/*
 * Shows a preview of one consigne, loaded from the local SQLite database by the id in the
 * launching intent, and offers the action that fits the screen it was opened from. onCreate reads
 * the intent extras, loads the consigne, binds the views, fills them through the show methods,
 * then wires the save icon and the bottom button. Every show and button method reads the consigne
 * field, so it must be loaded first. Saving marks the consigne and its first attached picture for
 * sending, writes both back, reopens the consigne list and starts a background upload. Each
 * navigation method starts another activity and finishes this one.
 */
package fr.seltetix.supervisionresponsable.consignes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.camera.FullScreenViewActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.thread.ThreadUploadConsigne;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.CustomImageView;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/*
 * ConsignePreviewActivity : activité pour la prévisualisation des consignes
 */

public class ConsignePreviewActivity extends MyActivity{



    // Toolbar
    private LinearLayout lytRetour;

    /**
     * Loaded once in onCreate and read by every show, save and button method; it stays null when
     * no positive id arrives in the intent.
     */
    private _Consigne consigne;
    /**
     * Row id from the CONSIGNE extra; it stays 0 when the extra is missing, which skips the
     * database lookup. It is also handed on to the form, full-screen and preview screens.
     */
    private int consigneId;
    private TextView tv_consigne_title;
    private TextView tv_consigne_description;
    private TextView tv_consigne_validity;
    private TextView tv_joinedfile;
    private TextView tv_user;
    private TextView tv_consigne_priority;
    private ImageView img_save;
    private ImageView img_consigne_priority;
    private ImageView img_consigne_broadcasted;
    private ImageView img_consigne_validity;
    private TextView tv_consigne_broadcasted;
    private ImageView img_no_joined_file;
    private LinearLayout lyt_joinedfile;
    private CustomImageView img_joined_file;
    /**
     * Holds only the first picture linked to the consigne, or null when there is none; null
     * switches showJoinedFile to its placeholder branch and makes saveConsigne skip the picture
     * update.
     */
    private _Picture selectedJoinedFile;
    /**
     * Two-digit day, month and year, used only for the broadcasting date; validity dates use
     * SupervisionData's format instead.
     */
    private DateFormat dtDate = new SimpleDateFormat("dd/MM/yy");
    /**
     * From the HAS_TO_BE_SAVED extra; it sets the save icon's colour and decides whether a save
     * click offers the confirmation dialog or the "not modified" notice.
     */
    private boolean hasToBeSaved;
    private LinearLayout lyt_btn_preview;
    private TextView tv_btn_preview;
    private ImageView img_btn_preview;
    /**
     * Name of the launching screen; getBtnView compares it with two class names to choose the
     * bottom button's role.
     */
    private String fromActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consigne_preview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvLabelRetour.setText("Retour");

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnBtn();
            }
        });
        // Set before the try, so it is still "" when getExtras itself fails; if the bundle exists
        // but lacks the key, getString gives null instead, which getBtnView checks for.
        fromActivity = "";
        try {
            //Récupère l'id de la consigne envoyé par le putExtra et si cette consigne est à sauvegarder ou pas
            consigneId = getIntent().getExtras().getInt("CONSIGNE");
            hasToBeSaved = getIntent().getExtras().getBoolean("HAS_TO_BE_SAVED");
            fromActivity = getIntent().getExtras().getString("FROM_ACTIVITY");
        } catch (Exception e) {

        }

        // Only positive ids are looked up; otherwise consigne keeps its null default.
        if (consigneId > 0) {
            consigne = SQLiteDatabaseHandler.getInstance(this).getConsigneById(consigneId);
        }
        // Order matters: views are bound before showConsigneDatas writes to them, and getBtnView
        // runs last because it may hide the save icon and replace the back-link listener set
        // above.
        findViewsById();
        showConsigneDatas();
        clickOnSaveConsigne();
        getBtnView();
    }

    /**
     * findViewsById : initialise les TextView, ImageView...
     */


    public void findViewsById(){
        tv_consigne_title = (TextView)findViewById(R.id.tv_consigne_title);
        tv_consigne_description = (TextView)findViewById(R.id.tv_consigne_description);
        tv_consigne_validity = (TextView)findViewById(R.id.tv_consigne_validity);
        tv_joinedfile = (TextView)findViewById(R.id.tv_joinedfile);
        tv_user = (TextView)findViewById(R.id.tv_user);
        tv_consigne_priority = (TextView)findViewById(R.id.tv_consigne_priority);
        tv_consigne_broadcasted = (TextView)findViewById(R.id.tv_consigne_broadcasted);
        img_consigne_priority = (ImageView)findViewById(R.id.img_consigne_priority);
        img_consigne_broadcasted = (ImageView)findViewById(R.id.img_consigne_broadcasted);
        img_consigne_validity = (ImageView)findViewById(R.id.img_consigne_validity);
        img_no_joined_file = (ImageView)findViewById(R.id.img_no_joined_file);
        lyt_joinedfile = (LinearLayout) findViewById(R.id.lyt_joinedfile);
        LinearLayout lyt_consigne_broadcasted = (LinearLayout) findViewById(R.id.lyt_consigne_broadcasted);
        ImageView iv_consigne_joinedfile = (ImageView) findViewById(R.id.img_consigne_joinedfile);
        img_joined_file = (CustomImageView)findViewById(R.id.img_joined_file);
        img_save = (ImageView) findViewById(R.id.img_save);
        lyt_btn_preview = (LinearLayout) findViewById(R.id.lyt_btn_preview);
        tv_btn_preview = (TextView) findViewById(R.id.tv_btn_preview);
        img_btn_preview = (ImageView) findViewById(R.id.img_btn_preview);
    }

    /**
     * showConsigneDatas : ajoute le contenu de la consigne aux textView correspondants.
     * Si elle n'a pas de pièce jointe, ajoute une image en remplacement
     */

    public void showConsigneDatas(){
        // Only the icon changes here; what a click does is chosen in clickOnSaveConsigne.
        if(hasToBeSaved){
            img_save.setImageResource(R.drawable.ic_disquette_green_48);
        }
        tv_consigne_title.setText(consigne.getTitle());
        tv_consigne_description.setText(consigne.getDescription());

        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(null).getPictureByConsignPixId(consigneId);
        // With several pictures only index 0 is kept and named in the label.
        if(pictures != null && pictures.size() > 0) {
            selectedJoinedFile = pictures.get(0);
            tv_joinedfile.setText("Pièce jointe ["+selectedJoinedFile.getName()+"]");
        }
        else{
            // On this path showJoinedFile later sets the same layout to GONE, so it ends collapsed
            // rather than just hidden.
            lyt_joinedfile.setVisibility(View.INVISIBLE);
        }
        showConsigneBroadCastedView();
        showConsignePriorityView();
        showConsigneValiditydateView();
        showJoinedFile();
        showUser();
    }

    /**
     * goToConsigneList : enregistre la consigne puis revient à la liste des consignes
     */

    public void goToConsigneList(){
        // The MD5 key is refreshed before the update so the stored key follows the current fields;
        // this runs on every exit to the list, including returnBtn for broadcast or read-only
        // consignes.
        consigne.setKeyMd5(consigne.getKeyMD5ForCheckUPdate());
        SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
        Intent intent = new Intent(this,ConsigneListActivity.class);
        startActivity(intent);
        // Finishing removes this preview from the back stack, so Back from the list does not come
        // back here.
        this.finish();
    }

    /**
     * goToConsigneBroadcastList : passe à la page de diffusion des consignes
     */

    public void goToConsigneBroadcastList(){

        Intent intent = new Intent(this, ConsigneBroadcastListActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * goToConsigneGarbageList : passe à la page de suppression des consignes
     */

    public void goToConsigneGarbageList(){
        Intent intent = new Intent(this, ConsigneGarbageListActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * goToConsigneForm : passe à la page du formulaire de consigne
     */

    public void goToConsigneForm(){
        Intent intent = new Intent(this, ConsigneFormActivity.class);
        //passe l'id de la consigne au formulaire
        intent.putExtra("CONSIGNE", consigneId);
        startActivity(intent);
        this.finish();
    }

    /**
     * onOptionsItemSelected : retourne au formulaire de consigne avec le bouton home, sinon navigue vers l'élément choisi
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens the form; any other item goes to Navigation and is then still passed to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            goToConsigneForm();
            return true;
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onBackPressed : correspond à la méthode du bouton physique de retour
     */
    @Override
    public void onBackPressed() {
        // The physical back button follows the same rule as the toolbar back link set in onCreate.
        returnBtn();

    }

    /**
     * saveConsigne : passe la consigne dans la bdd au statut envoyé (type 2).
     * Envoie cette consigne au serveur
     */

    public void saveConsigne(){
        // Récupère le temps en millisecondes
        long entryDate = Calendar.getInstance().getTimeInMillis();
        // Puis envoie à cette consigne la liste de techniciens
        ArrayList<String> techniciansPhoneID = SQLiteDatabaseHandler.getInstance(this).getTechniciansPhoneId();
        // One _ConsignePhone per technician phone id, in the order the database returns them; with
        // no technicians the consigne gets an empty list.
        ArrayList<_ConsignePhone> consignePhones = new ArrayList<>();
        _ConsignePhone consignePhone;
        for (String techID : techniciansPhoneID) {
            consignePhone = new _ConsignePhone();
            consignePhone.setPhoneId(techID);
            consignePhones.add(consignePhone);
        }

        consigne.setConsignePhones(consignePhones);

        // The consigne is flagged for sending and marked as saved before it is written back.
        consigne.setIsToSend(1);
        consigne.setSaved(true);
        // Puis passe le comme une consigne au statut envoyée
        consigne.setType(2);
        consigne.setEntryDate(entryDate);
        // The key is computed last, after every setter above, so it is taken from the updated
        // consigne.
        consigne.setKeyMd5(consigne.getKeyMD5ForCheckUPdate());
        SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);

       // The picture is linked to this consigne's id and flagged for sending in the same way as
       // the consigne.
       if(selectedJoinedFile != null){
            selectedJoinedFile.setConsignPix(consigne.getId());
            selectedJoinedFile.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(null).updatePicture(selectedJoinedFile);
        }
        // The list is opened and this activity finished before the upload starts; uploadConsigne
        // still uses this activity as context for its dialog and its upload thread.
        goToConsigneList();
        uploadConsigne();
    }

    /**
     * uploadConsigne : envoie de la consigne avec un dialog pour informer l'utilisateur
     */

    public void uploadConsigne(){
        final AlertFragmentDialog alertdialog = new AlertFragmentDialog(this,"Envoi de la consigne");
        alertdialog.show();
        // The outer thread starts the upload thread and waits for it to end, then posts the
        // dialog close to the UI thread.
        Thread th = new Thread(){
            @Override
            public void run() {
                super.run();

                // The consigne field is read when the outer thread runs, after saveConsigne has
                // finished updating it.
                final ThreadUploadConsigne threadUploadConsigne = new ThreadUploadConsigne(ConsignePreviewActivity.this, consigne);

                threadUploadConsigne.start();
                try {
                    // join blocks only this background thread, never the UI thread; if it is
                    // interrupted, the stack trace is printed and the dialog is still closed.
                    threadUploadConsigne.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertdialog.close();
                    }
                });
            }
        };
        th.start();
    }

    /**
     * showJoinedFile : affiche la bonne image en fonction du type de la pièce jointe de la consigne
     */

    public void showJoinedFile(){
        if(selectedJoinedFile != null) {

            // Splits on a literal dot and keeps the last piece: "photo.JPG" gives "JPG" and the
            // image branch; "report.pdf" gives "pdf" and the else branch; a name with no dot such
            // as "scan" gives "scan" and also the else branch, as does a mixed case "photo.Jpg".
            String[] filename = selectedJoinedFile.getName().split("[.]");
            String extension = filename[filename.length - 1];

            if(extension.equals("jpg") || extension.equals("JPG") || extension.equals("jpeg") || extension.equals("JPEG") || extension.equals("png") || extension.equals("PNG")) {
                // If decoding returns null, the image view keeps its layout state and gets no
                // click listener.
                Bitmap bitmap = Utils.getBitmap(selectedJoinedFile, selectedJoinedFile.getWitdh(), selectedJoinedFile.getLength());
                if (bitmap != null) {
                    img_joined_file.setVisibility(View.VISIBLE);
                    img_joined_file.setImageBitmap(bitmap);
                    img_joined_file.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToFullScreenView();
                        }
                    });
                }
            }
            else{
                // Every non-image extension shows the PDF icon and is opened as application/pdf
                // from a file URI built from the stored path; NO_HISTORY keeps the viewer out of
                // the back stack.
                img_joined_file.setVisibility(View.VISIBLE);
                img_joined_file.setImageResource(R.drawable.ic_pdf_192);
                img_joined_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File testFile = new File(selectedJoinedFile.getPath());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(testFile), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                });
            }
        }
        else{
            // With no picture, the attachment row and image are collapsed and the placeholder
            // image is shown.
            lyt_joinedfile.setVisibility(View.GONE);
            img_joined_file.setVisibility(View.GONE);
            img_no_joined_file.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a View so it fits a click-handler signature; it only delegates to returnBtn.
     */
    public void updateConsigne(View v){
        returnBtn();
    }

    /**
     * showDialogSaveConsigne : affiche une fenêtre de dialogue pour confirmer au choix la sauvegarde de la consigne ou l'envoi au serveur
     */

    public void showDialogSaveConsigne(_Consigne consigne){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(getResources().getString(R.string.consigneFormActivity_dlg_title));

        // The message uses the parameter's isSaved flag, while the positive button calls
        // saveConsigne, which works on the field.
        alertDialog.setMessage(consigne.isSaved()? getResources().getString(R.string.consigneFormActivity_dlg_msg2) : getResources().getString(R.string.consigneFormActivity_dlg_msg1));

        alertDialog.setPositiveButton(getResources().getString(R.string.consigneFormActivity_dlg_btnPos),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsigne();
                    }
                });

        alertDialog.setNegativeButton(getResources().getString(R.string.consigneFormActivity_dlg_btnNeut),
                new DialogInterface.OnClickListener() {
                    // Empty listener: the button only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int which) {}
                });

        alertDialog.show();
    }

    /**
     * showDialogConsigneIsNotToSave : affiche une fenêtre de dialogue pour informer l'utilisateur qu'il ne peut pas enregistrer
     * si la consigne n'a pas été modifiée
     */

    public void showDialogConsigneIsNotToSave(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Enregistrement impossible");

        alertDialog.setMessage("La consigne n'a pas été modifiée");

        alertDialog.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });

        alertDialog.show();
    }

    /**
     * The connectivity check comes before the hasToBeSaved choice, so when it fails the error
     * screen opens even for an unmodified consigne.
     */
    public void clickOnSaveConsigne(){
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectionDetector connectionDetector = ConnectionDetector.getInstance();
                if(connectionDetector.isConnectingInternetAndToolkit(ConsignePreviewActivity.this, "http://toolkit.example/services/BGPSTK?wsdl")) {
                    if(hasToBeSaved){
                        showDialogSaveConsigne(consigne);
                    }
                    else{
                        showDialogConsigneIsNotToSave();
                    }
                }
                else{
                    ConnectionDetector.getInstance().goToErrorConnexionActivity(ConsignePreviewActivity.this);
                }

            }
        });
    }

    public void showConsigneBroadCastedView(){
        // A broadcasting date above 0 hides the save icon and turns the broadcast text, user text
        // and icon green; at 0 the layout defaults stay.
        if(consigne.getBroadcastingDate() > 0){
            img_save.setVisibility(View.INVISIBLE);
            tv_consigne_broadcasted.setText("Diffusion depuis le : "+ dtDate.format(consigne.getBroadcastingDate()));
            tv_consigne_broadcasted.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_user.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            img_consigne_broadcasted.setImageResource(R.drawable.ic_consigne_broadcasted_green_48);
        }

    }

    public void showConsigneValiditydateView(){

        // Récupère la date de validité la consigne
        long dateStart = consigne.getValidityDateStart();
        long dateEnd = consigne.getValidityDateEnd();

        // Si la date de validité est présente
        if (dateStart > 0 && dateEnd > 0) {
            tv_consigne_validity.setText("Validité : du "+ SupervisionData.dtDateAndHour.format(dateStart)+" au "+SupervisionData.dtDateAndHour.format(dateEnd));
            img_consigne_validity.setImageResource(R.drawable.ic_periode_calendar_blue_48);
        }
    }

    public void showConsignePriorityView(){
        // Priority 2 keeps the layout defaults; any other value, such as 0 or 1, gets the grey
        // non-priority text and flag.
        if (consigne.getPriority() != 2) {

            tv_consigne_priority.setText("Consigne non prioritaire");
            tv_consigne_priority.setTextColor(ContextCompat.getColor(this, R.color.superAgGrayMiddle));
            img_consigne_priority.setImageResource(R.drawable.ic_flag_priority_gray_48);
        }
    }

    public void showUser(){
        // A positive user reference is looked up by its extern ref; otherwise the connected
        // toolkit user is shown. If no user is found, the text is left unchanged.
        if(consigne.getUser() > 0){
            _User userBaliseGPS = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(consigne.getUser());
            if(userBaliseGPS != null){
                String tvBroadcasted = Utils.displayShortString("Diffusée sur "+userBaliseGPS.getLastName(), 40);
                String tvBroadcasted2 = Utils.displayShortString("Diffusée sur "+userBaliseGPS.getLogin(), 40);
                // The last name is used unless it is empty or "-", in which case the login is
                // used: last name "-" with login "tech01" gives "Diffusée sur tech01". Both
                // candidates pass through Utils.displayShortString with 40.
                if(!userBaliseGPS.getLastName().equals("")){

                    if(!userBaliseGPS.getLastName().equals("-")) {
                        tv_user.setText(tvBroadcasted);
                    }
                    else{
                        tv_user.setText(tvBroadcasted2);
                    }
                }
                else{
                    tv_user.setText(tvBroadcasted2);
                }
            }
        }
        else{
            // Same name-or-login rule as above, applied to the user held by ToolkitManager.
            _User userSuperAg = ToolkitManager.getInstance().getUser();
            if(userSuperAg != null){
                String tvBroadcasted = Utils.displayShortString("Diffusée sur "+userSuperAg.getLastName(), 40);
                String tvBroadcasted2 = Utils.displayShortString("Diffusée sur "+userSuperAg.getLogin(), 40);
                if(!userSuperAg.getLastName().equals("")){

                    if(!userSuperAg.getLastName().equals("-")) {
                        tv_user.setText(tvBroadcasted);
                    }
                    else{
                        tv_user.setText(tvBroadcasted2);
                    }
                }
                else{
                    tv_user.setText(tvBroadcasted2);
                }
            }
        }
    }

    /**
     * Passes the consigne id, not the picture, and finishes this preview.
     */
    public void goToFullScreenView(){
        Intent i = new Intent(ConsignePreviewActivity.this, FullScreenViewActivity.class);
        i.putExtra("CONSIGNE", consigneId);
        startActivity(i);
        finish();
    }

    /**
     * Used when opened from the garbage list. A read-only consigne keeps the button's layout look,
     * and the button only returns to that list; otherwise it becomes a red delete button.
     */
    public void getBtnDeleteView(){

        if(consigne.isReadOnly()){
            lyt_btn_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToConsigneGarbageList();
                }
            });
        }
        else {
            img_save.setVisibility(View.INVISIBLE);
            img_btn_preview.setVisibility(View.VISIBLE);
            img_btn_preview.setImageResource(R.drawable.ic_garbage_white_48);
            tv_btn_preview.setText("Supprimer la consigne");
            lyt_btn_preview.setBackgroundResource(R.drawable.style_btn_red);
            lyt_btn_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectionDetector connectionDetector = ConnectionDetector.getInstance();
                    if (connectionDetector.isConnectingInternetAndToolkit(ConsignePreviewActivity.this, "http://toolkit.example/services/BGPSTK?wsdl")) {
                        // Deletion is handed to the dialog of ConsigneGarbageListActivity's
                        // instance, with this activity passed along.
                        ConsigneGarbageListActivity.getInstance().showDialogDelete(consigne, ConsignePreviewActivity.this);
                    } else {
                        ConnectionDetector.getInstance().goToErrorConnexionActivity(ConsignePreviewActivity.this);
                    }
                }
            });
        }
        // Replaces the back-link listener set in onCreate, so the toolbar link returns to the
        // garbage list; the physical back button still goes through returnBtn.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToConsigneGarbageList();
            }
        });
    }

    /**
     * Mirror of getBtnDeleteView for the broadcast list: read-only consignes only go back, others
     * get a dark green broadcast button.
     */
    public void getBtnBroadcastView(){
        if(consigne.isReadOnly()){
            lyt_btn_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToConsigneBroadcastList();
                }
            });
        }
        else {
            img_save.setVisibility(View.INVISIBLE);
            img_btn_preview.setVisibility(View.VISIBLE);
            img_btn_preview.setImageResource(R.drawable.ic_consigne_broadcast_white_48);
            tv_btn_preview.setText("Diffuser la consigne");
            lyt_btn_preview.setBackgroundResource(R.drawable.style_btn_greendark);
            lyt_btn_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectionDetector connectionDetector = ConnectionDetector.getInstance();
                    if (connectionDetector.isConnectingInternetAndToolkit(ConsignePreviewActivity.this, "http://toolkit.example/services/BGPSTK?wsdl")) {
                        // Broadcasting is handed to the dialog of ConsigneBroadcastListActivity's
                        // instance, with this activity passed along.
                        ConsigneBroadcastListActivity.getInstance().showDialogBroadcast(consigne, ConsignePreviewActivity.this);
                    } else {
                        ConnectionDetector.getInstance().goToErrorConnexionActivity(ConsignePreviewActivity.this);
                    }
                }
            });
        }
        // The toolbar back link now returns to the broadcast list instead of running returnBtn.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToConsigneBroadcastList();
            }
        });
    }

    public void getBtnReturnView(){
        // Only relabels the button and hides save when broadcast or read-only; no click listener
        // is set for the bottom button here.
        if(consigne.getBroadcastingDate() > 0 || consigne.isReadOnly()){
            tv_btn_preview.setText("Retour aux consignes");
            img_save.setVisibility(View.INVISIBLE);
        }
    }

    public void getBtnView(){
        // A null name leaves the button untouched; any other name, "" included, falls through to
        // getBtnReturnView.
        if(fromActivity != null){
            if(fromActivity.equals("ConsigneGarbageListActivity")){
                getBtnDeleteView();
            }
            else if(fromActivity.equals("ConsigneBroadcastListActivity")){
                getBtnBroadcastView();
            }
            else{
                getBtnReturnView();
            }
        }
    }

    /**
     * Restarts this screen with only the CONSIGNE extra, so HAS_TO_BE_SAVED reads as false and
     * FROM_ACTIVITY as null, and getBtnView then changes nothing.
     */
    public void goToConsignePreview(){
        Intent i = new Intent(ConsignePreviewActivity.this, ConsignePreviewActivity.class);
        i.putExtra("CONSIGNE", consigneId);
        startActivity(i);
        finish();
    }

    public void returnBtn(){
        // Broadcast or read-only consignes go back to the list, which also writes them with a
        // refreshed key; all others return to the form with their id.
        if(consigne.getBroadcastingDate() > 0 || consigne.isReadOnly()){
            goToConsigneList();
        }
        else{
            goToConsigneForm();
        }
    }
}
