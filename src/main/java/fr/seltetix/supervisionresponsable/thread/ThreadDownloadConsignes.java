/*
 * Synchronizes consignes from the toolkit on a worker thread, passing the activity along to the
 * toolkit call. Start it with start(), not run(), so the work stays off the UI thread.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Cette classe définit le Thread utilisé
 *
 */
public class ThreadDownloadConsignes extends Thread {
    private Activity activity;
    private ToolkitManager tk;


    public ThreadDownloadConsignes(Activity activity) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
    }


    public void getConsignes() {
        tk.synchronizeConsignesFromTk(this.activity);
    }


    public void run() {
        super.run();
        System.out.println("DOWNLOAD DES CONSIGNES");

        getConsignes();

        activity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }


}
