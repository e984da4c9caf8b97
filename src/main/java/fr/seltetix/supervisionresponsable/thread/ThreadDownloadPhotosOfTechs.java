/*
 * Downloads each technician's photo through the toolkit and records a picture row with its
 * expected location in the public Pictures directory. A static flag stops a second instance from
 * downloading while one is already running, and isRunning exposes that flag to callers.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;
import android.os.Environment;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Cette classe définit le Thread utilisé
 *
 */
public class ThreadDownloadPhotosOfTechs extends Thread {
    private Activity activity;
    private ToolkitManager tk;
    /**
     * Shared by all instances; run checks and sets it under the class lock.
     */
    private static volatile boolean running = false;


    public ThreadDownloadPhotosOfTechs() {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
    }

    public void getPhotosOfTechnicians() {
        ArrayList<_Technician> technicians = SQLiteDatabaseHandler.getInstance(null).getAllTechnicians();
        _Picture picture;

        if(technicians != null && technicians.size() > 0){

            for(_Technician technician : technicians){
                // Technicians with an empty photo name are skipped, and a null or empty technician
                // list does nothing.
                if(!technician.getPhoto().equals("")){
                    tk.downloadPicture(technician.getPhoto());

                    picture = new _Picture();
                    picture.setTechnicianPix(technician.getExternRef());
                    picture.setName(technician.getPhoto());

                    // The path is the Pictures directory plus separator plus name, the exact form
                    // that ThreadDeconnexion.deletePictures matches when it removes app pictures.
                    picture.setPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator +
                                            picture.getName());

                    SQLiteDatabaseHandler.getInstance(null).addPicture(picture);
                }
            }
        }
    }

    public void run() {
        super.run();

        // The check and the set happen in one synchronized block, so two threads starting together
        // cannot both see false.
        synchronized (ThreadDownloadPhotosOfTechs.class) {
            if(running){
                return;
            }

            running = true;
        }
        System.out.println("DOWNLOAD DES PHOTOS DE TECH");

        getPhotosOfTechnicians();

        running = false;
    }

    public static boolean isRunning(){
        return running;
    }

}
