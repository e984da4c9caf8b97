/*
 * Mirrors a "call activated" broadcast into a static flag and into the visibility of an icon
 * supplied by whoever registers the receiver. A state extra of 1 shows the icon. Any other value,
 * or a missing extra (which defaults to 0), hides it and clears the flag. The static flag lets
 * other code read the last state without holding the receiver.
 */
package fr.seltetix.supervisionresponsable.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

public class PttReceiverCallActivated extends BroadcastReceiver {
    public static final String ACTION_PTT_NOTIF_CALL_ACTIVATED = "fr.seltetix.supervisionagent.ptt.action.NOTIF_CALL_ACTIVATED";
    private final String TAG = "PttReceiverCallActivated";

    public static boolean callActivated = false;
    private ImageView ivCallActivated;

    public PttReceiverCallActivated(ImageView i) {
        this.ivCallActivated = i;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The action is compared against the constant, so broadcasts with other actions leave the
        // flag and icon untouched.
        if(action.equals(PttReceiverCallActivated.ACTION_PTT_NOTIF_CALL_ACTIVATED)){
            if(intent.getIntExtra("state",0) == 1){
                callActivated = true;
                ivCallActivated.setVisibility(View.VISIBLE);
            }else{
                callActivated = false;
                ivCallActivated.setVisibility(View.GONE);
            }
        }
    }
}
