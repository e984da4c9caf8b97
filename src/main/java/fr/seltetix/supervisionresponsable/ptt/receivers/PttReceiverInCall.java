/*
 * Tracks the in-call broadcast in the static inCall flag and shows or hides the icon given at
 * construction. A state extra of exactly 1 means in call. Any other value, or no extra at all
 * (read as 0), means not in call and hides the icon with GONE, which frees its layout space.
 */
package fr.seltetix.supervisionresponsable.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

public class PttReceiverInCall extends BroadcastReceiver {
    public static final String ACTION_PTT_NOTIF_IN_CALL = "fr.seltetix.supervisionagent.ptt.action.NOTIF_IN_CALL";
    private final String TAG = "PttReceiverInCall";

    public static boolean inCall = false;
    private ImageView ivIncall;

    public PttReceiverInCall(ImageView ivIncall) {
        this.ivIncall = ivIncall;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Other actions are ignored, so the receiver may share a filter without changing state.
        if(action.equals(PttReceiverInCall.ACTION_PTT_NOTIF_IN_CALL)){
            if(intent.getIntExtra("state",0) == 1){
                inCall = true;
                ivIncall.setVisibility(View.VISIBLE);
            }else{
                inCall = false;
                ivIncall.setVisibility(View.GONE);
            }
        }
    }
}
