/*
 * Long-running Android service that keeps the push-to-talk line connected. onStartCommand creates
 * the CallManager, then on a worker thread restores the toolkit session from saved preferences
 * and, if that succeeds, brings up the VPN when the configuration asks for it before connecting
 * push-to-talk. A receiver registered in onCreate retries the connection when the VPN later
 * reports it is connected. While connecting, a timer is started to poll the phone-system extension
 * list at the configured period. Clients bind through PttBinder to query call state or toggle the
 * speaker, and onDestroy tears down the receiver, the timer and the call manager.
 */
package fr.seltetix.supervisionresponsable.ptt.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import de.blinkt.openvpn.core.OpenVPNService;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionresponsable.ptt.apivodia.method.UsersListIpbx;
import fr.seltetix.supervisionresponsable.ptt.data.PushToTalkData;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.vpn.Config;
import fr.seltetix.vpn.OpenVpnManager;

import java.util.Timer;
import java.util.TimerTask;

public class PushToCallService extends Service {
    private final String TAG = "PushToCallService";
    /**
     * True from onCreate until onDestroy, so other components can check whether the service is
     * alive.
     */
    public static boolean running =  false;
    private final IBinder mBinder = new PttBinder();
    /**
     * Created in onStartCommand, so it is null until the first start command. connectVpnAndPtt and
     * pttIsConnected dereference it without a check and need a start first.
     */
    private CallManager cm;
    private boolean speakerActivated = false;
    private UsersListIpbx usersListIpbx = new UsersListIpbx();
    private Timer timer;
    private TimerTask timerTask;
    private ToolkitManager tk = ToolkitManager.getInstance();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(!running) {
            running = true;
        }
        IntentFilter filterLocal = new IntentFilter();
        filterLocal.addAction("fr.seltetix.vpn.action.CONNECTED");
        // VPN monte apres coup : le push-to-talk se connecte alors
        registerReceiver(vpnConnectedReceiver, filterLocal);
    }

    /**
     * onReceive runs on the main thread, so the connection work moves to a new thread. It connects
     * only when the manager exists and is not already running, so a repeated CONNECTED broadcast
     * does not reconnect an active line.
     */
    private final BroadcastReceiver vpnConnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Thread() {
                @Override
                public void run() {
                    if (cm != null && !cm.isRunning()) connectPtt();
                }
            }.start();
        }
    };

    /**
     * Returns true when a session key already exists or when any of the three saved preferences is
     * missing. It returns false only when the alias login fails or connectUser returns null. For
     * example, with login and password saved but no user, it returns true without a session, and
     * connectPtt's own key check then does nothing.
     */
    private boolean loadSessionToolkit(){
        boolean logged = true;
        String sessionKey = tk.getSessionKey();
        if(sessionKey == null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            String alias = preferences.getString("login", null);
            String password = preferences.getString("password", null);
            String user = preferences.getString("user", null);
            if(alias != null && password != null &&  user != null){
                if(tk.connectAlias(alias,password)){
                    if(tk.connectUser(user,"")==null){
                        logged = false;
                    }
                }else{
                    logged = false;
                }
            }
        }

        return logged;
    }

    private void checkConnectionPtt(){
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    int etat = OpenVPNService.status;
                    boolean isRunning = cm.isRunning();
                    try {
                        Thread.sleep(5000  );
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        thread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Created once, so repeated start commands reuse the same manager and its connection.
        if (cm == null) cm = new CallManager(this);

        // Session restore and VPN setup do network work, so they run off the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if(loadSessionToolkit()){
                    connectVpnAndPtt();
                }
            }
        };

        thread.start();

        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // Matches the registration in onCreate, since a receiver left registered past destruction
        // leaks the service.
        unregisterReceiver(vpnConnectedReceiver);
        stopTimerVodiaExt();
        if(cm != null) {
            cm.unregister();
            cm.destroy();
        }
    }

    /**
     * Does nothing if push-to-talk is already running. With the VPN enabled, push-to-talk connects
     * here only when connectVpn returns true. Otherwise the CONNECTED broadcast, if it arrives,
     * lets vpnConnectedReceiver connect later.
     */
    public void connectVpnAndPtt(){
        if(!cm.isRunning()){
            Config.loadConfig(this, tk.getSessionKey());
            if(Config.vpnActivate) {

                if(OpenVpnManager.getInstance().connectVpn(this)){
                    connectPtt();
                }
            }else{
                connectPtt();
            }
        }
    }

    public CallManager getCm() {
        return cm;
    }

    public boolean pttIsConnected(){
        return cm.isRunning();
    }

    /**
     * Needs a session key, then connects only if loading the push-to-talk configuration for the
     * alias returns a positive value. Polling is started before cm.connect and only when the
     * frequency is above zero.
     */
    private void connectPtt(){
        if(tk.getSessionKey()!=null){
            // Fully qualified because the VPN Config class is the one imported.
            if (fr.seltetix.supervisionresponsable.ptt.utils.Config.loadConfig(tk.getAlias()) > 0) {
                if (PushToTalkData.ipbx_frequency > 0) {
                    startTimerVodiaExt();
                }
                cm.connect(PushToTalkData.domain, PushToTalkData.username, PushToTalkData.password, PushToTalkData.codecs, PushToTalkData.protocole, PushToTalkData.port);
            }
        }
    }

    public void enableSpeaker(boolean enable){
        if(cm != null)
            cm.enableSpeaker(enable);
    }

    public boolean isEnableSpeaker(){
        if(cm != null)
            return cm.isEnableSpeaker();
        else
            return false;
    }

    public boolean isInCall(){
        if(cm != null)
            return cm.isInCall();
        else
            return false;
    }

    public boolean isReceiveCall(){
        if(cm != null)
            return cm.isReceiveCall();
        else
            return false;
    }

    public String getMsg(){
        if(cm != null)
            return cm.getMsg();
        else
            return "";
    }

    /**
     * Local binder: a client in the same process casts the IBinder from onBind and calls
     * getService to reach this service's public methods directly.
     */
    public class PttBinder extends Binder {
        public PushToCallService getService() {
            return PushToCallService.this;
        }
    }

    /**
     * A new TimerTask is built for each start because a TimerTask cannot be scheduled again once
     * scheduled or cancelled.
     */
    public void initializeTimerVodiaExt() {
        timerTask = new TimerTask() {
            public void run() {
                usersListIpbx.run(PushToTalkData.ipbx_username, PushToTalkData.ipbx_password_md5, PushToTalkData.ipbx_frequency);
            }
        };
    }

    /**
     * Stops any previous timer first so only one polling timer runs. With a frequency of 30000,
     * the first poll comes after 30 s and then every 30 s, each with fixed delay from the previous
     * run.
     */
    public void startTimerVodiaExt() {
        stopTimerVodiaExt();
        timer = new Timer();
        initializeTimerVodiaExt();
        timer.schedule(timerTask, PushToTalkData.ipbx_frequency, PushToTalkData.ipbx_frequency);
    }

    /**
     * Does nothing when no timer was started. Cancelling ends the timer thread, so a restart must
     * create a new Timer.
     */
    public void stopTimerVodiaExt() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
