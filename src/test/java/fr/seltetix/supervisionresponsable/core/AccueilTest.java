/*
 * Checks that BehindCheck.open fills the local database from the seed downloads. It also checks
 * that the home screen registers itself, starts the connection check service, schedules two alarms
 * and shows the absent count after a refresh. The home buttons are pressed one by one, and opened
 * takes the next started activity from home's shadow right after each press, so every press is
 * checked in the same order.
 */
package fr.seltetix.supervisionresponsable.core;

import static fr.seltetix.supervisionresponsable.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.ListLocationActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.consignes.ConsigneListActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.infos.InfosActivity;
import fr.seltetix.supervisionresponsable.maincourante.MainCouranteAccueilActivity;
import fr.seltetix.supervisionresponsable.planning.PlanningMenuActivity;
import fr.seltetix.supervisionresponsable.ptt.activity.MakeCallActivity;
import fr.seltetix.supervisionresponsable.services.CheckConnectionToolkitService;
import fr.seltetix.supervisionresponsable.signalements.SignalementListActivity;

/**
 * Derriere la verification des licences : les telechargements (consignes, tournees, postes, agents, comptes, types
 * d'evenements) remplissent la base, l'accueil s'ouvre, lance le controle de connexion et les deux alarmes, montre les
 * absents et mene a chaque module.
 */
@RunWith(RobolectricTestRunner.class)
public class AccueilTest {

    @Test
    public void homeOpensBehindTheCheckAndReachesEveryModule() throws Exception {
        AccueilActivity accueil = BehindCheck.open();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(accueil);
        // These counts come from the seed data on the StandIn server.
        assertEquals(3, db.getAllConsignes().size());
        assertEquals(2, db.getTours().size());
        assertEquals(2, db.getPrestationsByCodeTour("TOUR-NORD").size());
        assertEquals(5, db.getAllTechnicians().size()); // 4 agents du compte et de ses sous-comptes, et le responsable
        assertEquals(2, db.getChildUsers().size());
        assertEquals("Signalement", db.getTypeEventByExternRef(8).getName());
        assertEquals(3, db.getTypeEventPosts().size());
        // The home screen is reachable as the instance getInstance returns.
        assertEquals(AccueilActivity.getInstance(), accueil);
        assertEquals("resp.nord", text(accueil, R.id.tvAccueilLogin));
        // The connection check service must be the first service home started.
        assertEquals(CheckConnectionToolkitService.class.getName(),
                shadowOf(accueil).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) accueil.getSystemService(Context.ALARM_SERVICE);
        // Two alarms are scheduled at login. ControlesTest fires the one aimed at
        // ReceiverCheckPrestasService.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // Recording one absent for post 401 directly in the database drives the count without any
        // server call.
        db.addTechAbsent(401, 102);
        accueil.refreshAbsents();
        // Idling lets any update queued by refreshAbsents run before the text is read.
        shadowOf(accueil.getMainLooper()).idle();
        assertEquals("1 agent absent", text(accueil, R.id.tvAccueilNbAbsents));

        accueil.goToConsignes(null);
        opened(accueil, ConsigneListActivity.class);
        accueil.goToMainCourante(null);
        opened(accueil, MainCouranteAccueilActivity.class);
        accueil.goToSignalements(null);
        opened(accueil, SignalementListActivity.class);
        accueil.goToPlanning(null);
        opened(accueil, PlanningMenuActivity.class);
        accueil.goToLocations(null);
        opened(accueil, ListLocationActivity.class);
        accueil.goToPtt(null);
        opened(accueil, MakeCallActivity.class);
        accueil.goToInfos(null);
        opened(accueil, InfosActivity.class);
    }

    /**
     * Each call consumes the next started activity, so a button that started nothing, or started
     * another screen, fails here.
     */
    private static void opened(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
