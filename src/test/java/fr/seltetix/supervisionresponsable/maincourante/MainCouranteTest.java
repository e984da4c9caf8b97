/*
 * Drives the main courante screens under Robolectric after BehindCheck, chooses filters, and
 * checks what exportJournal writes to StandIn.outbox(). Before each test the outbox file names are
 * recorded. exported() then waits for the OK screen and reads the single file added since, so
 * mails from earlier tests don't interfere. Each filter screen hands control back by starting a
 * new screen, so each step captures the next activity with next or awaitNext before using it. The
 * expected mail texts are built with the same SupervisionData formats the app uses.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import static fr.seltetix.supervisionresponsable.Screens.awaitNext;
import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.row;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import com.stacktips.view.DayView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

/**
 * Main courante, derriere la verification : les filtres (comptes, agents, evenements, periode, destinataires) partent
 * au serveur par exportJournal, qui ecrit le journal dans sa boite d'envoi ; une adresse mal formee n'envoie rien.
 */
@RunWith(RobolectricTestRunner.class)
public class MainCouranteTest {

    /**
     * Reassigned whenever navigation comes back to a new instance of the home screen.
     */
    private MainCouranteAccueilActivity accueil;
    /**
     * Outbox file names seen before the test acts, so a mail can be told apart as new.
     */
    private final Set<String> oldMails = new HashSet<String>();

    @Before
    public void openMainCourante() throws Exception {
        AccueilActivity home = BehindCheck.open();
        // The snapshot is taken after BehindCheck.open and before any export, so only mails from
        // this test count as new.
        oldMails.addAll(Arrays.asList(StandIn.outbox().list()));
        home.goToMainCourante(null);
        accueil = next(home, MainCouranteAccueilActivity.class);
    }

    @Test
    public void defaultFiltersMailTheLastDayToTheSupervisor() throws Exception {
        accueil.exportJournal(null);
        String mail = exported(accueil);
        // Expected default period: from yesterday 08:00 to today 08:00. For example, run on day D,
        // the mail reads from D-1 08:00 to D 08:00 in dtDateAndHour format.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        String today = SupervisionData.dtDateAndHour.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        // With no recipient chosen, the supervisor's own address is the first line of the mail.
        assertTrue(mail, mail.startsWith("To: resp.nord@site.test\n"));
        assertTrue(mail, mail.contains("Main courante du " + SupervisionData.dtDateAndHour.format(c.getTime()) + " au " + today));
    }

    @Test
    public void narrowedFiltersReachTheServerAsChosen() throws Exception {
        accueil.goToMainCouranteFilterUser(null);
        MainCouranteFilterUserActivity users = next(accueil, MainCouranteFilterUserActivity.class);
        // Rows are found by their displayed text rather than by position; tapping the layout
        // toggles that account into the filter.
        row(users.findViewById(R.id.lv_list_user), R.id.tv_user_name, "nord.parking").findViewById(R.id.lyt_maincour_reports).performClick();
        users.findViewById(R.id.btn_user_ok).performClick();
        MainCouranteFilterAccueilActivity filters = next(users, MainCouranteFilterAccueilActivity.class);

        filters.goToMainCouranteFilterAgent(null);
        MainCouranteFilterAgentActivity agents = next(filters, MainCouranteFilterAgentActivity.class);
        // Reset clears the preselected agents and restarts the same screen, which is why the
        // screen is captured again with next.
        agents.clickOnBtnRaz(null);
        agents = next(agents, MainCouranteFilterAgentActivity.class);
        row(agents.findViewById(R.id.lv_list_agent), R.id.tv_agent_name, "Durand Luc").findViewById(R.id.lyt_maincour_reports).performClick();
        agents.findViewById(R.id.btn_agent_ok).performClick();
        filters = next(agents, MainCouranteFilterAccueilActivity.class);

        filters.goToFilterReport(null);
        MainCouranteFilterReportActivity reports = next(filters, MainCouranteFilterReportActivity.class);
        reports.clickOnBtnRaz(null);
        reports = next(reports, MainCouranteFilterReportActivity.class);
        // Only the "Signalement" type stays selected after the reset.
        row(reports.findViewById(R.id.lv_list_reports), R.id.tv_report_name, "Signalement").findViewById(R.id.lyt_maincour_report).performClick();
        reports.findViewById(R.id.btn_report_ok).performClick();
        filters = next(reports, MainCouranteFilterAccueilActivity.class);

        // periode : aujourd'hui 06:30 a demain 18:15
        Calendar day = Calendar.getInstance();
        filters.goToFilterPeriode(null);
        MainCouranteFilterDateActivity date = next(filters, MainCouranteFilterDateActivity.class);
        // The first date screen takes the start day, then a second instance takes the end day,
        // tomorrow; two hour screens follow, taking start then end time, before the filter summary
        // returns.
        pickDay(date, day);
        date.gotoNextStep(null);
        date = next(date, MainCouranteFilterDateActivity.class);
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDay(date, day);
        date.gotoNextStep(null);
        MainCouranteFilterHourActivity hour = next(date, MainCouranteFilterHourActivity.class);
        pickHour(hour, 6, 30);
        hour = next(hour, MainCouranteFilterHourActivity.class);
        pickHour(hour, 18, 15);
        filters = next(hour, MainCouranteFilterAccueilActivity.class);

        filters.goToMainCouranteAccueil(null);
        accueil = next(filters, MainCouranteAccueilActivity.class);
        accueil.goToMainCouranteFilterEmail(null);
        MainCouranteEmailActivity email = next(accueil, MainCouranteEmailActivity.class);
        ((EditText) email.findViewById(R.id.edt_maincour_email)).setText("chef.poste@site.test ;");
        email.validMailDest(null);
        accueil = next(email, MainCouranteAccueilActivity.class);
        accueil.goToMainCouranteFilterAccueil(null);
        filters = next(accueil, MainCouranteFilterAccueilActivity.class);
        filters.exportJournal(null);

        String mail = exported(filters);
        // The end string is built while day still holds tomorrow; day then steps back one day to
        // build the start.
        String end = SupervisionData.dtDate.format(day.getTime()) + " 18:15";
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(mail, mail.startsWith("To: chef.poste@site.test\n"));
        // The chosen account, agent and event type reach the mail as 12, 101 and [208], each on
        // its own line after the period.
        assertTrue(mail, mail.contains("Main courante du " + SupervisionData.dtDate.format(day.getTime()) + " 06:30 au " + end
                + "\nComptes : 12\nAgents : 101\nTypes : [208]\n"));
    }

