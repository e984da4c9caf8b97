/*
 * Handles a menu choice for any activity. On MyActivity screens it first records the chosen item,
 * then reopens the home screen, opens the info screen or starts the logout thread; any other item
 * id does nothing.
 */
package fr.seltetix.supervisionresponsable.util;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.infos.InfosActivity;
import fr.seltetix.supervisionresponsable.thread.ThreadDeconnexion;

/**
 * Actions des vues des menus menu_deconnexion et menu_main.
 */
public class Navigation {

    public static void navigate(MenuItem item, Activity activity) {
        if (activity instanceof MyActivity) {
            ((MyActivity) activity).setItemNavigue(item);
        }

        int id = item.getItemId();

        if (id == R.id.action_accueil) {
            // Retour à l'accueil seulement s'il a été ouvert, c'est-à-dire après la vérification des licences
            if (AccueilActivity.isIsActivityRunning()) {
                Intent intent = new Intent(activity, AccueilActivity.class);
                // CLEAR_TOP finishes the activities stacked above the running AccueilActivity.
                // SINGLE_TOP hands the intent to that instance instead of creating a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        } else if (id == R.id.action_infos) {
            activity.startActivity(new Intent(activity, InfosActivity.class));
        } else if (id == R.id.action_deconnexion) {
            // The logout work runs on its own thread, not on the caller's UI thread.
            new ThreadDeconnexion(activity).start();
        }
    }
}
