/*
 * Connection error screen whose message is chosen by the static codeErreur. Codes -5 and -6, set
 * before launch, show an account configuration error naming the current user. Any other value is
 * replaced by a fresh probe of the network and remote service, and the result (-1 to -4) picks a
 * network, server or slow-link message with a matching icon. The restart button resets the code
 * and closes the screen. goToErrorConnexionActivity launches the screen from any context.
 */
package fr.seltetix.supervisionresponsable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;

public class ErrorConnectionActivity extends MyActivity {

    /**
     * Static, so the value is shared by every instance and outlives this screen; it is reset to 0
     * only by the restart button.
     */
    public static int codeErreur = 0;

    private ConnectionDetector cd = ConnectionDetector.getInstance();

    private TextView tvErrorDesc;
    private TextView tvErrorTitle;
    private ImageView imgErrorConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_connection);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewsById();

        String errorDesc = "";
        String errorTitle = "";

        // The account label falls back to the login when the last name is empty or "-", e.g. last
        // name "-" and login "abc" give "abc". With no current user the label stays empty.
        String nomCompte = "";
        _User user = ToolkitManager.getInstance().getUser();
        if (user != null) {
            if (!user.getLastName().equals("")) {
                if (!user.getLastName().equals("-")) {
                    nomCompte = user.getLastName();
                } else {
                    nomCompte = user.getLogin();
                }
            } else {
                nomCompte = user.getLogin();
            }
        }

        // Only these two preset codes skip the network probe; both show the same configuration
        // message and icon.
        if (codeErreur == -5) {
            errorTitle = "Erreur de configuration";
            errorDesc = "Le compte " + nomCompte + " n'est pas configuré pour l'envoie de main courante";
            imgErrorConnection.setImageResource(R.drawable.ic_error_configuration_compte_128);
        } else if(codeErreur == -6){
            errorTitle = "Erreur de configuration";
            errorDesc = "Le compte " + nomCompte + " n'est pas configuré pour l'envoie de main courante";
            imgErrorConnection.setImageResource(R.drawable.ic_error_configuration_compte_128);
        } else {

            // Overwrites the shared code with the probe result, so the value that led here is lost
            // unless it was -5 or -6.
            codeErreur = cd.getCodeErreur(this, "http://gps.example/services/BGPSTK?wsdl");
            if (codeErreur == -1) {
                errorTitle = "Problème de connexion";
                errorDesc = "Absence du réseau mobile";
                imgErrorConnection.setImageResource(R.drawable.ic_error_reseau_128);
            } else if (codeErreur == -2) {
                errorTitle = "Problème de connexion";
                errorDesc = "Absence du réseau mobile";
                imgErrorConnection.setImageResource(R.drawable.ic_error_reseau_128);
            } else if (codeErreur == -3) {
                errorTitle = "Erreur serveur";
                errorDesc = "Connexion au serveur impossible";
                imgErrorConnection.setImageResource(R.drawable.ic_error_serveur_128);
            } else if (codeErreur == -4) {
                errorTitle = "Problème de connexion";
                errorDesc = "Votre débit est trop lent";
                imgErrorConnection.setImageResource(R.drawable.ic_error_reseau_lent_128);
            }
        }

        // A code that matches no branch leaves title and description empty and the image at its
        // layout default.
        tvErrorTitle.setText(errorTitle);
        tvErrorDesc.setText(errorDesc);
    }

    private void findViewsById() {
        tvErrorDesc = (TextView) findViewById(R.id.tvErrorDesc);
        tvErrorTitle = (TextView) findViewById(R.id.tvErrorTitle);
        imgErrorConnection = (ImageView) findViewById(R.id.imgErrorConnection);
        Button btnRestartApp = (Button) findViewById(R.id.btnRestartApp);
    }

    public void onClickBtnRestartApp(View v) {
        // Clearing the code makes the next display probe the network again instead of repeating a
        // configuration error.
        codeErreur = 0;
        this.finish();
    }

    /**
     * NEW_TASK lets a non-activity context, such as a background thread's, start this screen.
     */
    public static void goToErrorConnexionActivity(Context context) {
        Intent errorConnectionActivity = new Intent(context, ErrorConnectionActivity.class);
        errorConnectionActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(errorConnectionActivity);
    }
}
