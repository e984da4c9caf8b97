/*
 * Screen that sends the user to the application's page through a VIEW intent on
 * AppConstant.URL_PLAY_STORE. Its toolbar is set up like the other screens, with the back button
 * hidden.
 */
package fr.seltetix.supervisionresponsable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.util.AppConstant;
import fr.seltetix.supervisionresponsable.util.MyActivity;

/**
 * Écran ouvert à la connexion quand une nouvelle version de l'application est publiée :
 * renvoie vers sa page du Play Store.
 */
public class RedirectPlayStoreActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_play_store);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout layoutRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        // The back area is hidden, so the only action this screen offers is the store button.
        layoutRetour.setVisibility(View.GONE);
    }

    public void goToPlayStore(View v) {
        // Any installed app that handles this VIEW URI can open it. If none can, startActivity
        // throws.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstant.URL_PLAY_STORE)));
    }
}
