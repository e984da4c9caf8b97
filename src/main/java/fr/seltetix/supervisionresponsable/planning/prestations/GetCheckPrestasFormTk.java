/*
 * Fetches a check snapshot of prestations from the toolkit, replaces the locally stored check data
 * with it, and alerts the user when the number of absents has grown since the previous run. A
 * single shared instance is handed out by getInstance, and execute drives the whole path: it
 * checks connectivity, then fetches, stores, refreshes the home screen and calls ringForNewAbsent.
 * The absent count from the previous run lives in a static field, so it is shared by every
 * instance and persists across calls.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestationDetail;
import fr.seltetix.supervisionresponsable.services.CheckConnectionToolkitService;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;

public class GetCheckPrestasFormTk {

    /**
     * Created lazily on the first getInstance call and kept from then on; the context given to
     * later getInstance calls is ignored, so setContext is the only way to change it.
     */
    private static GetCheckPrestasFormTk instance = null;

    private ToolkitManager tk;
    private Context context;
    private ConnectionDetector cd;

    public GetCheckPrestasFormTk(Context context) {
        tk = ToolkitManager.getInstance();
        cd = ConnectionDetector.getInstance();
        setContext(context);
    }

    public static GetCheckPrestasFormTk getInstance(Context context) {
        if (instance == null)
        {
            instance = new GetCheckPrestasFormTk(context);
        }
        return instance;
    }

    /**
     * Starts at 0, so the first snapshot that reports any absent triggers the alert.
     */
    public static int nbAbsentLastTime;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Runs on the calling thread and does nothing unless both the service flag and the
     * reachability check succeed.
     */
    public void execute() {

        if(CheckConnectionToolkitService.isConnected()) {
            // If the device is connected we try access to the toolkit
            if(cd.isConnectingInternetAndToolkit(context, "http://tracker.example/services/BGPSTK?wsdl")) {
                // A null snapshot leaves the stored check data untouched and skips both the
                // refresh and the alert.
                _CheckPrestation checkPrestation = tk.getCheckPrestation();
                if(checkPrestation != null) {
                    // On supprime les données
                    SQLiteDatabaseHandler.getInstance(null).deleteAllDatasOfCheckServiceFromDb();

                    // The delete above runs first so the tables hold only this snapshot. The
                    // header is stored first, then the unassigned technicians, then each detail
                    // followed by its absents.
                    SQLiteDatabaseHandler.getInstance(null).addCheckPrestation(checkPrestation);

                    for(Integer noAirId : checkPrestation.getNoAssigned())
                    {
                        SQLiteDatabaseHandler.getInstance(null).addTechNonAffected(noAirId);
                    }

                    for(_CheckPrestationDetail checkPrestationDetail : checkPrestation.getCheckPrestationDetails())
                    {
                        SQLiteDatabaseHandler.getInstance(null).addCheckPrestationDetail(checkPrestationDetail);

                        for(Integer absentId : checkPrestationDetail.getAbsents())
                        {
                            // Each absent is keyed by the id of the detail it belongs to, so the
                            // detail row is inserted just before its absents.
                            SQLiteDatabaseHandler.getInstance(null).addTechAbsent(checkPrestationDetail.getDetailPrestationId(), absentId);
                        }
                    }
                }

                if(checkPrestation!=null) {
                    // The home screen is refreshed only while it is running; the alert check below
                    // runs either way.
                    if(AccueilActivity.isIsActivityRunning()) {
                        // On rafraichit la vue absence de la page accueil
                        AccueilActivity.getInstance().refreshAbsents();
                    }

                    // Vibration to signify the alarm
                    ringForNewAbsent(checkPrestation);
                }

            }
        }
    }

    /**
     * Compares the snapshot's absent count with the previous one and uses the stored context for
     * the vibrator and media services.
     */
    public void ringForNewAbsent(_CheckPrestation checkPrestation) {
        // Vibration
        int nbAbsentNow = checkPrestation.getNbAbsent();
        // Rings only when the count rises. For example, from 2 to 3 it rings and stores 3. A drop
        // to 1 stores 1 without ringing, so a later rise to 2 rings again.
        if(nbAbsentNow > nbAbsentLastTime) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 1000 ms.
            v.vibrate(1000);

            // Sound
            MediaPlayer mp = MediaPlayer.create(context, R.raw.signalement);
            // The player releases itself once playback finishes, so the instance is not left
            // holding audio resources.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }
        // The count is stored whether or not the alert fired.
        nbAbsentLastTime = nbAbsentNow;
    }
}
