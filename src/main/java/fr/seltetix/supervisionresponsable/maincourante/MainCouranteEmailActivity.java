/*
 * Lets the user type the recipients for the report filter, then hands the whole filter state on to
 * MainCouranteAccueilActivity. onCreate reads the incoming extras into fields and prefills the
 * text field with any address already chosen. validMailDest tidies the typed text, and
 * goToMainCouranteAccueil copies every field back into a new Intent under the same keys. Those
 * keys are shared with the other filter screens, so a key renamed here must be renamed in all of
 * them, or the value arrives as null, 0 or false.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.util.ArrayList;

public class MainCouranteEmailActivity extends MyActivity {

    private EditText edt_maincour_email;
    private long dateStart;
    private long dateEnd;
    /**
     * Recipient text carried between screens: null when no earlier screen set it, replaced by the
     * cleaned typed text on validation.
     */
    private String emailDest;
    private ArrayList<Integer> selectedTypeEventIds;
    private ArrayList<Integer> selectedEventFamilies;
    private boolean hasSelectedReport, hasSelectedTech, hasSelectedUser;
    /**
     * Selections are only carried through this screen: read from the extras and sent on unchanged.
     */
    public ArrayList<Integer> selectedUsersIds;
    public ArrayList<Integer> selectedTechsIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_courante_email);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titre = toolbar.findViewById(R.id.tvToolbarTitle);
        titre.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout llRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tv_toolbar_retour_Label = toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tv_toolbar_retour_Label.setText("Annuler");
        llRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The views must be found and the extras read before showEmailDest runs, because it writes
        // the received address into the text field.
        findViewsById();

        getSelectedDatas();

        showEmailDest();

        edt_maincour_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Removes every space and, at most, one trailing semicolon before leaving. Example: " a@b ;
     * c@d; " becomes "a@b;c@d;" and then "a@b;c@d", while "a;;" only becomes "a;".
     */
    public void  validMailDest(View view) {
        emailDest = edt_maincour_email.getText().toString();
        emailDest = emailDest.replaceAll(" ","");
        // drop the trailing separator only
        if (emailDest.endsWith(";")) {
            emailDest = emailDest.substring(0, emailDest.length() - 1);
        }
        goToMainCouranteAccueil();
    }

    private void findViewsById(){
        edt_maincour_email = findViewById(R.id.edt_maincour_email);
        Button btnValid = findViewById(R.id.btnValidMailDest);
    }

    /**
     * Closes without sending the typed text anywhere, so an unvalidated address is dropped.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void getSelectedDatas(){
        // Any failure, such as an intent with no extras, stops the reads at that point and is
        // ignored. Fields not yet assigned keep their defaults: null lists and address, 0 dates,
        // false flags.
        try {
            Intent intent = getIntent();
            selectedTechsIds = getIntent().getExtras().getIntegerArrayList("technician");
            selectedUsersIds = getIntent().getExtras().getIntegerArrayList("user");
            selectedTypeEventIds = getIntent().getExtras().getIntegerArrayList("type_event");
            selectedEventFamilies = getIntent().getExtras().getIntegerArrayList("event_family");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");
            emailDest = intent.getExtras().getString("EMAIL_DEST");
            hasSelectedTech = intent.getExtras().getBoolean("HAS_SELECTED_TECH");
            hasSelectedUser = intent.getExtras().getBoolean("HAS_SELECTED_USER");
            hasSelectedReport = intent.getExtras().getBoolean("HAS_SELECTED_REPORT");
        } catch (Exception e) {
            //we do nothing.
        }
    }

    /**
     * Forwards the filter state under the same keys getSelectedDatas reads, with emailDest now
     * holding the cleaned text.
     */
    public void goToMainCouranteAccueil() {
        Intent intent = new Intent(this, MainCouranteAccueilActivity.class);

        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return to the address entry.
        finish();
    }

    public void showEmailDest(){
        // A null or empty address leaves the field as the layout defines it.
        if (emailDest != null && !emailDest.equals("")) {
            edt_maincour_email.setText(emailDest);
        }
    }

}
