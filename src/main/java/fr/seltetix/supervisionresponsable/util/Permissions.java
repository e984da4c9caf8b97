package fr.seltetix.supervisionresponsable.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import fr.seltetix.supervisionresponsable.ErrorAutorisationActivity;
import fr.seltetix.supervisionresponsable.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Demande des autorisations dont l'application a besoin (identifiants du téléphone, dossier
 * CONSIGNES et photos). Un refus mène à l'écran ErrorAutorisationActivity.
 */
public class Permissions {

    private static Permissions instance;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Activité qui a fait la demande, pour afficher l'écran de refus
    private Activity activity;

    private Permissions() {
    }

    public static Permissions getInstance() {
        if (instance == null) {
            instance = new Permissions();
        }
        return instance;
    }

    /**
     * @return true si toutes les autorisations sont accordées, sinon les demande et rend false
     */
    public boolean checkPermissions(Activity activity) {
        this.activity = activity;

        List<String> manquantes = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                manquantes.add(permission);
            }
        }
        if (manquantes.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, manquantes.toArray(new String[0]), MainActivity.PERMISSIONS_REQUEST);
        return false;
    }

    /**
     * Réponse de l'utilisateur à la demande faite par checkPermissions
     */
    public void acceptPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (activity != null) {
                    activity.startActivity(new Intent(activity, ErrorAutorisationActivity.class));
                }
                return;
            }
        }
    }
}
