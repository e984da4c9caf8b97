/*
 * An editing screen for one text: the name or description of a tour, or the description of a
 * detail prestation. The REQUEST_CODE extra picks which one. onCreate reads the intent extras,
 * then loads the tour by code and the prestation by id from the SQLite singleton. It then fills
 * the header and the field for that code. Validating and pressing back both take the same route:
 * when prestationId is above zero the text goes into the prestation, otherwise into the tour. The
 * object is saved to the database before the next form opens, and this activity always finishes.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

/**
 * Ecran de saisie de commentaires
 * pour une tourn√©e / une prestation
 */

public class PlTourFormDescriptionActivity extends MyActivity
{
    /**
     * requestCode holds one of the four codes below. prestationId stays 0 when the extra is
     * absent, because getInt defaults to 0. Any value above zero sends both validate and back to
     * the prestation form.
     */
    private int requestCode, prestationId;

    private EditText edt_comment;
    private Button btnValidComment;

    private boolean isModifMode;

    /**
     * Callers put one of these in REQUEST_CODE. 10 and 20 edit the tour name and description, and
     * 30 and 40 edit the detail prestation. The last two both read and write its description.
     */
    public static int requestCodeTourTitle = 10, requestCodeTourDescription = 20, requestCodePrestaTitle = 30, requestCodePrestaDescription = 40;

    private _Tour tour;
    private _DetailPrestation prestation;

