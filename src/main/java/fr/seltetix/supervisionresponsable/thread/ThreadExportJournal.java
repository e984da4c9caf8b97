/*
 * Exports the journal through the toolkit on a worker thread. Then, on the UI thread, it opens a
 * success or a failure screen depending on the returned count.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;
import android.content.Intent;

import fr.seltetix.supervisionresponsable.maincourante.MainCouranteNotOkActivity;
import fr.seltetix.supervisionresponsable.maincourante.MainCouranteOkActivity;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._ExportNotification;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadExportJournal extends Thread {
    private _EventRequest eventRequest;
    private int programId;
    private _ExportNotification exportNotification;
    private Activity activity;
    private ToolkitManager tk;

    /**
     * programId and exportNotification are handed unchanged to the toolkit.
     */
    public ThreadExportJournal(Activity activity, _EventRequest eventRequest, int programId, _ExportNotification exportNotification) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
        this.eventRequest=eventRequest;
        this.programId=programId;
        this.exportNotification=exportNotification;
    }

    public int exportJournal() {
        // The toolkit's integer result decides the outcome in run.
        return tk.exportJournal(eventRequest, programId, exportNotification);
    }

    public void run() {
        super.run();
        System.out.println("EXPORT DE LA MAIN COURANTE ELECTRONIQUE");
        final int resp = exportJournal();

       // The screens are started from the UI thread. This class does not finish the calling
       // activity.
       activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only a positive result counts as success. For example, 3 opens
                // MainCouranteOkActivity, while 0 or -1 opens MainCouranteNotOkActivity.
                if (resp > 0) {
                    goToMainCouranteOk();
                }
                else {
                    goToMainCouranteFailed();
                }
            }
        });
    }

    public void goToMainCouranteOk() {
        Intent intent = new Intent(activity, MainCouranteOkActivity.class);
        activity.startActivity(intent);
    }

    public void goToMainCouranteFailed(){
        Intent intent = new Intent(activity, MainCouranteNotOkActivity.class);
        activity.startActivity(intent);
    }
}
