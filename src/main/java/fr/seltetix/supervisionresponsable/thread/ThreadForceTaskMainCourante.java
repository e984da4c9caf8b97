/*
 * On a worker thread, generates the main courante for the single task schedule the toolkit
 * returns. Any other count sends the user to the error screen with an error code.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.ErrorConnectionActivity;
import fr.seltetix.supervisionresponsable.obj.toolkit._TaskSchedule;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Cette classe définit le Thread utilisé
 *
 */
public class ThreadForceTaskMainCourante extends Thread {
    private Activity activity;
    private ToolkitManager tk;


    public ThreadForceTaskMainCourante(Activity activity) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
    }


    //Générer la main courante avec une tache précise
    public void forceTask(){
        // This is a blocking toolkit call, which is why forceTask runs inside run() on this
        // thread.
        _TaskSchedule[] taskSchedules = tk.getTaskSchedules();
        if (taskSchedules != null) {
            // With exactly one schedule, its id is used. More than one sets error code -6, and
            // zero or a null array sets -5.
            if (taskSchedules.length == 1) {
                int task = taskSchedules[0].getId();
                tk.generateMainCourante(task);

            } else if (taskSchedules.length > 1) {
                ErrorConnectionActivity.codeErreur = -6;
                // This navigation runs on the worker thread, not through runOnUiThread.
                ErrorConnectionActivity.goToErrorConnexionActivity(activity);
            }
            else if (taskSchedules.length == 0) {
                ErrorConnectionActivity.codeErreur = -5;
                ErrorConnectionActivity.goToErrorConnexionActivity(activity);
            }
        } else {
            ErrorConnectionActivity.codeErreur = -5;
            ErrorConnectionActivity.goToErrorConnexionActivity(activity);
        }
    }



    public void run() {
        super.run();
        System.out.println("FORECE TASK MAIN COURANTE");
        forceTask();

        activity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }


}
