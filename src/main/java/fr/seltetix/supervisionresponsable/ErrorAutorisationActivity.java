/*
 * Authorization error screen without a toolbar: back and the retry handler just finish it, while
 * close opens MainActivity and then finishes.
 */
package fr.seltetix.supervisionresponsable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class ErrorAutorisationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_autorisation);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * A View-taking click handler that does the same as back.
     */
    public void goToErrorAutorisation(View view) {
        this.finish();
    }

    public void close(View view) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        this.finish();
    }
}
