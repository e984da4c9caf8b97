/*
 * Logs the user out on a worker thread. It deletes the pictures the app recorded, closes the
 * toolkit connection, clears session preferences, then sends the user to MainActivity as a fresh
 * task. The stored login and password survive only when the "memorize" preference is true at run
 * time. Navigation happens only when the context is an Activity.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionresponsable.MainActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

import java.io.File;
import java.util.List;

/**
 * Cette classe définit le Thread utilisé
 *
 */
public class ThreadDeconnexion extends Thread {
    private Context activity;
    private ToolkitManager tk;
    private boolean memorize;
    private long lastConnexionDate;


    public ThreadDeconnexion(Context activity) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
        this.memorize = memorize;

    }

    public void goToMain() {
        Intent intent;
        intent = new Intent(this.activity, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the whole task, so Back cannot return to a
        // screen of the closed session. MainActivity receives the "noreconnection" extra set to 1.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("noreconnection", 1);
        this.activity.startActivity(intent);
    }

    /**
     * Deletes the pictures that the app saved directly inside the public Pictures directory; the
     * user's and other apps' files stay. listFiles returns null when the directory is absent or
     * cannot be listed, and then nothing is deleted.
     */
    public void deletePictures() {
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        File[] files = file.listFiles();

        if (files == null) {
            return;
        }

        List<String> appPictures = SQLiteDatabaseHandler.getInstance(activity).getPicturePaths();
        for (File f : files) {
            // Matching is by exact path string. A stored path must therefore be built as directory
            // path plus separator plus file name, as ThreadDownloadPhotosOfTechs does.
            if (appPictures.contains(f.getPath())) f.delete();
        }
    }

    public void run() {
        super.run();

        deletePictures();


        tk.closeConnexion();


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag is read here rather than in the constructor, so the preference at logout time
        // decides.
        memorize = sharedPref.getBoolean("memorize", false);
        SharedPreferences.Editor editor = sharedPref.edit();


        if (!this.memorize) {
            editor.remove("login");
            editor.remove("password");
            editor.remove("memorize");
        }
        // These keys are removed whatever memorize holds. commit writes synchronously, which only
        // blocks this worker thread.
        editor.remove("hasPhoneTech");
        editor.remove("missionServiceId");
        editor.remove("missionReportsId");
        editor.remove("missionFreeRoundsId");
        editor.remove("canAddPhoneDevice");
        editor.remove("canAddPhoneTech");
        editor.commit();


        if (this.activity instanceof Activity) {
            final Activity act = (Activity) this.activity;

            act.runOnUiThread(new Runnable() {
                public void run() {
                    goToMain();
                    act.finish();
                }
            });
        }


    }


}
