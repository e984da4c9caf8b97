// Remplace le gestionnaire de la bibliotheque VPN (pile VPN non reconstruite) : ecrit pour cette application, depuis ses appels.
package fr.seltetix.vpn;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Tunnel VPN sans reseau. connectVpn rend true quand le tunnel est deja monte ; sinon il le monte en
 * arriere-plan, rend false, puis diffuse "fr.seltetix.vpn.action.CONNECTED" et l'icone VPN (extra "state" 1).
 */
public class OpenVpnManager {

    public static final String ACTION_CONNECTED = "fr.seltetix.vpn.action.CONNECTED";
    public static final String ACTION_NOTIF_VPN_ACTIVATED = "fr.seltetix.supervisionagent.ptt.action.NOTIF_VPN_ACTIVATED";

    private static OpenVpnManager instance;

    public static synchronized OpenVpnManager getInstance() {
        if (instance == null) instance = new OpenVpnManager();
        return instance;
    }

    public boolean connectVpn(Context context) {
        if (OpenVPNService.status == 1) return true;
        final Context app = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                OpenVPNService.status = 1;
                app.sendBroadcast(new Intent(ACTION_NOTIF_VPN_ACTIVATED).setPackage(app.getPackageName()).putExtra("state", 1));
                app.sendBroadcast(new Intent(ACTION_CONNECTED).setPackage(app.getPackageName()));
            }
        }.start();
        return false;
    }
}
