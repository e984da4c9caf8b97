/*
 * Covers signalements fetched from the server into the local SQLite database and shown in lists.
 * Each test starts from a freshly seeded server and an opened home screen, and resets
 * nbSignalementsLastTime to 0. One test fills the database with GetSignalementsFromTk, then goes
 * through the list, the agent, account and three-hour period filters, and the detail screen. The
 * other tests fire the alarm scheduled at login, run GetSignalementsService by hand, and count
 * stored signalements, created sound players and vibration, to check that a sound plays only when
 * the count rises from one poll to the next.
 */
package fr.seltetix.supervisionresponsable.signalements;

import static fr.seltetix.supervisionresponsable.Screens.awaitNext;
import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.row;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static fr.seltetix.supervisionresponsable.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.util.Settings;
import standin.Store;

/**
 * Signalements, derriere la verification : la liste de la periode avec agent et compte, ses filtres (agent, compte,
 * periode), le detail fait des reponses, et la releve de fond lancee par l'alarme, qui sonne quand il en arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalementsTest {

    /**
     * The screen returned by BehindCheck.open; it serves as the context for the alarm manager, the
     * vibrator and the database.
     */
    private AccueilActivity home;
    /**
     * Collects every MediaPlayer created during the test through the create listener; tests clear
     * it after a poll so they count only the sounds from later polls.
     */
    private final List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();

    @Before
    public void openBehindTheCheck() throws Exception {
        // The shadow player can only prepare sources it has been told about; registering the
        // signalement raw resource with an 800 ms duration lets the alert sound reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw.signalement), new ShadowMediaPlayer.MediaInfo(800, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        // A fresh server means row 706, added by arrives() in an earlier test, is not present
        // here.
        StandIn.stop(); // un serveur neuf, charge du seed
        home = BehindCheck.open();
        // The field is static, so a count left by another test would change whether the first poll
        // rings.
        GetSignalementsFromTk.nbSignalementsLastTime = 0; // comme au demarrage de l'application
    }

    @Test
    public void listShowsThePeriodsSignalementsFiltersNarrowItAndDetailShowsTheResponses() throws Exception {
        // la releve que lance l'alarme de la connexion remplit la base que la liste lit
        GetSignalementsFromTk.getInstance(home).execute();
        home.goToSignalements(null);
        SignalementListActivity list = next(home, SignalementListActivity.class);
        // The list shows three entries, each read as "object | agent | account", in list order.
        assertEquals("[Porte de secours ouverte | Durand Luc | Nord, Eclairage parking defectueux | Petit Thomas | Nord,"
                + " Ronde : point 4 signale | Benali Karim | Nord Accueil]", rows(list));

        list.goToSignalementFilterAccueil(null);
        SignalementFilterAccueilActivity filters = next(list, SignalementFilterAccueilActivity.class);
        filters.goToSignalementFilterAgent(null);
        SignalementFilterAgentActivity agents = next(filters, SignalementFilterAgentActivity.class);
        // row looks up the entry whose tv_tech_name text is "Petit Thomas", and the click is sent
        // to that name view.
        row(agents.findViewById(R.id.list_view), R.id.tv_tech_name, "Petit Thomas").findViewById(R.id.tv_tech_name).performClick();
        // Picking an agent opens a filters screen again and finishes the agent screen.
        filters = next(agents, SignalementFilterAccueilActivity.class);
        assertTrue(agents.isFinishing());
        assertEquals("Petit Thomas", text(filters, R.id.tv_agent));
        filters.findViewById(R.id.lyt_btn_ok).performClick();
        assertEquals("[Eclairage parking defectueux | Petit Thomas | Nord]", rows(next(filters, SignalementListActivity.class)));

        // Starting again from home gives a list without the agent filter, so the account filter is
        // checked on its own.
        home.goToSignalements(null);
        list = next(home, SignalementListActivity.class);
        list.goToSignalementFilterAccueil(null);
        filters = next(list, SignalementFilterAccueilActivity.class);
        filters.goToSignalementFilterUser(null);
        SignalementFilterUserActivity users = next(filters, SignalementFilterUserActivity.class);
        row(users.findViewById(R.id.list_view), R.id.tv_user_name, "nord.accueil").findViewById(R.id.tv_user_name).performClick();
        filters = next(users, SignalementFilterAccueilActivity.class);
        assertTrue(users.isFinishing());
        filters.findViewById(R.id.lyt_btn_ok).performClick();
        assertEquals("[Ronde : point 4 signale | Benali Karim | Nord Accueil]", rows(next(filters, SignalementListActivity.class)));

        // la periode des trois dernieres heures, telle que l'ecran des heures la rend
        long now = System.currentTimeMillis();
        // The start is now − 3 × 3,600,000 = now − 10,800,000 ms, passed as the DATE_START and
        // DATE_END extras so the hours picker does not have to be driven.
        filters = Robolectric.buildActivity(SignalementFilterAccueilActivity.class, new Intent(home, SignalementFilterAccueilActivity.class)
                .putExtra("DATE_START", now - 3 * 3600000L).putExtra("DATE_END", now)).setup().get();
        filters.findViewById(R.id.lyt_btn_ok).performClick();
        list = awaitNext(filters, SignalementListActivity.class);
        // Only the emergency-door signalement falls within the last three hours.
        assertEquals("[Porte de secours ouverte | Durand Luc | Nord]", rows(list));

        row(list.findViewById(R.id.lvSignalements), 0).performClick();
        SignalementDetailActivity detail = awaitNext(list, SignalementDetailActivity.class);
        assertEquals("Porte de secours ouverte", text(detail, R.id.tv_object));
        assertEquals("Porte refermee et client prevenu", text(detail, R.id.tv_comment));
        // The photo view is visible because this signalement's response carries a picture.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_photo).getVisibility());

        // les filtres rouverts depuis cette liste gardent sa periode
        list.goToSignalementFilterAccueil(null);
        // The filters screen built with the three-hour period above serves as the reference for
        // the period label.
        assertEquals(text(filters, R.id.tv_periode), text(next(list, SignalementFilterAccueilActivity.class), R.id.tv_periode));
    }

    @Test
    public void theLoginAlarmStoresNewSignalementsAndRingsOnlyWhenSomeArrive() throws Exception {
        PendingIntent fired = signalementsAlarm();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(home);

        // The first poll stores the three seeded signalements.
        poll(fired);
        assertEquals(3, db.getNbSignalementsWithValideDate(home));
        sounds.clear();
        // The second poll finds nothing new, so no player is created.
        poll(fired);
        assertEquals(0, sounds.size());

        // Signalement 706 is dated one minute before now, so it falls inside both the default
        // period and the three-hour one.
        arrives();
        poll(fired);
        assertEquals(4, db.getNbSignalementsWithValideDate(home));
        assertEquals(1, sounds.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sounds.get(0)).getState());
        // One arrival gives one started player and a 1000 ms vibration.
        assertEquals(1000, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void aRiseAfterADropRingsAgain() throws Exception {
        PendingIntent fired = signalementsAlarm();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(home);
        poll(fired);
        // la periode du journal passe a 3 h : 702 et 703 en sortent, il n'en reste qu'un
        long period = Settings.journalSignalementDuration;
        // 3 × 3,600,000 = 10,800,000 ms; after this change, the next poll leaves a single valid
        // signalement.
        Settings.journalSignalementDuration = 3 * 3600000L;
        try {
            poll(fired);
            // The count falls from 3 to 1, and the sounds from that poll are cleared right after.
            assertEquals(1, db.getNbSignalementsWithValideDate(home));
            sounds.clear();
            arrives();
            poll(fired);
            assertEquals(2, db.getNbSignalementsWithValideDate(home));
            // The count rises from 1 to 2 and a sound plays, even though 2 is below the earlier 3,
            // because each poll is compared with the one before it.
            assertEquals(1, sounds.size());
        } finally {
            // Restored in finally because the setting is static and read by the other tests.
            Settings.journalSignalementDuration = period;
        }
    }

    /** L'alarme de releve posee a la connexion. */
    private PendingIntent signalementsAlarm() {
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        PendingIntent fired = null;
        // Scans every scheduled alarm and keeps the one whose saved intent targets
        // ReceiverGetSignalementsService; if several match, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(ReceiverGetSignalementsService.class.getName())) fired = alarm.operation;
        }
        assertNotNull(fired);
        return fired;
    }

    /** Un nouveau signalement arrive sur le serveur. */
    private static void arrives() {
        long now = System.currentTimeMillis();
        // The store is locked so this add does not interleave with the server's own use of it.
        synchronized (StandIn.store()) {
            StandIn.store().table("event").add(new Store.Row().set("id", 706).set("type", 208).set("title", "Vitre brisee")
                    .set("start", now - 60000).set("end", now).set("phoneId", "tk-agent-102").set("user", 11).set("state", 20));
        }
    }

    /** Une releve : l'alarme se declenche, son recepteur demarre le service, qui releve dans son fil. */
    private void poll(PendingIntent alarm) throws Exception {
        // Clearing lets getNextStartedService return the request raised by this alarm only.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        alarm.send();
        // send posts the broadcast; idling the looper runs the receiver, which requests the
        // service.
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetSignalementsService.class.getName(), service.getComponent().getClassName());
        // The requested service is not run automatically, so it is built from the captured intent
        // and started here.
        Robolectric.buildService(GetSignalementsService.class, service).create().startCommand(0, 1);
        // The poll happens on the service's own thread; waiting for INPROGRESS to drop makes sure
        // the database and the sounds are settled before the checks.
        waitFor(() -> !GetSignalementsService.INPROGRESS);
    }

    /** "objet | agent | compte" de chaque ligne de la liste. */
    private static String rows(SignalementListActivity list) {
        ListView lv = list.findViewById(R.id.lvSignalements);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < lv.getCount(); i++) {
            View row = row(lv, i);
            rows.add(text(row, R.id.tv_object) + " | " + text(row, R.id.tv_agent) + " | " + text(row, R.id.tv_user));
        }
        // List.toString gives the "[a, b, c]" form that the assertions compare against.
        return rows.toString();
    }
}
