/*
 * Turns every broadcast this receiver gets into a start of ServiceCheckPrestas, which launches the
 * background prestation check.
 */
package fr.seltetix.supervisionresponsable.planning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverCheckPrestasService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ServiceCheckPrestas.class));
    }

}
