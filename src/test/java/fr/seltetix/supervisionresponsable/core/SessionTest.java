/*
 * Opens the home screen through BehindCheck, then reads the session and the received settings on
 * the info screen. It then logs out from the menu with credentials memorised and permissions
 * granted, which the start screen would otherwise use to reconnect. Logout must finish home, clear
 * the user and delete the downloaded picture but not a user file beside it. The start screen must
 * then stay put with no user.
 */
package fr.seltetix.supervisionresponsable.core;

import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.Screens;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.infos.InfosActivity;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Derriere la verification : l'ecran d'infos montre la session et les reglages recus, et la deconnexion du menu ferme
 * la session et revient au depart sans se reconnecter, meme avec les identifiants memorises.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void infosShowTheSessionAndLogoutReturnsToStartWithoutReconnecting() throws Exception {
        AccueilActivity accueil = BehindCheck.open();
        accueil.goToInfos(null);
        InfosActivity infos = next(accueil, InfosActivity.class);
        ListView list = (ListView) infos.findViewById(R.id.lvInfos);
        // The list has seven rows. Only the ones at indexes 1, 2, 4 and 6 are checked.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Login resp.nord", row(list, 1));
        assertEquals("Compte de flotte site.nord", row(list, 2));
        assertEquals("Rafraîchissement des signalements 30s", row(list, 4));
        assertEquals("Contrôle des prestations 5m", row(list, 6));

        // Permissions and memorised credentials are set so that the test shows the start screen
        // does not reconnect even when it could.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(accueil).edit().putString("login", BehindCheck.LOGIN)
                .putString("password", BehindCheck.PASSWORD).putBoolean("memorize", true).commit();
        // la deconnexion efface les photos telechargees par l'application, pas celles de l'utilisateur
        File downloaded = new File(SQLiteDatabaseHandler.getInstance(accueil).getPictureByTechPixId(101).getPath());
        File mine = new File(downloaded.getParentFile(), "vacances.jpg");
        assertTrue(downloaded.isFile() && mine.createNewFile());
        shadowOf(accueil).clickMenuItem(R.id.action_deconnexion);
        // Logout work runs on app threads, so they are awaited before the main looper is idled and
        // the results are read.
        BehindCheck.waitAppThreads();
        ShadowLooper.idleMainLooper();
        assertTrue(accueil.isFinishing());
        assertNull(ToolkitManager.getInstance().getUser());
        assertFalse(downloaded.exists());
        assertTrue(mine.exists());

        MainActivity main = next(accueil, MainActivity.class);
        BehindCheck.waitAppThreads();
        ShadowLooper.idleMainLooper();
        assertEquals("1.0", text(main, R.id.tvAppVersion));
        assertNull(ToolkitManager.getInstance().getUser());
        // Still no user and no started screen: the memorised login was not used.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Turns a row into "key value", the form compared in the assertions above.
     */
    private static String row(ListView list, int i) {
        View view = Screens.row(list, i);
        return text(view, R.id.tvKeyInfos) + " " + text(view, R.id.tvValueInfos);
    }
}
