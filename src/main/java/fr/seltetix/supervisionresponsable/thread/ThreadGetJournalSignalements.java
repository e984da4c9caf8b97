/*
 * Downloads the reports journal through the toolkit on a worker thread. It passes the activity and
 * 0 for both remaining arguments.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadGetJournalSignalements extends Thread {
    private Activity activity;
    private ToolkitManager tk;


    public ThreadGetJournalSignalements(Activity activity) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
    }

    public void getJournalSignalements() {
        tk.getJournalSignalement(activity, 0, 0);
    }

    public void run() {
        super.run();
        System.out.println("DOWNLOAD DU JOURNAL DE SIGNALEMENT");
        getJournalSignalements();

        activity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }


}
