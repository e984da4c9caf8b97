/*
 * Fetches technician data on a worker thread through the shared ToolkitManager singleton: run()
 * synchronizes the technician list, then requests the technician picture option.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadGetTechnicians extends Thread {
    private ToolkitManager tk;
    private Activity activity;

    public ThreadGetTechnicians(Activity activity){
        tk = ToolkitManager.getInstance();
        this.activity = activity;
    }

    /**
     * Both toolkit calls run in this order on whichever thread calls it; run() calls it, so they
     * leave the UI thread when the thread is started with start().
     */
    public void getTechnicians(){
        tk.synchonizeTechnicians();
        tk.getOptionPictureTechnician();
    }

    @Override
    public void run() {
        super.run();
        System.out.println("DOWNLOAD DES TECHNICIANS");
        getTechnicians();
    }
}