    private String codeTour;
    private TextViewSpBold tv_tour_title_desc;
    private ImageView img_ic_rapport;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_tour_form_description);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());

        //toolbar notification
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvToolbarLabelRetour.setText("Retour au formulaire");

        lytRetour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToPlTourFormAccueil();
            }
        });

    // Views must be bound before the extras are read, because showComment and the request-code
    // branch below write into edt_comment straight away.
    findViewsById();

        //r√©cup de param√®tres venant de la page accueil formulaire
        try {
            Intent intent = getIntent();
            // If getExtras() is null the call throws and the catch swallows it. Every field here
            // then keeps its default: 0, null and false. A missing key gives the same defaults
            // without throwing.
            requestCode = intent.getExtras().getInt("REQUEST_CODE");
            codeTour = intent.getExtras().getString("tour");
            prestationId = intent.getExtras().getInt("detail_prestation");
            isModifMode = intent.getExtras().getBoolean("IS_MODIF_MODE");
        } catch (Exception ignored) {}

        //r√©cup√©ration de la tourn√©e
        if (codeTour != null && !codeTour.equals("")){
            // A null or empty code leaves tour null.
            tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(codeTour);
        }

        //R√©cup√©ration de la prestation si d√©j√† cr√©√©e
        if (prestationId > 0){
            prestation = SQLiteDatabaseHandler.getInstance(this).getDetailPrestationById(prestationId);
            if (prestation != null){
                // showComment only fills the field for the tour codes. The request-code branch
                // below runs afterwards and sets the text again for those codes.
                showComment();
            }
        }

        //Gestion des √©l√©ments par rapport au code (tour, commentaire)
        if (requestCode == requestCodeTourTitle){
            // Only the title code switches the header icon between modify and add, depending on
            // isModifMode. Any code not listed leaves the header and field as the layout defines
            // them.
            tv_tour_title_desc.setText("Nommez\nla prestation");
            edt_comment.setText(tour.getName());
            if (isModifMode){
                img_ic_rapport.setImageResource(R.drawable.ic_svg_presta_modif_blue);
            } else img_ic_rapport.setImageResource(R.drawable.ic_svg_presta_add_blue);
        } else if (requestCode == requestCodeTourDescription){
            tv_tour_title_desc.setText("Saisissez une description de la prestation");
            edt_comment.setText(tour.getDescription());
        } else if (requestCode == requestCodePrestaTitle){
            tv_tour_title_desc.setText("Nommez\nle d\u00e9tail de prestation");
            // Code 30 reads getDescription, just like code 40, so both "title" and "description"
            // edit the same prestation field.
            edt_comment.setText(prestation.getDescription());

        } else if (requestCode == requestCodePrestaDescription){
            tv_tour_title_desc.setText("Saisissez une description du d\u00e9tail");
            edt_comment.setText(prestation.getDescription());
        }

        // The watcher is added after the initial setText, so prefilled text does not change the
        // button. The button keeps its layout visibility until the first edit.
        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
			//enable or disable btn validate comment
                if (edt_comment.getText().toString().equals("")) {
                    // An empty field hides the validate button. Typing one character shows it
                    // again.
                    btnValidComment.setVisibility(View.INVISIBLE);
                } else btnValidComment.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Valider le titre ou la description et revenir √† l'√©cran pr√©c√©dent
     * @param view view
     */
    public void validComment(View view) {
        //retour page prestation
        if (prestationId > 0){
            // Same routing as onBackPressed.
            goToPlPrestationForm();
        }
        //retour page formulaire
        else goToPlTourFormAccueil();
    }

    /**
     * Looks up the four views that onCreate and the save methods use.
     */
    private void findViewsById()
    {
        edt_comment = findViewById(R.id.edt_comment);
        btnValidComment = findViewById(R.id.btnValidComment);
        tv_tour_title_desc = findViewById(R.id.tv_tour_title_desc);
        img_ic_rapport = findViewById(R.id.img_ic_rapport);
    }

    /**
     * d√©finir le titre ou la description de
     * la tourn√©e ou du rapport
     */
    private void setTitleAndDescriptionToTour(){

        //gestion de tourn√©e
        if (requestCode == PlTourFormAccueilActivity.requestCodeTourTitle){
           // Appending "" turns the Editable into a String. The codes are compared with those of
           // PlTourFormAccueilActivity, and any other code leaves the tour unchanged.
           tour.setName(edt_comment.getText()+"");
        } else if (requestCode == PlTourFormAccueilActivity.requestCodeTourDescription){
            tour.setDescription(edt_comment.getText()+"");
        }
    }

    /**
     * @see PlTourFormAccueilActivity
     */
    public void goToPlTourFormAccueil(){
        //d√©finir le commentaire
        setTitleAndDescriptionToTour();
        //modifier la tourn√©e en base de donn√©es
        SQLiteDatabaseHandler.getInstance(this).updateTour(tour);

        //redirection
        Intent nextActivity = new Intent(this, PlTourFormAccueilActivity.class);
        // The tour code and the modify flag are passed on, so the form can reload the same tour in
        // the same mode.
        nextActivity.putExtra("tour", codeTour);
        nextActivity.putExtra("IS_MODIF_MODE", isModifMode);
        startActivity(nextActivity);
        // finish removes this screen from the back stack once the form has been started.
        finish();
    }

    /**
     * Copies the typed text into the prestation, saves it, then reopens its form by id. Requires
     * prestation to be non-null.
     */
    public void goToPlPrestationForm(){
        //définir la description de la prestation
        if (requestCode == requestCodePrestaTitle || requestCode == requestCodePrestaDescription){
            prestation.setDescription(edt_comment.getText()+"");
        }
        //modifier la prestation en bdd
        SQLiteDatabaseHandler.getInstance(this).updateDetailPrestation(prestation);
        // Only the id is sent; the prestation form works from the row just saved by
        // updateDetailPrestation.
        Intent nextActivity = new Intent(this, PlPrestaFormAccueilActivity.class);
        nextActivity.putExtra("detail_prestation", prestation.getId());
        startActivity(nextActivity);
        finish();
    }

    /**
     * Montrer le commentaire de la tourn√©e ou l'observation
     */
    public void showComment(){
        // A tour description or name that is an empty string leaves the field as it was.
        if (requestCode == PlTourFormAccueilActivity.requestCodeTourDescription){

            if (tour != null && !tour.getDescription().equals("")){
                edt_comment.setText(tour.getDescription()+"");
            }
        }
        if (requestCode == PlTourFormAccueilActivity.requestCodeTourTitle){

            if (tour != null && !tour.getName().equals("")){
                edt_comment.setText(tour.getName()+"");
            }
        }

    }

    /**
     * gestion appui sur le bouton retour mat√©riel du t√©l√©phone (arri√®re)
     */
    @Override
    public void onBackPressed() {
        //retour page prestation
        if (prestationId > 0){
            // There is no super call, so the back key always saves and navigates, and never just
            // closes the screen.
            goToPlPrestationForm();
        } else goToPlTourFormAccueil();
    }
}
