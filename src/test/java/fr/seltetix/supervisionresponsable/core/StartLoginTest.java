/*
 * Runs the start and login screens against the StandIn server, which setUp starts before every
 * test. login fills the connection form, clicks connect and settles. settle waits for the app
 * threads, then idles the main looper so their posted results reach the screens. The tests cover
 * the start screen, automatic reconnection from saved credentials, a login that ends on enrolment
 * with both licences shown as not activated, a wrong password, and an alias with two accounts.
 */
package fr.seltetix.supervisionresponsable.core;

import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.ConnexionActivity;
import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.enrolment.activity.ConnexionUserConfirmActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.ConnexionUsersListActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Demarrage et connexion contre le serveur de remplacement : l'ecran de depart, la reconnexion avec les identifiants
 * enregistres, la connexion qui finit sur l'ecran d'enrolement (licences refusees), l'erreur d'identifiants et le choix
 * du compte d'un alias a deux comptes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void setUp() {
        // Starting the server here means every test can connect, whatever state the previous test
        // class left it in.
        StandIn.start();
    }

    @Test
    public void startScreenShowsVersionAndBothButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1.0", text(main, R.id.tvAppVersion));
        assertEquals("Supervision Responsable", text(main, R.id.tvToolbarTitle));
        main.onClickBtnConnexion(null);
        next(main, ConnexionActivity.class);
    }

    @Test
    public void savedCredentialsReconnectByThemselves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The three permissions are granted so MainActivity goes on to use the stored login and
        // password without the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("login", BehindCheck.LOGIN)
                .putString("password", BehindCheck.PASSWORD).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The stored login resolves to the account site.nord, which becomes the current user.
        assertEquals("site.nord", ToolkitManager.getInstance().getUser().getLogin());
        next(main, EnrolmentAccueilActivity.class);
    }

    @Test
    public void oneAccountLoginEndsOnEnrolmentWithBothLicencesMissing() throws Exception {
        // A valid login on the single-account login still ends on enrolment, since the device and
        // agent licences are refused.
        EnrolmentAccueilActivity screen = next(login(BehindCheck.LOGIN, BehindCheck.PASSWORD), EnrolmentAccueilActivity.class);
        assertEquals("site.nord", text(screen, R.id.tv_login_compte));
        assertEquals("Claire Martin", text(screen, R.id.tv_agent_name));
        assertEquals("Licence non activée", text(screen, R.id.tv_device_licence));
        assertEquals("Licence non activée", text(screen, R.id.tv_agent_licence));
    }

    @Test
    public void wrongPasswordGivesTheErrorDialog() throws Exception {
        // With a wrong password an error dialog is shown and no screen is started.
        Activity connexion = login(BehindCheck.LOGIN, "mauvais");
        assertEquals("Vos identifiants sont incorrects",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(connexion).getNextStartedActivity());
        // Confirming the dialog returns to MainActivity, and no login has been saved in the
        // preferences.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        next(connexion, MainActivity.class);
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(connexion).getString("login", null));
    }

    @Test
    public void twoAccountAliasOffersTheChoice() throws Exception {
        // resp.multi maps to two accounts. The confirm screen offers site.nord first, and quitting
        // it opens the list of both accounts.
        ConnexionUserConfirmActivity screen = next(login("resp.multi", "Multi-2024!"), ConnexionUserConfirmActivity.class);
        assertEquals("site.nord", text(screen, R.id.tv_confirm_user_name));
        screen.quit(null);
        ConnexionUsersListActivity list = next(screen, ConnexionUsersListActivity.class);
        assertEquals(2, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    /**
     * Returns the connection activity, so callers can read which screen it started next.
     */
    private static Activity login(String login, String password) throws InterruptedException {
        ConnexionActivity connexion = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        ((EditText) connexion.findViewById(R.id.edt_login)).setText(login);
        ((EditText) connexion.findViewById(R.id.edt_password)).setText(password);
        connexion.onClickBtnConnexion(null);
        settle();
        return connexion;
    }

    /**
     * The app threads are awaited before the looper is idled, because their results are posted to
     * the main looper.
     */
    private static void settle() throws InterruptedException {
        BehindCheck.waitAppThreads();
        ShadowLooper.idleMainLooper();
    }
}
