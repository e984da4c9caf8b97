package fr.seltetix.supervisionresponsable.signalements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Demarre le service de recuperation des signalements depuis le toolkit
 */
public class ReceiverGetSignalementsService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast starts the service, which fetches once and stops; an overlapping run is
        // skipped by its INPROGRESS flag.
        context.startService(new Intent(context, GetSignalementsService.class));
    }

}
