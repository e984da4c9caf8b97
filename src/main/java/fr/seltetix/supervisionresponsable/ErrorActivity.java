/*
 * Error screen that shows a fixed message and offers a button to relaunch the application from its
 * launcher entry.
 */
package fr.seltetix.supervisionresponsable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.util.MyActivity;

public class ErrorActivity extends MyActivity {

    private TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewsById();

        tvError.setText("L'application a rencontré un problème et doit être fermée.\nUn rapport d'erreur a été envoyé à l'équipe de développement.");
    }

    private void findViewsById() {
        tvError = (TextView) findViewById(R.id.tvError);
        Button btnRestartApp = (Button) findViewById(R.id.btnRestartApp);
    }

    public void onClickBtnRestartApp(View v) {
        // Starts the package's own launch intent from the application context. NEW_TASK is needed
        // with that context, and CLEAR_TASK removes the existing activities first, so the app
        // restarts from its entry screen.
        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }
}
