/*
 * Covers the error paths. An unreachable server gives the connection error screen. A crash sent to
 * the default uncaught handler mails a report and starts the error screen, whose button restarts
 * the app. A refused permission gives the authorisation screen, which closes back to the start
 * screen. A published version above the app's own leads to the Play Store screen. Tests that
 * change the server, by stopping it or editing a row, undo the change in a finally block, so later
 * tests still see the running seed.
 */
package fr.seltetix.supervisionresponsable.core;

import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.ErrorActivity;
import fr.seltetix.supervisionresponsable.ErrorAutorisationActivity;
import fr.seltetix.supervisionresponsable.ErrorConnectionActivity;
import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.RedirectPlayStoreActivity;
import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.util.AppConstant;
import standin.Store;

/**
 * Les ecrans d'erreur : serveur injoignable, plantage puis redemarrage, autorisations refusees, et la nouvelle version
 * publiee qui mene au Play Store au lieu de l'accueil.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorScreensTest {

    @Test
    public void serverDownShowsTheConnectionErrorScreen() {
        // With the server stopped, the connect click cannot reach it. The finally block starts it
        // again.
        StandIn.stop();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.onClickBtnConnexion(null);
            ErrorConnectionActivity screen = next(main, ErrorConnectionActivity.class);
            assertEquals("Problème de connexion", text(screen, R.id.tvErrorTitle));
            assertEquals("Absence du réseau mobile", text(screen, R.id.tvErrorDesc));
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void crashOpensTheErrorScreenWhichRestartsTheApp() {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The mail count is taken first, so only the report sent for this crash is counted.
        int mails = StandIn.outbox().list().length;
        // The installed default handler is called directly rather than by throwing, so the test
        // thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("essai"));
        assertEquals(mails + 1, StandIn.outbox().list().length);
        // The crash screen is started from the application, so its intent is taken from the
        // application's shadow and used to build the screen.
        Intent crash = shadowOf(app).getNextStartedActivity();
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, crash).setup().get();
        assertTrue(text(screen, R.id.tvError).startsWith("L'application a rencontré un problème"));
        screen.onClickBtnRestartApp(null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionOpensTheAuthorisationScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A denied READ_PHONE_STATE is answered on the request code MainActivity uses.
        main.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        ErrorAutorisationActivity screen = next(main, ErrorAutorisationActivity.class);
        screen.close(null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPublishedVersionRedirectsToThePlayStore() throws Exception {
        // The app reports version 1.0, so publishing 1.1 makes the check redirect. The row is set
        // back to 1.0 in the finally block.
        Store.Row version = StandIn.store().find("option", "key", "app.version.responsable");
        version.set("value", "1.1");
        try {
            // afterCheck returns the intent the check starts, so the redirect target can be
            // asserted before the screen is built.
            Intent redirect = BehindCheck.afterCheck();
            assertEquals(RedirectPlayStoreActivity.class.getName(), redirect.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(RedirectPlayStoreActivity.class, redirect).setup().get();
            ((RedirectPlayStoreActivity) screen).goToPlayStore(null);
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(AppConstant.URL_PLAY_STORE, store.getDataString());
        } finally {
            version.set("value", "1.0");
        }
    }
}
