/*
 * A thread that sends one tour to the toolkit manager off the UI thread. It then posts the
 * returned integer back to the given activity's UI thread. A direct call to addOrUpdateTourToTk
 * runs synchronously instead.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadAddTourToTk extends Thread{

    /**
     * The toolkit singleton is taken when the object is constructed.
     */
    private ToolkitManager tk = ToolkitManager.getInstance();
    private _Tour tour;
    private Activity activity;

    public ThreadAddTourToTk(Activity activity, _Tour tour) {
        this.activity = activity;
        this.tour = tour;
    }

    public int addOrUpdateTourToTk() {
        return tk.addTourToTk(tour);
    }

    @Override
    public void run() {
        super.run();

        // The toolkit call runs on this background thread. The Runnable runs later, on the UI
        // thread.
        final int resp = addOrUpdateTourToTk();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //réponse non exploitée
                int response = resp;
            }
        });
    }
}
