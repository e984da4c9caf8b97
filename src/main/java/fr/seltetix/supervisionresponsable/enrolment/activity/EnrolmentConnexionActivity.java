/*
 * Collects the responsable's login and password and starts the alias authentication against the
 * admin toolkit. Touching the form hides the soft keyboard. Focus moving to or from either field
 * hides the logo block. On validation, both fields must be non-empty and the toolkit service must
 * be reachable before ThreadEnrolmentConnexionAlias is started. An unreachable service opens the
 * connection error screen, and an empty field shows an alert.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadEnrolmentConnexionAlias;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

/**
 * Contient deux champs (Login, Password) et un bouton de connexion qui lance l'authentification
 * du responsable.
 */
public class EnrolmentConnexionActivity extends MyActivity {

    /**
     * The two fields are read as plain text in responsableConnexion and bound in findViewsById.
     */
    private EditText edtEnrolmentConnexionLogin, edtEnrolmentConnexionPassword;
    /**
     * This block is hidden on any focus change of either field and nothing in this screen shows it
     * again.
     */
    private LinearLayout lyt_logo_consign;
    /**
     * A single shared detector checks the network and the toolkit before authentication.
     */
    private ConnectionDetector cd = ConnectionDetector.getInstance();

    /**
     * Méthode principale appellé lors de la création de l'activité
     *
     * @param savedInstanceState caractéristique partagé de l'application
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_enrolment_connexion);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView ivToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        ivToolbarTitle.setText(this.getTitle());
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnrolmentConnexionActivity.this.onBackPressed();
            }
        });


        LinearLayout lytEnrolmentConnexionForm = (LinearLayout) findViewById(R.id.lytEnrolmentConnexionForm);
        // Returning true consumes the touch only when the keyboard was actually hidden; otherwise
        // false lets the touch go on to the form's children.
        lytEnrolmentConnexionForm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                if (imm != null && currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Find Views by id
        findViewsById();

        // hasFocus is ignored, so the block is hidden both when the field gains focus and when it
        // loses it.
        this.edtEnrolmentConnexionLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                lyt_logo_consign.setVisibility(View.GONE);
            }
        });

        this.edtEnrolmentConnexionPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                lyt_logo_consign.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Initialise les vues
     */
    public void findViewsById() {
        // These lookups must run before the focus listeners in onCreate are attached to the
        // fields.
        edtEnrolmentConnexionLogin = (EditText) findViewById(R.id.edtEnrolmentConnexionLogin);
        edtEnrolmentConnexionPassword = (EditText) findViewById(R.id.edtEnrolmentConnexionPassword);

        lyt_logo_consign = (LinearLayout) findViewById(R.id.lyt_logo_consign);
    }

    /**
     * Méthode lors du clique sur le bouton valider.
     * Va permettre de se connecter si les identifiants sont bon et se connecter au Toolkit.
     *
     * @param viewParam vue de l'activité
     */
    public void responsableConnexion(View viewParam) {
        // The texts are copied into final locals and passed to the thread, so later edits to the
        // fields do not affect a running attempt.
        final String loginResponsable = this.edtEnrolmentConnexionLogin.getText().toString();
        final String passwordResponsable = this.edtEnrolmentConnexionPassword.getText().toString();

        // Only the empty string is refused, so a value of only spaces, such as " ", passes this
        // check.
        if (!loginResponsable.equals("") && !passwordResponsable.equals("")) {
            // Reachability is tested against the service's WSDL address, which differs from the
            // plain service URL used on the confirm screen.
            boolean netToolkitOk = this.cd.isConnectingInternetAndToolkit(this, "http://admin.toolkit.example/services/ATK?wsdl");
            if (netToolkitOk) {
                ThreadEnrolmentConnexionAlias threadConnexionAlias = new ThreadEnrolmentConnexionAlias(loginResponsable, passwordResponsable, EnrolmentConnexionActivity.this);
                // The authentication itself runs on this new thread, not on the UI thread.
                threadConnexionAlias.start();
            } else {
                this.cd.goToErrorConnexionActivity(this);
            }
        } else {
            // With a null listener the positive button only closes the alert, leaving the form as
            // typed.
            AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
            a_builder.setMessage(getResources().getString(R.string.enrolmentConnexionActivity_dlg_msg)).setTitle(getResources().getString(R.string.enrolmentConnexionActivity_dlg_title)).setPositiveButton(R.string.enrolmentConnexionActivity_dlg_btnPos, null);
            AlertDialog alert = a_builder.create();
            alert.show();
        }
    }

    /**
     * @see MyActivity each view of menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item only finishes the screen and consumes the event; other items go through
        // Navigation and then the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ferme l'activité
     *
     * @param v vue de l'activité
     */
    public void quit(View v) {
        // Ends this screen without starting any connection attempt.
        finish();
    }

    /**
     * @see MyActivity
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the main menu visible, and its items reach onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
