/*
 * Each start command launches one fetch of signalements on a new thread through the static
 * execute, then stops the service at once while the thread keeps running. INPROGRESS is a static
 * guard shared by all callers, so a start that arrives during a running fetch is skipped.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service qui lance la recuperation des signalements depuis le toolkit
 */
public class GetSignalementsService extends Service {

    public static boolean INPROGRESS = false;
    public static boolean disconnect = false;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        execute(GetSignalementsService.this);
        // The fetch continues on its own thread after the service stops.
        stopSelf();
        return START_NOT_STICKY;
    }


    public static int execute(Context context){

        // A fetch is already running, so the call returns without starting a second one.
        if (INPROGRESS)
            return START_NOT_STICKY ;

        INPROGRESS = true;

        final GetSignalementsFromTk getSignalementsFromTk = GetSignalementsFromTk.getInstance(context);

        new Thread(){

            @Override
            public void run() {

                getSignalementsFromTk.execute();
                INPROGRESS = false;
            }
        }.start();

        return START_NOT_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopSelf();
    }


}
