// Remplace le service de la bibliotheque VPN (pile VPN non reconstruite) : ecrit pour cette application, depuis ses appels.
package de.blinkt.openvpn.core;

/**
 * Etat du tunnel VPN que l'application lit : 1 connecte, 0 deconnecte (tenu par fr.seltetix.vpn.OpenVpnManager).
 */
public class OpenVPNService {

    public static int status = 0;
}
