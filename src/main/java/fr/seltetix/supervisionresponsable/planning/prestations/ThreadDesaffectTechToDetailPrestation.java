/*
 * Removes one agent, given by its external reference, from a service detail on a worker thread. A
 * progress dialog is shown from construction until the toolkit call returns. Back on the UI thread
 * the dialog closes. A PlDesaffectationActivity then goes to the service's agent list when its
 * desaffectFromControleService flag is set, or to the service detail's recap otherwise.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.app.Activity;
import android.app.ProgressDialog;

import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadDesaffectTechToDetailPrestation extends Thread {

    private ToolkitManager tk = ToolkitManager.getInstance();
    private Activity activity;
    private _DetailPrestation detailPrestation;
    private int techExternRef;
    private ProgressDialog progressDialog;

    public ThreadDesaffectTechToDetailPrestation(Activity activity, _DetailPrestation detailPrestation, int techExternRef) {
        this.activity = activity;
        this.detailPrestation = detailPrestation;
        this.techExternRef = techExternRef;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Désaffectation de l'agent en cours");
        progressDialog.setTitle("Désaffectation");
        progressDialog.show();
    }

    public int desaffectTechsToDetailPresta() {
        // The int result is kept so run() can decide whether the local absent-agent row may be
        // deleted.
        int resp = tk.desaffectTechsToPrestation(detailPrestation, techExternRef);
        return resp;
    }

    @Override
    public void run() {
        super.run();
        final int resp = desaffectTechsToDetailPresta();

        // resp is final so the UI Runnable can capture it, and the dialog and navigation work must
        // run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (activity instanceof PlDesaffectationActivity) {
                    // si on est dans le cas de toutes les prestations
                    if (((PlDesaffectationActivity) activity).desaffectFromControleService){
                        // the absent row goes only once the server has removed the agent (> 0, or -8 as the other calls accept)
                        if (resp > 0 || resp == -8) ((PlDesaffectationActivity) activity).deleteDesaffectedAgentFromAbsentDatabaseTable(techExternRef, detailPrestation.getExternRef());
                        ((PlDesaffectationActivity) activity).goToPlServAgentListActivity();
                    }
                    // si on est dans le cas d'une prestation
                    else {
                        ((PlDesaffectationActivity) activity).goToPlPrestaRecapActivity();
                    }
                }
            }
        });
    }
}
