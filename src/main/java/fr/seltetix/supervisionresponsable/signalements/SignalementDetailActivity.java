/*
 * Shows one signalement from the local SQLite store, chosen by the integer extra "event", which
 * holds its extern reference. onCreate sets up the toolbar and the back button, binds the views,
 * then loads the event and fills in the date, the agent, the account login and the responses. The
 * responses are read by their position in the list: the first gives the object text, the second
 * the photo and the third the comment. When the extra is missing or not positive, nothing is
 * loaded and the views keep their layout content.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Response;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.util.CustomImageView;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;

public class SignalementDetailActivity extends MyActivity {

    private TextView tv_agent,tv_user, tv_date, tv_object, tv_comment;
    private CustomImageView img_photo;

    private _Event eventSignalement;
    private int eventExternRef;

    private _Response response01_Object;
    private _Response response03_Comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        TextView tvToolbarTitle = ((TextView) toolbar.findViewById(R.id.tvToolbarTitle));
        tvToolbarTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        // ACTION SUR LE BOUTON RETOUR
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        findViewsById();

        // With no extras, getExtras returns null and the call throws; the exception is swallowed
        // and eventExternRef stays 0, which the check below treats as no event.
        try{
            Bundle extras = getIntent().getExtras();
            eventExternRef = extras.getInt("event");

        }catch (Exception e){}

        if (eventExternRef > 0){
            eventSignalement = SQLiteDatabaseHandler.getInstance(this).getEventByExternRef(eventExternRef);

            getDatasOfSignalement();
        }

    }

    /**
     * METHODE QUI CONNECTE LES ELEMENTS GRAPHIQUES PAR LEURS IDENTIFIANT
     */
    private void findViewsById(){
        tv_agent = (TextView) findViewById(R.id.tv_agent);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_object = (TextView) findViewById(R.id.tv_object);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        img_photo = (CustomImageView) findViewById(R.id.img_photo);
    }

    /**
     * RECUPERE LA DATE ET LA FORMAT
     */
    private void getDate(){
        // The date shown is the event's end time in milliseconds, formatted with the shared
        // date-and-hour formatter.
        long eventDateMillis = eventSignalement.getEnd();
        String strDate = SupervisionData.dtDateAndHour.format(eventDateMillis);
        tv_date.setText(strDate);
    }

    /**
     * RECUPERE LA PERSONNE
     */
    private void getUser_2(){

        // The account is looked up by the event's user reference; if no user is found, a fixed
        // placeholder text is shown instead.
        _User user  = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(eventSignalement.getUser());

        String strUser = "Compte non renseigné";
        if (user != null){
            strUser = user.getLogin();
        }

        tv_user.setText(strUser);
    }

    /**
     * RECUPERE LA PERSONNE CORRESPONDANTE
     */
    private void getAgent(){

        _Technician technician = eventSignalement.getPerson();

        String strTechnician = "Agent non renseigné";
        if (technician != null){
            // Shown as first name then name, while the filter hub shows name then first name.
            strTechnician = technician.getFirstname()+" "+technician.getName();
        }

        tv_agent.setText(strTechnician);
    }

    /**
     * RECUPERE LES REPONSES DE L'EVENT
     */
    private void getResponsesOfEventSignalement(){
        // Responses are fetched by the reference taken from the intent, not by a field of the
        // loaded event.
        ArrayList<_Response> responsesList = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventParent(eventExternRef);

        int nbResponses = responsesList.size();
        if (nbResponses > 0){

            if (nbResponses >= 0) {

                // Positional rule: index 0 is the object, 1 holds the photo and 2 the comment.
                // With two responses, the object is shown and the photo is tried, while the
                // comment view keeps its layout text.
                response01_Object = responsesList.get(0);
            }
            if (nbResponses > 1) {

                _Response response = responsesList.get(1);
                // The response id is the key used to look up its pictures.
                showPhoto(img_photo, response.getId());
            }
            if (nbResponses > 2) {
                response03_Comment = responsesList.get(2);
            }

            // This field is set whenever the list has at least one entry, which this branch
            // requires.
            tv_object.setText(response01_Object.getValue());
            if (response03_Comment != null) {
                tv_comment.setText(response03_Comment.getValue());
            }
        }
    }

    /**
     * AFFICHE UNE IMAGE DANS UNE VIEW D'UN FORMULAIRE
     * @param cImg_view
     */
    public void showPhoto(CustomImageView cImg_view, int externRef_response){

        ArrayList<_Picture> picturesList = SQLiteDatabaseHandler.getInstance(null).getPicturesByResponse(externRef_response);
        for (int i = 0; i < picturesList.size(); i++){

        }

        // Only the first picture is shown, decoded by Utils.getBitmap with 600 and 600 as
        // arguments; the view is made visible only when a bitmap comes back, so a failed decode
        // leaves it as laid out.
        if (picturesList.size() > 0) {

            _Picture picture = picturesList.get(0);

            Bitmap bitmap = Utils.getBitmap(picture, 600, 600);

            if (bitmap != null) {
                cImg_view.setVisibility(View.VISIBLE);
                cImg_view.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * AFFICHE LES DONNEES DU SIGNALEMENT
     */
    private void getDatasOfSignalement(){
        // Each step writes to a view bound by findViewsById, so that method must run first, as
        // onCreate does.
        getDate();
        getAgent();
        getUser_2();
        getResponsesOfEventSignalement();
    }


    /*
    *  MISE A JOUR DE LA DATA READ POUR MONTRER LA PRISE EN COMPTE
     */
    private void eventIsread(){

        // The read flag is set and written to the database only when the event is not already
        // read, so repeated calls write once.
        if (!eventSignalement.isRead()){
            eventSignalement.setRead(true);
            SQLiteDatabaseHandler.getInstance(SignalementDetailActivity.this).updateEvent(eventSignalement);
        }

    }

}
