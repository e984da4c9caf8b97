/*
 * Drives the registration and enrolment screens under Robolectric, with StandIn started. Each
 * outcome is checked through the alert dialog a screen shows, through ToolkitManager.connectAlias,
 * or through the mail files in StandIn.outbox(). The screens do their work on app threads, so the
 * tests poll with the Screens helpers (waitFor, awaitNext) instead of asserting right after a
 * click. The enrolment test follows one chain of screens: agent login, enrolment welcome, manager
 * login, account list, confirmation, then the refusal dialog and the support mail.
 */
package fr.seltetix.supervisionresponsable.enrolment;

import static fr.seltetix.supervisionresponsable.Screens.awaitNext;
import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentConfirmUserActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentConnexionActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentUsersListActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.RegistrationActivity;
import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadConnexionAlias;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Inscription d'un nouvel alias (jobs 3) et enrôlement de l'appareil par un responsable, refusé par la licence (job 4).
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationEnrolmentTest {

    @Test
    public void registeredAliasCanAuthenticate() throws Exception {
        StandIn.start();
        register("nouveau.resp", "nouveau.resp@site.example", "Nouveau-2024!");
        awaitDialog("Votre accès est créé");
        // Logging in with the new credentials proves the account really exists, not just that the
        // success dialog appeared.
        assertTrue(ToolkitManager.getInstance().connectAlias("nouveau.resp", "Nouveau-2024!"));
    }

    @Test
    public void takenLoginShowsTheMessage() throws Exception {
        StandIn.start();
        // The login "resp.nord" is already taken, so registration fails with the taken-login
        // message even though the mail differs.
        register("resp.nord", "autre@site.example", "Autre-2024!");
        awaitDialog("Le login que vous avez saisie existe déja");
    }

    @Test
    public void managerEnrolmentIsRefusedAndMailsTheSupport() throws Exception {
        StandIn.stop();
        StandIn.start();
        // Connexion de l'agent : la licence refuse, l'application ouvre l'écran d'enrôlement
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // The thread is started and then joined so that its result has been posted before the main
        // looper is idled; idling runs that posted UI work, which opens the enrolment screen.
        ThreadConnexionAlias connexion = new ThreadConnexionAlias(login, "resp.nord", "Nord-2024!", true);
        connexion.start();
        connexion.join();
        ShadowLooper.idleMainLooper();
        EnrolmentAccueilActivity enrolment = next(login, EnrolmentAccueilActivity.class);
        enrolment.goRoEnrolmentConnexionActivity(null);

        // Le responsable (deux comptes) se connecte, choisit un compte et confirme
        EnrolmentConnexionActivity connect = next(enrolment, EnrolmentConnexionActivity.class);
        ((EditText) connect.findViewById(R.id.edtEnrolmentConnexionLogin)).setText("resp.multi");
        ((EditText) connect.findViewById(R.id.edtEnrolmentConnexionPassword)).setText("Multi-2024!");
        connect.responsableConnexion(null);
        // awaitNext instead of next, because the manager login finishes on another thread and the
        // account list opens later.
        EnrolmentUsersListActivity list = awaitNext(connect, EnrolmentUsersListActivity.class);
        ListView lv = list.findViewById(R.id.list_view);
        // The list rows have to be built before performItemClick(1) can select the second of the
        // manager's two accounts.
        shadowOf(lv).populateItems();
        assertTrue(shadowOf(lv).performItemClick(1));
        next(list, EnrolmentConfirmUserActivity.class).confirmUser(null);

        awaitDialog("Veuillez prendre contact avec SELTETIX");
        // The support mail is sent on its own thread after the dialog appears, so the outbox is
        // read only once app threads are done.
        BehindCheck.waitAppThreads(); // le fil du mail au support
        // The first file of the outbox is read, which assumes this mail is the only one there.
        String text = new String(Files.readAllBytes(StandIn.outbox().listFiles()[0].toPath()), "UTF-8");
        assertTrue(text.contains("Subject: DEMANDE ENROLEMENT APP RESPONSABLE"));
        assertTrue(text.contains("Alias de l'utilisateur: resp.nord"));
        StandIn.stop();
    }

    @Test
    public void aliasWithoutManagerRightIsTurnedAway() throws Exception {
        StandIn.start();
        EnrolmentConnexionActivity connect = Robolectric.buildActivity(EnrolmentConnexionActivity.class).setup().get();
        ((EditText) connect.findViewById(R.id.edtEnrolmentConnexionLogin)).setText("admin.alias");
        ((EditText) connect.findViewById(R.id.edtEnrolmentConnexionPassword)).setText("ADMIN_PASSWORD_PLACEHOLDER");
        connect.responsableConnexion(null);
        // An alias without manager rights is stopped at the manager login with this dialog, and no
        // account list opens.
        awaitDialog("Vos accès ne permettent pas de lancer la procédure d'enrolement");
    }

    /**
     * Fills login, mail, password and a fixed last name, then submits; the outcome shows up later
     * as a dialog, not as a return value.
     */
    private static void register(String login, String mail, String password) {
        RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtRegistrationLogin)).setText(login);
        ((EditText) a.findViewById(R.id.edtRegistrationMail)).setText(mail);
        ((EditText) a.findViewById(R.id.edtRegistrationPassword)).setText(password);
        ((EditText) a.findViewById(R.id.edtRegistrationLastname)).setText("Durand");
        a.registration(null);
    }

    /**
     * Polls until the latest alert dialog carries exactly this message; a dialog with any other
     * text keeps the wait going. String.valueOf turns a null message into "null" instead of
     * throwing.
     */
    private static void awaitDialog(String message) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}
