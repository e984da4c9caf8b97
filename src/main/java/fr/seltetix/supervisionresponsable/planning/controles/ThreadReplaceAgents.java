/*
 * Sends one technician replacement on a detail prestation through ToolkitManager on a worker
 * thread, with a progress dialog visible from construction until the result returns. Because the
 * constructor shows the dialog, the thread object has to be created on the UI thread. run then
 * posts the outcome back to the UI thread.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadReplaceAgents extends Thread{

    private ToolkitManager tk;
    private Activity activity;
    private ProgressDialog progressDialog;

    private int detailPrestationExternRef;
    private int oldTechExternRef;
    private int newTechExternRef;

    public ThreadReplaceAgents(Activity activity, int detailPrestationExternRef, int oldTechExternRef, int newTechExternRef) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;

        this.detailPrestationExternRef = detailPrestationExternRef;
        this.oldTechExternRef = oldTechExternRef;
        this.newTechExternRef = newTechExternRef;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Affectations des agents en cours");
        progressDialog.setTitle("Affectation");
        progressDialog.show();
    }

    public int replaceTechs(){
        // ToolkitManager returns an int, and run treats zero or any negative value as a failure.
        return tk.replaceDetTechs(detailPrestationExternRef, oldTechExternRef, newTechExternRef);
    }

    @Override
    public void run() {
        super.run();
        final int resp = replaceTechs();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // On failure the dialog is already gone, a long toast is shown, and the calling
                // screen stays open.
                if (resp <= 0) {
                    Toast.makeText(activity, "Échec du remplacement des agents", Toast.LENGTH_LONG).show();
                    return;
                }
                // A PlServReplacementActivity caller goes back to PlServAccueilActivity once the
                // replacement has succeeded.
                if (activity instanceof PlServReplacementActivity) {
                    ((PlServReplacementActivity) activity).goToPlServAccueilActivity();

                }
            }
        });
    }
}
