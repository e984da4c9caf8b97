package fr.seltetix.supervisionresponsable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Outils communs des tests d'ecrans : texte d'une vue, ecran suivant (attendu ou non), ligne d'une liste, attente d'un etat.
 */
public final class Screens {

    private Screens() {
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Ouvre l'ecran que {@code from} vient de lancer, en verifiant que c'est bien {@code screen}. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Comme next, une fois que le fil de l'application a lance l'ecran. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> screen) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, screen);
    }

    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** La ligne de la liste dont la vue {@code label} montre ce texte. */
    public static View row(AdapterView<?> list, int label, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(list, i);
            if (text(row, label).equals(text)) return row;
        }
        throw new AssertionError(text);
    }

    /** Fait tourner la boucle principale jusqu'a l'etat attendu (60 s au plus : machine lente). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
