/*
 * Loads the event types on a worker thread. run() asks the shared ToolkitManager singleton for
 * them through getTypesEventsFromTk, then posts a Runnable to the stored activity's UI thread once
 * that call has returned.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadGetTypesEventsFromTk extends Thread {
    private ToolkitManager tk;
    private Activity activity;

    public ThreadGetTypesEventsFromTk(Activity activity){
        tk = ToolkitManager.getInstance();
        this.activity = activity;
    }

    public void getTypesEvents(){
        tk.getTypesEventsFromTk();
    }

    @Override
    public void run() {
        super.run();
        System.out.println("DOWNLOAD DES TYPES EVENTS");
        getTypesEvents();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
