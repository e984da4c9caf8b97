/*
 * Assigns a list of agents to a service detail on a worker thread. The constructor shows a
 * progress dialog on the calling activity, so it should be built on the UI thread. run() asks the
 * ToolkitManager singleton to make the assignment, then switches back to the UI thread to close
 * the dialog and, when the activity is a PlAffectationActivity, open its recap screen. start()
 * must follow construction, or the dialog stays on screen.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.app.Activity;
import android.app.ProgressDialog;

import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

import java.util.ArrayList;

public class ThreadAffectTechsToDetailPrestation extends Thread {

    private ToolkitManager tk = ToolkitManager.getInstance();
    private Activity activity;
    private _DetailPrestation detailPrestation;
    private ArrayList<Integer> techIds;
    private ProgressDialog progressDialog;

    public ThreadAffectTechsToDetailPrestation(Activity activity, _DetailPrestation detailPrestation, ArrayList<Integer> techIds) {
        this.activity = activity;
        this.detailPrestation = detailPrestation;
        this.techIds = techIds;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Affectations des agents en cours");
        progressDialog.setTitle("Affectation");
        progressDialog.show();
    }

    public int affectTechsToDetailPresta() {
        // The toolkit's int result is handed back unchanged to the caller.
        int resp = tk.affectTechsToPrestation(detailPrestation, techIds);
        return resp;
    }

    @Override
    public void run() {
        super.run();
        final int resp = affectTechsToDetailPresta();

        // Dismissing the dialog and navigating both touch views, so they are posted to the UI
        // thread rather than run on this worker.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (activity instanceof PlAffectationActivity) {
                    ((PlAffectationActivity) activity).goToPlPrestaRecapActivity();
                }
            }
        });
    }
}