    @Test
    public void aMalformedAddressSendsNothing() throws Exception {
        accueil.goToMainCouranteFilterEmail(null);
        MainCouranteEmailActivity email = next(accueil, MainCouranteEmailActivity.class);
        ((EditText) email.findViewById(R.id.edt_maincour_email)).setText("resp.nord@site.test;chef.poste@site");
        email.validMailDest(null);
        accueil = next(email, MainCouranteAccueilActivity.class);
        assertEquals("resp.nord@site.test...", text(accueil, R.id.tv_maincour_accueil_periode));
        accueil.exportJournal(null);
        BehindCheck.waitAppThreads();
        ShadowLooper.idleMainLooper();
        // Exporting from the home screen rejects the malformed address: after threads and the
        // looper settle, no screen has been started.
        assertNull(shadowOf(accueil).getNextStartedActivity());
        // le resume des filtres exporte sans verifier l'adresse : le serveur la refuse, ecran d'echec
        accueil.goToMainCouranteFilterAccueil(null);
        MainCouranteFilterAccueilActivity filters = next(accueil, MainCouranteFilterAccueilActivity.class);
        filters.exportJournal(null);
        awaitNext(filters, MainCouranteNotOkActivity.class);
        // The outbox holds exactly as many files as before the test, so the refused export wrote
        // nothing.
        assertEquals(oldMails.size(), StandIn.outbox().list().length);
    }

    /** Le seul nouveau mail de la boite d'envoi, une fois l'ecran OK ouvert. */
    private String exported(Activity from) throws Exception {
        // Waiting for the OK screen first ensures the mail file has been written before the outbox
        // is listed.
        awaitNext(from, MainCouranteOkActivity.class);
        Set<String> mails = new HashSet<String>(Arrays.asList(StandIn.outbox().list()));
        mails.removeAll(oldMails);
        // Exactly one new file is expected; none or several fail here, before any file is read.
        assertEquals(1, mails.size());
        return new String(Files.readAllBytes(new File(StandIn.outbox(), mails.iterator().next()).toPath()), "UTF-8");
    }

    /** Touche le jour dans la grille du calendrier (les jours du mois suivant y sont, caches). */
    private static void pickDay(Activity screen, Calendar day) {
        // Fails the test if no day cell with that date was found and clicked.
        assertTrue(pickDay(screen.findViewById(R.id.calendar_view), SupervisionData.dtDate.format(day.getTime())));
    }

    /**
     * Depth-first walk of the view tree; the first DayView whose date formats to the same dtDate
     * string is clicked and its performClick result returned. The loop re-checks instanceof on
     * each pass, so a plain view ends it at once and returns false.
     */
    private static boolean pickDay(View v, String day) {
        if (v instanceof DayView && SupervisionData.dtDate.format(((DayView) v).getDate()).equals(day)) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (pickDay(((ViewGroup) v).getChildAt(i), day)) return true;
        }
        return false;
    }

    /**
     * Sets hour and minute, then advances; each call uses up one hour screen.
     */
    private static void pickHour(MainCouranteFilterHourActivity screen, int hour, int minute) {
        TimePicker picker = screen.findViewById(R.id.timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        screen.goToNexStep(null);
    }
}
