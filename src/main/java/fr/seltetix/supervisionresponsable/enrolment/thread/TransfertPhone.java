package fr.seltetix.supervisionresponsable.enrolment.thread;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionresponsable.enrolment.toolkit.ToolkitAdminManager;

import static fr.seltetix.supervisionresponsable.enrolment.util.AppConstant.SPR_PHONE_DEVICE;
import static fr.seltetix.supervisionresponsable.enrolment.util.AppConstant.SPR_PHONE_TECH;

/**
 * Transfère les licences de l'appareil (téléphone device et téléphone tech) vers le compte de flotte
 * connecté, par le toolkit d'administration. Appelé dans le thread de connexion de l'utilisateur.
 */
public class TransfertPhone {

    private Activity activity;
    private int userExternRef;
    private String login;
    private String password;
    private int respDevice;
    private int respTech;
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();

    public TransfertPhone(Activity activity, int userExternRef, String login, String password) {
        this.activity = activity;
        this.userExternRef = userExternRef;
        this.login = login;
        this.password = password;
    }

    /**
     * Ouvre la session d'administration de l'alias et demande le transfert des deux téléphones
     */
    public void transfer() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        if (tka.openSession(login, password)) {
            respDevice = tka.transfer(userExternRef, sp.getString(SPR_PHONE_DEVICE, null));
            respTech = tka.transfer(userExternRef, sp.getString(SPR_PHONE_TECH, null));
            tka.closeConnexionAdmin();
        }
    }

    public int getRespDevice() {
        return respDevice;
    }

    public int getRespTech() {
        return respTech;
    }
}
