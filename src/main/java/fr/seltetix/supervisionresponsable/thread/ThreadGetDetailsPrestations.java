/*
 * Downloads the prestation details for the given date through the toolkit on a worker thread. The
 * date passed to the constructor is forwarded unchanged.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadGetDetailsPrestations extends Thread {
    private Activity activity;
    private ToolkitManager tk;
    private long date;


    public ThreadGetDetailsPrestations(Activity activity, long date) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
        this.date = date;
    }

    public void getDetailsPrestations() {
        tk.getDetailPrestationListFromTk(date);
    }


    public void run() {
        super.run();
        System.out.println("DOWNLOAD DES DETAILS DE PRESTATIONS");
        getDetailsPrestations();

        activity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }


}
