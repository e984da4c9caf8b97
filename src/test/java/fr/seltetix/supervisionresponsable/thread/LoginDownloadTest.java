package fr.seltetix.supervisionresponsable.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * La moitie serveur de la connexion : session d'alias et de compte, puis les telechargements qu'une connexion
 * reussie lance remplissent la base ; une consigne renvoyee au serveur revient au telechargement suivant.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDownloadTest {

    @Test
    public void loginDownloadsTheAccountDataAndAConsigneWrittenBackComesBack() throws Exception {
        StandIn.stop();
        StandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(activity);
        db.resetAllDatabase();
        ToolkitManager tk = ToolkitManager.getInstance();

        assertTrue(tk.connectAlias("resp.nord", "Nord-2024!"));
        assertEquals("site.nord", tk.connectUser("site.nord", "").getLogin());

        long now = System.currentTimeMillis();
        runAll(new ThreadGetTechnicians(activity), new ThreadGetBranchUsers(activity), new ThreadGetTypesEventsFromTk(activity),
                new ThreadGetToursFromTk(activity, now), new ThreadGetDetailsPrestations(activity, now), new ThreadDownloadConsignes(activity));

        assertEquals(4, db.getAllTechnicians().size());
        assertEquals(2, db.getChildUsers().size());
        assertEquals("Signalement", db.getTypeEventByExternRef(8).getName());
        assertEquals(3, db.getTypeEventPosts().size());
        assertEquals(2, db.getTours().size());
        assertEquals(2, db.getPrestationsByCodeTour("TOUR-NORD").size());
        assertEquals(3, db.getAllConsignes().size());

        _Consigne consigne = new _Consigne();
        consigne.setTitle("Ronde supplementaire");
        consigne.setDescription("Une ronde de plus au parking P2 cette nuit");
        db.addConsigne(consigne);
        assertTrue(tk.addConsigneToTk(consigne, activity) > 0);

        runAll(new ThreadDownloadConsignes(activity));
        ArrayList<String> titles = new ArrayList<String>();
        for (_Consigne c : db.getAllConsignes()) titles.add(c.getTitle());
        assertEquals(4, titles.size());
        assertTrue(titles.contains("Ronde supplementaire"));
    }

    private static void runAll(Thread... threads) throws InterruptedException {
        for (Thread t : threads) t.start();
        for (Thread t : threads) t.join();
    }
}
