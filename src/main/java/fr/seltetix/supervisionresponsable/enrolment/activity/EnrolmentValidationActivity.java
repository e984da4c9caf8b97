/*
 * Shows the login of the account just enrolled, read from the intent extra under
 * ENROLMENT_VALIDATION_CURENTUSERLOGIN_KEY, and offers a single way forward. continuer restarts
 * MainActivity as the root of a fresh task. The back key is routed to the same method, so going
 * back does not return to the enrolment screens.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.enrolment.util.AppConstant;
import fr.seltetix.supervisionresponsable.util.MyActivity;

/**
 * Confirmation de l'enrôlement : les licences sont activées sur le compte, l'application
 * se reconnecte avec les identifiants mémorisés.
 */
public class EnrolmentValidationActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_validation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        // The toolbar's back area is hidden, so leaving goes through continuer.
        lytRetour.setVisibility(View.GONE);

        TextView tvLoginCompte = (TextView) findViewById(R.id.tv_enr_validation_login_compte);
        tvLoginCompte.setText(getIntent().getStringExtra(AppConstant.ENROLMENT_VALIDATION_CURENTUSERLOGIN_KEY));
    }

    /**
     * Bouton "Continuer" : retour au démarrage, qui reconnecte l'alias mémorisé
     *
     * @param v vue de l'activité
     */
    public void continuer(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK combined with NEW_TASK clears every activity of the current task before
        // MainActivity starts, so the enrolment screens cannot be reached again with back.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Null is passed because continuer never reads its view argument.
        continuer(null);
    }
}
