/*
 * Fetches the tours for one date on a worker thread. The constructor captures the ToolkitManager
 * singleton and the date, and run() passes that date to getToursListFromTk before posting a
 * Runnable to the activity's UI thread.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadGetToursFromTk extends Thread {
    private ToolkitManager tk;
    private Activity activity;
    private long date;

    public ThreadGetToursFromTk(Activity activity,long date){
        tk = ToolkitManager.getInstance();
        this.activity = activity;
        this.date = date;
    }

    public void getTournees(){
        tk.getToursListFromTk(date);
    }

    @Override
    public void run() {
        super.run();
        System.out.println("DOWNLOAD DES TOURNEES");
        getTournees();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
