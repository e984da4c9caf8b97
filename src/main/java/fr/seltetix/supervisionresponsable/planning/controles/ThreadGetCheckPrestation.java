/*
 * Fetches the current check-prestation snapshot through ToolkitManager on a worker thread, then on
 * the UI thread replaces the local check-service data with it and passes it to the calling screen.
 * When a snapshot arrives, the check-service data is first deleted. The prestation, its unassigned
 * technician refs, each detail and each detail's absent technician refs are then stored in that
 * order. PlanningMenuActivity and PlServAccueilActivity callers receive the result even when it is
 * null, and the progress dialog is dismissed afterwards.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.app.Activity;
import android.app.ProgressDialog;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestationDetail;
import fr.seltetix.supervisionresponsable.planning.PlanningMenuActivity;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadGetCheckPrestation extends Thread{

    private Activity activity;
    private ToolkitManager tk;
    private ProgressDialog progressDialog;
    /**
     * run overwrites this with the fetched value, so the object passed to the constructor is never
     * stored or shown.
     */
    private _CheckPrestation checkPrestation;

    public ThreadGetCheckPrestation(Activity activity, _CheckPrestation demande, ProgressDialog progressDialog) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
        this.checkPrestation = demande;
        this.progressDialog = progressDialog;
    }

    public _CheckPrestation checkPrestation(){
        return tk.getCheckPrestation();
    }

    @Override
    public void run() {
        super.run();
            // The fetch runs on this worker thread; only the database writes and the screen
            // updates are posted to the main thread.
            checkPrestation = checkPrestation();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null result skips every write, so the earlier local data stays in place,
                    // but the screens below are still called with null.
                    if (checkPrestation != null) {
                        //1- Vider base de donnees
                        SQLiteDatabaseHandler.getInstance(null).deleteAllDatasOfCheckServiceFromDb();
                        //2- Ajouter checkPrestation dans bd
                        SQLiteDatabaseHandler.getInstance(null).addCheckPrestation(checkPrestation);

                        //Ajouter les techniciens non affectés dans la table (NonAffecté)
                        for (Integer techNonAffectedExternRef : checkPrestation.getNoAssigned()) {
                            // Each ref from getNoAssigned is inserted separately, after the delete
                            // above has run.
                            SQLiteDatabaseHandler.getInstance(activity).addTechNonAffected(techNonAffectedExternRef);
                        }

                        //3 - Ajouter tous les CheckPrestationDetail du checkPrestation
                        for (_CheckPrestationDetail checkPrestationDetail : checkPrestation.getCheckPrestationDetails()) {
                            SQLiteDatabaseHandler.getInstance(null).addCheckPrestationDetail(checkPrestationDetail);

                            //Ajout des techniciens en absence dans la BD
                            for (Integer techAbsentRef : checkPrestationDetail.getAbsents()) {//Pour chaque agent absent dans la prestation
                                // Absent refs are stored per detail, keyed by that detail's
                                // getDetailPrestationId, and only after the detail itself has been
                                // added.
                                SQLiteDatabaseHandler.getInstance(null).addTechAbsent(checkPrestationDetail.getDetailPrestationId(), techAbsentRef);
                            }
                        }
                    }
                    //Afficher les données dans le menu planning
                    if (activity instanceof PlanningMenuActivity) {
                        ((PlanningMenuActivity) activity).showDatas(checkPrestation);
                    }

                    //Afficher les données dans la page d'accueil supervision de service
                    if (activity instanceof PlServAccueilActivity) {
                        ((PlServAccueilActivity) activity).showCheckPrestaDatas(checkPrestation);
                    }
                    // The dialog is dismissed last, after the database writes and screen updates,
                    // so it stays visible until the data is shown.
                    progressDialog.dismiss();
                }
            });
    }
}
