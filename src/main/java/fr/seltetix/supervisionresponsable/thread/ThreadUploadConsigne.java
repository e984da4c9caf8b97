/*
 * Sends one _Consigne to the toolkit on a worker thread. The constructor keeps the activity and
 * the consigne, and run() hands both to ToolkitManager.addConsigneToTk, with the activity serving
 * as the Context, before posting a Runnable to the UI thread.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;
import android.content.Context;

import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

public class ThreadUploadConsigne extends Thread {
    private ToolkitManager tk;
    private Activity activity;
    private _Consigne consigne;

    public ThreadUploadConsigne(Activity activity, _Consigne consigne){
        tk = ToolkitManager.getInstance();
        this.activity = activity;
        this.consigne = consigne;
    }

    /**
     * Works from its parameters, not from the stored fields; run() supplies the constructor's
     * consigne and activity.
     */
    public void addConsigne(_Consigne consigne, Context context){
        tk.addConsigneToTk(consigne, context);
    }

    @Override
    public void run() {
        super.run();
        System.out.println("UPLOAD DES PHONES");
        addConsigne(consigne, activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
