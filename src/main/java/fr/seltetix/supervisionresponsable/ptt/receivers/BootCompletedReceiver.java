/*
 * Starts the push-to-talk service whenever this receiver gets a broadcast, without checking the
 * intent's action. It goes through the application context because the receiver's own context is
 * short-lived.
 */
package fr.seltetix.supervisionresponsable.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.seltetix.supervisionresponsable.ptt.services.PushToCallService;

public class BootCompletedReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent(context.getApplicationContext(), PushToCallService.class);
        context.getApplicationContext().startService(myIntent);
    }
}
