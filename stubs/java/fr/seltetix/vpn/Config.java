// Remplace la configuration de la bibliotheque VPN (pile VPN non reconstruite) : ecrit pour cette application, depuis ses appels.
package fr.seltetix.vpn;

import android.content.Context;

/**
 * Configuration VPN de la session : sans serveur de profils VPN ici, le profil de la session est le tunnel
 * local du remplacant, actif des qu'une session toolkit est ouverte.
 */
public class Config {

    public static boolean vpnActivate = false;

    public static void loadConfig(Context context, String sessionKey) {
        vpnActivate = sessionKey != null;
    }
}
