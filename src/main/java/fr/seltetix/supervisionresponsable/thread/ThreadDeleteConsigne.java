/*
 * Deletes the consigne given to the constructor through the toolkit on a worker thread, keeping
 * that call off the UI thread. No result is returned to the caller.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;
import android.content.Context;

import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Cette classe définit le Thread utilisé
 *
 */
public class ThreadDeleteConsigne extends Thread {
    private Activity activity;
    private _Consigne consigne;
    private ToolkitManager tk;


    public ThreadDeleteConsigne(Activity activity, _Consigne consigne) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
        this.consigne = consigne;
    }


    public void deleteConsigne(_Consigne consigne, Context act) {
        tk.deleteConsigne(consigne);
    }

    public void run() {
        super.run();
        System.out.println("UPLOAD DES PHONES");
        // Blocks this worker thread until the toolkit call returns.
        deleteConsigne(consigne, activity);

        activity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }


}
