/*
 * Drives the service-control screens and the alarm-driven background check against the StandIn
 * server's seed data. Each test stops the server and opens the home screen through BehindCheck.
 * The first test walks from home through the planning menu, the control home, the absent list, the
 * agent check, the localisation and the replacement, then reads post 401 back from the server
 * store. The other two tests fire the scheduled alarm by hand through runAlarm, edit service rows
 * between runs, and count the media players created to tell whether the alert rang. sounds must be
 * called before the alarm runs so that every player it creates is recorded.
 */
package fr.seltetix.supervisionresponsable.controles;

import static fr.seltetix.supervisionresponsable.Screens.awaitNext;
import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.row;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static fr.seltetix.supervisionresponsable.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.planning.PlanningMenuActivity;
import fr.seltetix.supervisionresponsable.planning.ReceiverCheckPrestasService;
import fr.seltetix.supervisionresponsable.planning.ServiceCheckPrestas;
import fr.seltetix.supervisionresponsable.planning.controles.*;
import standin.Store.Row;

/**
 * Le controle de service derriere la verification des licences, sur le seed : poste 401 (Luc Durand en service,
 * Sophie Leroy absente), Thomas Petit en service sans poste ; et le controle de fond lance par l'alarme.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlesTest {

    /** Les tests changent les donnees du serveur : le suivant repart du seed. */
    @After
    public void resetServer() {
        // Stopping after every test discards the rows a test changed, so the next BehindCheck.open
        // works from the seed again.
        StandIn.stop();
    }

    @Test
    public void theControlHomeShowsTheAnomaliesAndAnAbsentAgentIsLocalizedThenReplaced() throws Exception {
        // Stopping first as well means this test also starts from the seed when an earlier test
        // class left the server running with edited rows.
        StandIn.stop();
        AccueilActivity accueil = BehindCheck.open();
        accueil.goToPlanning(null);
        PlanningMenuActivity menu = next(accueil, PlanningMenuActivity.class);
        // The control screens read the check result stored in the local database, so they are
        // opened only once getCheckPresta returns something.
        waitFor(() -> SQLiteDatabaseHandler.getInstance(menu).getCheckPresta() != null);
        menu.goToControleServicesAccueil(null);
        PlServAccueilActivity home = next(menu, PlServAccueilActivity.class);
        // From the seed, post 401 expects Luc Durand and Sophie Leroy but only Luc is in service,
        // giving 1 missing. Thomas Petit is in service without a post, giving 1 unexpected. 1 + 1
        // gives the 2 anomalies.
        assertEquals("2 Anomalies relevées", text(home, R.id.tv_nb_anomaly));
        assertEquals("1 agent affecté manquant", text(home, R.id.tv_nb_absent));
        assertEquals("1 agent non attendu", text(home, R.id.tv_nb_non_affected));

        // The validate button leads to the missing assigned agents, so the list holds the single
        // absent agent counted above.
        home.findViewById(R.id.tv_btn_valid).performClick();
        PlServAgentListActivity absents = next(home, PlServAgentListActivity.class);
        AdapterView<?> list = absents.findViewById(R.id.lv_list_checkdetailpresta);
        assertEquals(1, list.getCount());
        View sophie = row(list, 0);
        assertEquals("Sophie Leroy", text(sophie, R.id.tv_agent_name));
        sophie.findViewById(R.id.lyt_tech_control).performClick();

        PlServCheckAgentActivity check = next(absents, PlServCheckAgentActivity.class);
        assertEquals("Agent absent !", text(check, R.id.tv_header_box));
        // awaitNext is used here and after validReplacement, where the next screen is started
        // after background work rather than straight from a click.
        check.loadlocalizeInfos(null);
        PlServCheckLocalizeAgentActivity where = awaitNext(check, PlServCheckLocalizeAgentActivity.class);
        assertEquals("Sophie\nLeroy", text(where, R.id.tv_detail_location_nom));
        // Sophie has no running service, so the screen shows the inactive text. The address line
        // holds the seed coordinates as "latitude , longitude".
        assertEquals("Service inactif", text(where, R.id.tv_detail_location_date_en_service));
        assertEquals("48.85702 , 2.3531", text(where, R.id.tv_detail_location_address));

        // The check screen is still the activity that starts the replacement flow, even after the
        // location screen was opened from it.
        check.findViewById(R.id.lyt_desaffect_btn).performClick();
        PlServReplaceAgentListActivity candidates = next(check, PlServReplaceAgentListActivity.class);
        AdapterView<?> unexpected = candidates.findViewById(R.id.lv_list_checkdetailpresta);
        // Thomas Petit is the only unexpected agent counted on the control home, so he is row 0 of
        // the candidates.
        View thomas = row(unexpected, 0);
        assertEquals("Thomas Petit", text(thomas, R.id.tv_agent_name));
        thomas.findViewById(R.id.lyt_tech_control).performClick();
        PlServReplacementActivity replacement = next(candidates, PlServReplacementActivity.class);
        replacement.validReplacement(null);
        awaitNext(replacement, PlServAccueilActivity.class);
        // Once the replacement is validated the app returns to the control home, and the server's
        // row for post 401 holds the technician list "101,105" written by the replacement.
        assertEquals("101,105", StandIn.store().find("post", "id", 401).s("techs"));
    }

    @Test
    public void theBackgroundCheckRingsWhenTheAbsentsRiseAndStaysSilentOtherwise() throws Exception {
        StandIn.stop();
        AccueilActivity accueil = BehindCheck.open();
        List<MediaPlayer> sounds = sounds(accueil);
        // The first run sets the starting count of one absent, as the third test shows. Any sound
        // it made is dropped by the clear below.
        runAlarm(accueil);

        // Luc Durand finit son service : deux absents sur le poste 401
        StandIn.store().find("service", "id", 501).set("end", System.currentTimeMillis() - 1000);
        sounds.clear();
        runAlarm(accueil);
        // The absents rose from 1 to 2, so exactly one player is created and it is playing.
        assertEquals(1, sounds.size());
        assertTrue(sounds.get(0).isPlaying());
        assertEquals("2 agents absents", text(accueil, R.id.tvAccueilNbAbsents));

        // A second run with the count still at 2 creates no new player, so the alert rings only on
        // a rise.
        runAlarm(accueil);
        assertEquals(1, sounds.size());
    }

    @Test
    public void afterTheAbsentsFallToZeroTheHomeShowsItAndTheNextRiseRings() throws Exception {
        StandIn.stop();
        AccueilActivity accueil = BehindCheck.open();
        List<MediaPlayer> sounds = sounds(accueil);
        runAlarm(accueil);
        assertEquals("1 agent absent", text(accueil, R.id.tvAccueilNbAbsents));

        // Sophie Leroy prend son service : plus d'absent
        Row sophie = StandIn.store().find("service", "id", 504);
        // A start one minute ago and an end at Long.MAX_VALUE make service 504 current, so no
        // agent is absent.
        sophie.set("start", System.currentTimeMillis() - 60000).set("end", Long.MAX_VALUE);
        runAlarm(accueil);
        assertEquals("0 agent absent", text(accueil, R.id.tvAccueilNbAbsents));

        // puis le finit : absente de nouveau
        sophie.set("end", System.currentTimeMillis() - 1000);
        sounds.clear();
        runAlarm(accueil);
        assertEquals(1, sounds.size());
    }

    /** Les sons joues, une fois le son de l'alerte connu du lecteur. */
    private static List<MediaPlayer> sounds(Context context) {
        // Robolectric's media player shadow only plays data sources it has info for, so the alert
        // sound's resource URI is registered with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.signalement),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> sounds = new ArrayList<>();
        // Each player the app creates is added to the returned list, which the tests clear and
        // count between alarm runs.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        return sounds;
    }

    /** L'alarme posee a la connexion : son recepteur demarre le service, qui lance le controle. */
    private static void runAlarm(Context context) throws Exception {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Robolectric records alarms without firing them, so only the pending intents aimed at
        // ReceiverCheckPrestasService are sent. Any other scheduled alarm is left alone.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getComponent().getClassName().equals(ReceiverCheckPrestasService.class.getName())) alarm.operation.send();
        }
        // Idling delivers the broadcast. The receiver's startService is only recorded, so the loop
        // below builds and starts each recorded ServiceCheckPrestas, with flags 0 and start id 1,
        // and drains other services unstarted.
        ShadowLooper.idleMainLooper();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(ServiceCheckPrestas.class.getName())) {
                Robolectric.buildService(ServiceCheckPrestas.class, started).create().startCommand(0, 1);
            }
        }
        // The check runs on app threads and posts its results, so the threads are awaited first
        // and the main looper idled after.
        BehindCheck.waitAppThreads();
        ShadowLooper.idleMainLooper();
    }
}
