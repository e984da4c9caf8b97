/*
 * Reflects the VPN-activated broadcast in the static vpnActivated flag and in the visibility of
 * the supplied icon. A state extra of 1 sets the flag and shows the icon. Any other state,
 * including a missing extra that defaults to 0, clears the flag and hides it. Other components can
 * read vpnActivated directly for the last known state.
 */
package fr.seltetix.supervisionresponsable.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

public class PttReceiverVpnActivated extends BroadcastReceiver {
    public static final String ACTION_PTT_NOTIF_VPN_ACTIVATED = "fr.seltetix.supervisionagent.ptt.action.NOTIF_VPN_ACTIVATED";
    private final String TAG = "PttReceiverVpnActivated";
    public static boolean vpnActivated = false;
    private ImageView ivVpnActivated;

    public PttReceiverVpnActivated(ImageView ivVpnActivated) {
        this.ivVpnActivated = ivVpnActivated;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only the VPN-activated action changes state, and every other action is ignored.
        if(action.equals(PttReceiverVpnActivated.ACTION_PTT_NOTIF_VPN_ACTIVATED)){
            if(intent.getIntExtra("state",0) == 1){
                vpnActivated = true;
                ivVpnActivated.setVisibility(View.VISIBLE);

            }else{
                vpnActivated = false;
                ivVpnActivated.setVisibility(View.GONE);
            }
        }
    }
}
