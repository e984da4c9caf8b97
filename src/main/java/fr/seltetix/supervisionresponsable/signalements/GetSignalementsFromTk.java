package fr.seltetix.supervisionresponsable.signalements;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.services.CheckConnectionToolkitService;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.Settings;

import java.util.Calendar;

/**
 * Gere la recuperation des signalements depuis le toolkit
 */
public class GetSignalementsFromTk {

    // NOMBRE DE SIGNALEMENTS LORS DE LA DERNIERE VERIFICATION
    public static int nbSignalementsLastTime;

    /**
     * The Context from the first getInstance call is kept; contexts passed to later calls are
     * ignored unless setContext is used.
     */
    private static GetSignalementsFromTk instance;
    private Context context;

    private ToolkitManager tk = ToolkitManager.getInstance();
    private ConnectionDetector cd = ConnectionDetector.getInstance();

    public GetSignalementsFromTk(Context context) {
        setContext(context);
    }

    /**
     * Retourne l'instance existante ou crée une nouvelle instance
     * @return GetSignalementsFromTk
     */
    public static GetSignalementsFromTk getInstance(Context context) {

        if (instance == null ) {
            instance = new GetSignalementsFromTk(context);
        }

        return instance ;
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Charge les signalements et ring s'il y a des nouveaux
     */
    public void execute(){

        // Both the flag kept by the connection service and a fresh check must pass; otherwise
        // nothing is loaded and no alert fires.
        if (CheckConnectionToolkitService.isConnected() && cd.isConnectingInternetAndToolkit(this.context, "http://balisegps.supervision.example/services/BGPSTK?wsdl") ){

            Calendar calendar = Calendar.getInstance();
            long d_end = calendar.getTimeInMillis();
            // The window ends now and reaches back Settings.journalSignalementDuration ms; for
            // example, 3600000 covers the last hour.
            long d_start = d_end - Settings.journalSignalementDuration;

            // CHARGE LES SIGNALEMENTS RECUS DANS LA PERIODE
            tk.getJournalSignalement(context, d_start, d_end);

            // CHARGE LES SIGNALEMENTS DE RONDE DANS LA PERIODE
            tk.getJournalSignalementRonde(context, d_start, d_end);

            // VERIFIE LA PRESENCE DE NOUVEAUX SIGNALEMENTS
            ringForNewSignalements();
        }
    }

    /**
     * Ring s'il ya de nouveaux signalements
     */
    public void ringForNewSignalements(){

        // RECHERCHE DE NOUVEAU SIGNALEMENTS
        // RECUPERE LE NOMBRE DE SIGNALEMENTS AYANT UNE DATE VALIDE
        int nbSignalements = SQLiteDatabaseHandler.getInstance(null).getNbSignalementsWithValideDate(this.context);

        // Only a rise over the last count alerts. The count is stored on every check, so after a
        // drop from 5 to 3 the next rise to 4 alerts again.
        if ( nbSignalements > nbSignalementsLastTime){

            ((Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000L);

            MediaPlayer mp = MediaPlayer.create(this.context, R.raw.signalement);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }
        // The same count does not ring again. It starts at 0, so the first run with any dated
        // signalement rings.
        nbSignalementsLastTime = nbSignalements;
    }
}
