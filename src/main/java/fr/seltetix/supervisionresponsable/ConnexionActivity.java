/*
 * Login screen: it checks that the network and a remote service are reachable, then shows login
 * and password fields prefilled from saved preferences or from launch intent extras. The connect
 * button validates both fields, checks reachability again against a second service, and hands the
 * credentials and the memorize choice to a background ThreadConnexionAlias. Every way out (system
 * back, the toolbar back area or the home item) goes through goToMain, which wipes the saved
 * credentials and restarts MainActivity as a new task.
 */
package fr.seltetix.supervisionresponsable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadConnexionAlias;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;

public class ConnexionActivity extends MyActivity {

    private EditText etLogin;
    private EditText etPassword;
    private CheckBox cbMemoIds;
    private LinearLayout lyt_logo_consign;

    private ConnectionDetector cd = ConnectionDetector.getInstance();

    private String login;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values stored under "login" and "password" in the default preferences; each is
        // null when nothing was stored.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        login = sharedPref.getString("login", null);
        password = sharedPref.getString("password", null);

        String phoneTech = sharedPref.getString("phoneTech", null);
        String phoneDevice = sharedPref.getString("phoneDevice", null);

        // The screen is built only when this check passes. Otherwise no layout is inflated, the
        // view fields stay unassigned and control moves to the connection error screen.
        if (cd.isConnectingInternetAndToolkit(this, "http://gps.example/services/BGPSTK?wsdl")){
            setContentView(R.layout.activity_connect);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            TextView tvTitleScreen = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
            tvTitleScreen.setText(getTitle());

            LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
            lytRetour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            LinearLayout lytConnect = (LinearLayout) findViewById(R.id.lytConnect);
            // Touching the form background dismisses the soft keyboard. Returning true consumes
            // the touch; false is returned only when the input service is unavailable.
            lytConnect.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });

            this.etLogin = (EditText) findViewById(R.id.edt_login);
            this.etPassword = (EditText) findViewById(R.id.edt_password);
            this.cbMemoIds = (CheckBox) findViewById(R.id.cb_memo_ids);

            // Memorizing is on by default; the checkbox is read only when the connect button is
            // clicked.
            cbMemoIds.setChecked(true);
            lyt_logo_consign = (LinearLayout) findViewById(R.id.lyt_logo_consign);

            // The focus flag is ignored, so the logo block is hidden on any focus change of either
            // field, gained or lost. Nothing on this screen shows it again.
            etLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    lyt_logo_consign.setVisibility(View.GONE);
                }
            });
            etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    lyt_logo_consign.setVisibility(View.GONE);
                }
            });

            if(login != null){
                etLogin.setText(login);
            }
            if(password != null){
                etPassword.setText(password);
            }

            // Runs after the preference prefill, so values passed in the launch intent replace the
            // saved ones.
            loadDataConnect();
        }else{
            cd.goToErrorConnexionActivity(this);
        }
    }

    public void onClickBtnConnexion(View v) {
        login = etLogin.getText().toString();
        password = etPassword.getText().toString();

        // Both fields must be non-empty. For example, a saved login with a blank password stops
        // here with an input error dialog and makes no network call.
        if (login.equals("") || password.equals("")) {
            AlertDialog.Builder alert_diaglog = new AlertDialog.Builder(this);
            alert_diaglog.setMessage("Tous les champs doivent être remplis");
            alert_diaglog.setTitle("Erreur de saisie");
            alert_diaglog.setPositiveButton("OK", null);
            alert_diaglog.show();
        } else {

            // This second check happens at click time and uses a different service, so a
            // connection lost after the screen opened is caught before the login attempt.
            if (cd.isConnectingInternetAndToolkit(this, "http://admin.example/services/ATK?wsdl")) {
                // The login runs off the UI thread with the credentials and checkbox state as they
                // were at this click.
                new ThreadConnexionAlias(this, login, password, cbMemoIds.isChecked()).start();
            }else{
                cd.goToErrorConnexionActivity(this);
            }
        }
    }

    /**
     * Only when the launch intent carries extras are its "login" and "pwd" values copied into the
     * fields, over anything prefilled from preferences.
     */
    public void loadDataConnect() {
        Intent intentTmp = getIntent();

        if (intentTmp.getExtras() != null) {
            String loginTmp = intentTmp.getExtras().getString("login");
            String pwdTmp = intentTmp.getExtras().getString("pwd");
            this.etLogin.setText(loginTmp);
            this.etPassword.setText(pwdTmp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Removes the saved credentials, the memorize flag and two capability flags before navigating,
     * so the next visit to the login screen starts with no stored values.
     */
    private void goToMain() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sharedPref.edit();

        edit.remove("login");
        edit.remove("password");
        edit.remove("memorize");

        edit.remove("canAddPhoneDevice");
        edit.remove("canAddPhoneTech");
        // commit writes synchronously, so the removals are persisted before the navigation below.
        edit.commit();

        Intent intent = new Intent(ConnexionActivity.this, MainActivity.class);

        // CLEAR_TASK with NEW_TASK discards the current task, this screen included, and starts
        // MainActivity as the root of a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Back never just closes this screen; it always clears the saved credentials and returns to
     * MainActivity.
     */
    @Override
    public void onBackPressed() {
        goToMain();
    }
}
