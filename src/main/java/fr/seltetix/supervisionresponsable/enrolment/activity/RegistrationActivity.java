/*
 * Collects the fields of a new alias from the form. Once the login, mail and password are all
 * non-empty and the connection check succeeds, it starts a ThreadRegistration with every field,
 * this activity and a progress dialog. The network work runs on that thread; this activity only
 * validates input, shows the dialog and hands both over. When the connection check fails, the user
 * is sent to the connection error screen instead.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadRegistration;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;

/**
 * Formulaire d'inscription : crée un nouvel alias sur le toolkit d'administration
 * puis connecte l'application avec cet alias.
 */
public class RegistrationActivity extends MyActivity {

    /**
     * Only login, mail and password are checked; the name and phone fields may be left empty and
     * are then passed on as empty strings.
     */
    private EditText edtRegistrationLogin, edtRegistrationMail, edtRegistrationPassword, edtRegistrationLastname,
            edtRegistrationFirstname, edtRegistrationMobilePhone, edtRegistrationPhone;
    /**
     * A shared detector instance is used, not one per activity.
     */
    private ConnectionDetector cd = ConnectionDetector.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_registration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        // The toolbar's back area behaves like the system back key.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edtRegistrationLogin = (EditText) findViewById(R.id.edtRegistrationLogin);
        edtRegistrationMail = (EditText) findViewById(R.id.edtRegistrationMail);
        edtRegistrationPassword = (EditText) findViewById(R.id.edtRegistrationPassword);
        edtRegistrationLastname = (EditText) findViewById(R.id.edtRegistrationLastname);
        edtRegistrationFirstname = (EditText) findViewById(R.id.edtRegistrationFirstname);
        edtRegistrationMobilePhone = (EditText) findViewById(R.id.edtRegistrationMobilePhone);
        edtRegistrationPhone = (EditText) findViewById(R.id.edtRegistrationPhone);
    }

    /**
     * Bouton "Valider" : lance l'inscription (ThreadRegistration)
     *
     * @param v vue de l'activité
     */
    public void registration(View v) {
        String login = edtRegistrationLogin.getText().toString();
        String mail = edtRegistrationMail.getText().toString();
        String password = edtRegistrationPassword.getText().toString();

        // This is an emptiness check only, so a value made of a single space counts as filled.
        if (login.equals("") || mail.equals("") || password.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("L'identifiant, l'adresse mail et le mot de passe doivent être remplis").setTitle("Erreur de saisie");
            builder.setPositiveButton("OK", null);
            builder.show();
        } else if (cd.isConnectingInternetAndToolkit(this, "http://admintk.example/services/ATK?wsdl")) {
            // The dialog is passed to the thread together with this activity; nothing in this
            // class dismisses it.
            ProgressDialog progressDialog = ProgressDialog.show(this, "Inscription", "Inscription en cours");
            new ThreadRegistration(login, mail, password, edtRegistrationLastname.getText().toString(),
                    edtRegistrationFirstname.getText().toString(), edtRegistrationMobilePhone.getText().toString(),
                    edtRegistrationPhone.getText().toString(), this, progressDialog, false).start();
        } else {
            cd.goToErrorConnexionActivity(this);
        }
    }
}
