/*
 * Fetches phones through the toolkit on a worker thread. It posts nothing back to the UI thread,
 * so callers get no completion signal.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Cette classe définit le Thread utilisé
 *
 */
public class ThreadDownloadPhones extends Thread {
    private Activity activity;
    private ToolkitManager tk;


    public ThreadDownloadPhones(Activity activity) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
    }

    public void getPhones() {
        tk.getPhones();
    }

    public void run() {
        super.run();
        System.out.println("DOWNLOAD DES PHONES");
        getPhones();

    }


}
