/*
 * A thread that sends one detail prestation to the toolkit manager away from the UI thread. It
 * then posts the returned integer back to the given activity's UI thread.
 * addOrUpdateDetailPrestationToTk can also be called directly, in which case it runs synchronously
 * on the caller's thread.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadAddDetailPrestationToTk extends Thread{

    /**
     * The toolkit singleton is taken when the object is constructed.
     */
    private ToolkitManager tk = ToolkitManager.getInstance();
    private _DetailPrestation detailPrestation;
    private Activity activity;

    public ThreadAddDetailPrestationToTk(Activity activity, _DetailPrestation detailPrestation) {
        this.activity = activity;
        this.detailPrestation = detailPrestation;
    }

    public int addOrUpdateDetailPrestationToTk() {
        return tk.addDetailPrestationToTk(detailPrestation);
    }

    @Override
    public void run() {
        super.run();

        // The toolkit call runs on this thread. Only the posted Runnable runs on the activity's UI
        // thread.
        final int resp = addOrUpdateDetailPrestationToTk();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //réponse non exploitée
                int response = resp;
            }
        });
    }
}
