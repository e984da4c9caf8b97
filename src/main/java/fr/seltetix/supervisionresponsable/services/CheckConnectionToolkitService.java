/*
 * Runs a background thread that keeps checking whether the internet and the toolkit endpoint can
 * be reached, and publishes the result in the static connected flag that other classes read
 * through isConnected before loading from the toolkit. The flag changes only on a transition: it
 * turns false on the first failed check after a success, and true on the first success after a
 * failure. Checks repeat every 5 seconds while connected and every 2 seconds while not. onDestroy
 * interrupts the thread, which ends the loop.
 */
package fr.seltetix.supervisionresponsable.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;

/**
 * Service qui verifie la connexion au toolkit toutes les X secondes
 */
public class CheckConnectionToolkitService extends Service {

    public static boolean IS_RUNNING = false;

    /**
     * Starts true, so isConnected reports a connection until the first check fails.
     */
    public static boolean connected = true;

    private ToolkitManager tk = ToolkitManager.getInstance();
    private ConnectionDetector cd = ConnectionDetector.getInstance();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A Thread can be started only once, so this check stops a repeated start command from
        // calling start again on the running thread.
        if(!checkConnection.isAlive()) {
            checkConnection.start();
        }

        IS_RUNNING = true;
        return START_NOT_STICKY;
    }

    private void checkToolkitConnection() {
        if(tk.getSessionKey() != null) {
            tk.getAlias();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stopping the service leads to onDestroy, which interrupts the polling thread.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The interrupt makes the pending sleep throw InterruptedException, and the catch block
        // then returns from run.
        checkConnection.interrupt();
        super.onDestroy();
    }

    /**
     * Thread qui verifie la connexion au toolkit
     */
    private Thread checkConnection = new Thread(){
        @Override
        public void run() {
            super.run();

            // Holds the previous result so that setConnected is called only on a change. For
            // example, the results fail, fail, success give setConnected(false) once, on the first
            // failure, and then setConnected(true).
            boolean wasNotConnected = false;
            while (true) {
                try {

                    boolean connectionAvailable = cd.isConnectingInternetAndToolkit(CheckConnectionToolkitService.this, "http://balisegps.supervision.example/services/BGPSTK?wsdl");

                    if (!connectionAvailable) {
                        if (!wasNotConnected) {
                            wasNotConnected = true;
                            CheckConnectionToolkitService.setConnected(false);
                        }
                    }else{
                        if(wasNotConnected){
                            CheckConnectionToolkitService.setConnected(true);
                        }
                        wasNotConnected = false;
                    }


                    // VERIFICATION PLUS FREQUENTE TANT QUE LA CONNEXION EST PERDUE
                    if(wasNotConnected){
                        Thread.sleep(2000L);
                    }else{
                        Thread.sleep(5000L);
                    }

                } catch (InterruptedException e) {
                    // An interrupt ends the polling loop; it is sent when the service is destroyed.
                    e.printStackTrace();
                    return;
                }
            }

        }
    };

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean connected) {
        CheckConnectionToolkitService.connected = connected;
    }
}
