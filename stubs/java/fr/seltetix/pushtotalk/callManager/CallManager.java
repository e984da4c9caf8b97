// Remplace le client SIP du push-to-talk (pile VoIP non reconstruite) : ecrit pour cette application, depuis ses appels.
package fr.seltetix.pushtotalk.callManager;

import android.content.Context;
import android.content.Intent;

import fr.seltetix.pushtotalk.utils.PttNotifier;

/**
 * Client SIP sans reseau ni audio : garde l'etat que l'application lit (enregistre, en appel, haut-parleur),
 * previent le notifier de l'ecran et envoie les diffusions que suivent les icones de la toolbar
 * (extra int "state" : 1 actif, 0 inactif).
 */
public class CallManager {

    public static final String ACTION_NOTIF_CALL_ACTIVATED = "fr.seltetix.supervisionagent.ptt.action.NOTIF_CALL_ACTIVATED";
    public static final String ACTION_NOTIF_IN_CALL = "fr.seltetix.supervisionagent.ptt.action.NOTIF_IN_CALL";

    private final Context context;
    private PttNotifier notifier;
    private boolean running = false;
    private boolean inCall = false;
    private boolean speaker = false;
    private String msg = "";

    public CallManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Enregistrement du compte SIP sur le domaine : il faut un domaine, un compte et un mot de passe. */
    public void connect(String domain, String username, String password, String[] codecs, String protocole, String port) {
        running = domain != null && !domain.isEmpty() && username != null && !username.isEmpty() && password != null;
        msg = running ? "Enregistré sur " + domain + " (" + protocole + ":" + port + ")" : "Compte push-to-talk incomplet";
        broadcast(ACTION_NOTIF_CALL_ACTIVATED, running);
    }

    public boolean isRunning() {
        return running;
    }

    public void unregister() {
        terminateCall();
        running = false;
        broadcast(ACTION_NOTIF_CALL_ACTIVATED, false);
    }

    public void destroy() {
        notifier = null;
    }

    public void enableSpeaker(boolean enable) {
        speaker = enable;
    }

    public boolean isEnableSpeaker() {
        return speaker;
    }

    public boolean isInCall() {
        return inCall;
    }

    /** Aucun appel ne peut arriver sans reseau. */
    public boolean isReceiveCall() {
        return false;
    }

    public String getMsg() {
        return msg;
    }

    public void setNotifier(PttNotifier notifier) {
        this.notifier = notifier;
    }

    /** Appel de groupe vers les extensions donnees. */
    public void initCallMultipleAgent(String[] extensions) {
        if (!running || extensions == null || extensions.length == 0) {
            msg = running ? "Aucun agent à appeler" : "Push-to-talk non connecté";
        } else {
            inCall = true;
            msg = "Appel en cours : " + String.join(", ", extensions);
            broadcast(ACTION_NOTIF_IN_CALL, true);
        }
        if (notifier != null) notifier.onCallState(msg, inCall);
    }

    public void terminateCall() {
        if (!inCall) return;
        inCall = false;
        msg = "Appel terminé";
        broadcast(ACTION_NOTIF_IN_CALL, false);
        if (notifier != null) notifier.onCallState(msg, false);
    }

    private void broadcast(String action, boolean state) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra("state", state ? 1 : 0));
    }
}
