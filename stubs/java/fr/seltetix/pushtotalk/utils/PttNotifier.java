// Remplace le notifier d'ecran de la pile push-to-talk (non reconstruite) : ecrit pour cette application, depuis ses appels.
package fr.seltetix.pushtotalk.utils;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Reporte sur l'ecran, par le Handler de l'ecran, les evenements d'appel du CallManager.
 */
public class PttNotifier {

    private final Handler handler;
    private final TextView status;
    private final Button call;
    private final Button hangUp;
    private final Button speaker;

    public PttNotifier(Handler handler, TextView status, Button call, Button hangUp, Button speaker) {
        this.handler = handler;
        this.status = status;
        this.call = call;
        this.hangUp = hangUp;
        this.speaker = speaker;
    }

    /** En appel : message, bouton d'appel cache, haut-parleur montre ; fin d'appel : bouton d'appel rendu, raccrocher cache. */
    public void onCallState(final String msg, final boolean inCall) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                status.setText(msg);
                call.setVisibility(inCall ? View.GONE : View.VISIBLE);
                if (inCall) speaker.setVisibility(View.VISIBLE);
                else hangUp.setVisibility(View.GONE);
            }
        });
    }
}
