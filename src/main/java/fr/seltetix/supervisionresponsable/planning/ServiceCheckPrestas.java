package fr.seltetix.supervisionresponsable.planning;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import fr.seltetix.supervisionresponsable.planning.prestations.GetCheckPrestasFormTk;

public class ServiceCheckPrestas extends Service {

    public static boolean INPROGRESS;//booleen pour la gestion des doublons
    public static boolean disconnect;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        execute(this);

        // Stopping straight away is fine because the work runs on its own thread, not tied to the
        // service.
        stopSelf();//une fois les opérations lancées on stop le service
        return START_NOT_STICKY;
    }

    /**
     * lance la vérification des prestations dans un thread si aucune n'est déjà en cours
     */
    public static int execute(Context context) {
        {
            // A call made while a check is still running returns without starting a second thread.
            if (INPROGRESS) return START_NOT_STICKY;
            INPROGRESS = true;
        }

        final GetCheckPrestasFormTk gtkCheckPrestaTk = GetCheckPrestasFormTk.getInstance(context);

        // thread tache lourde
        Thread t = new Thread() {
            @Override
            public void run() {
                gtkCheckPrestaTk.execute();
                INPROGRESS = false;//à mettre obligatoirement à la fin
            }
        };
        t.start();
        // The return value only matters when called from onStartCommand.
        return START_NOT_STICKY;
    }

    /**
     * détecte si l'utilisateur a kill l'application de lui même si elle se trouve dans la vue des apllications
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task stops the service.
        stopSelf();
    }
}
