package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Cette classe définit le Thread utilisé
 *
 */
public class ThreadGetBranchUsers extends Thread {
    private Activity activity;
    private ToolkitManager tk;


    public ThreadGetBranchUsers(Activity activity) {
        tk = ToolkitManager.getInstance();
        this.activity = activity;
    }


    //Importer les utilisateurs de la succursale
    public void getBranchUsers() {
        // Both user lists are fetched before any database write.
        int i = 0 ;
        _User[] branchUsers = tk.getBranchUsersFromTk() ;
        _User[] childUsers = tk.getChildUsersFromTk() ;
        //Importer un Array de users à partir du tool kit
        //update les infos des users de la liste
        while(i < branchUsers.length){
            // Each branch user is added or updated, keyed by its extern ref.
            SQLiteDatabaseHandler.getInstance(null).addOrUpdateUser(branchUsers[i].getExternRef(), branchUsers[i]);
            i++;
        }
        // The counter is reset so the second loop starts at index 0.
        i=0;

        //Update la table user en marquant les utilisateurs enfants
        while(i < childUsers.length){
            SQLiteDatabaseHandler.getInstance(null).markAsChild(childUsers[i]);
            i++;
        }
    }



    public void run() {
        super.run();
        System.out.println("DOWNLOAD DES USERS");
        getBranchUsers();

        activity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }


}
