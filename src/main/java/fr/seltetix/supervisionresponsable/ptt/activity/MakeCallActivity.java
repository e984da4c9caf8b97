/*
 * Drives a group push-to-talk call to all agents. It shows a loading message, starts and binds the
 * push-to-talk service, and waits for the service to be connected before loading the agents'
 * numbers and revealing the call controls. A PttNotifier holding the status text and the three
 * buttons is given to the call manager so call events can update them. Clicks start the group
 * call, hang up, toggle the speaker, or open AgentListActivity, whose OK result switches the
 * screen to its in-call layout.
 */
package fr.seltetix.supervisionresponsable.ptt.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.pushtotalk.utils.PttNotifier;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.ptt.data.PushToTalkData;
import fr.seltetix.supervisionresponsable.ptt.services.PushToCallService;
import fr.seltetix.supervisionresponsable.ptt.utils.PhoneManager;
import fr.seltetix.supervisionresponsable.ptt.utils.Utils;
import fr.seltetix.supervisionresponsable.util.MyActivity;

public class MakeCallActivity extends MyActivity {

    /**
     * Static, so it survives a new instance of this screen. It is set when a call starts here or
     * the agent list returns OK, and cleared on hang-up.
     */
    private static boolean makeCall = false;
    private Button btnCallAgent, btnHangUpAgent, btnActivateSpeaker;
    private TextView tvOutputStatus, appareil_trouve_call;
    private PushToCallService pttService;
    private final String TAG = MakeCallActivity.class.getSimpleName();
    private CallManager cm;
    private LinearLayout lytNbAppareilFlotte, lytNbAppareilsJoignables;
    boolean mServiceBound = false;
    private boolean mBindRequested = false;
    /**
     * Created during activity construction on the main thread, so it posts to the UI thread; it is
     * passed to the PttNotifier.
     */
    private Handler mHandler = new Handler();
    /**
     * Request code for the agent list; only RESULT_OK for this code changes the call buttons.
     */
    private static final int CALL_ONE_AGENT_REQUEST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayActivity();
        // obtenir le service
        Intent intent = new Intent(getApplicationContext(), PushToCallService.class);
        if ( ! PushToCallService.running ) {
            startService(intent);
        }
        mBindRequested = bindService(intent,mServiceConnection,Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PushToCallService.PttBinder ptt = (PushToCallService.PttBinder) service;
            pttService = ptt.getService();
            cm = pttService.getCm();
            // When the service is already connected, data loads at once; otherwise a background
            // thread polls it once per second.
            if (pttService.pttIsConnected()) {
                loadData();
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // An interruption is only logged, and the loop keeps waiting until the
                        // screen is left; a screen that is finishing loads nothing.
                        while (!pttService.pttIsConnected() && !isFinishing()) {
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (isFinishing()) return;

                        // loadData can be called from this worker because its view updates go
                        // through runOnUiThread.
                        loadData();

                        // The loop exits only once connected, since finishing returned above, so
                        // this check catches a connection lost between the loop test and here.
                        if (!pttService.pttIsConnected()) {
                            dialogNotConnected();
                        }
                    }
                }.start();
            }
            // Marked bound even while the polling thread is still waiting, so onStop still
            // unbinds.
            mServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        if (mServiceBound) {
            unbindService(mServiceConnection);
            mServiceBound = false;
            mBindRequested = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers a bind that was requested but never connected before onStop, since onStop only
        // unbinds a connected service.
        if (mBindRequested) {
            unbindService(mServiceConnection);
            mBindRequested = false;
            mServiceBound = false;
        }
        super.onDestroy();
    }

    /**
     * Builds the layout and toolbar and shows the loading message; the call controls keep their
     * layout visibility until loadData changes it.
     */
    private void displayActivity() {
        setContentView(R.layout.activity_make_call);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetourList = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetourList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        findViewsById();
        tvOutputStatus.setText(R.string.chargement_en_cours);
    }

    private void loadData() {

        // chargement dans la mémoire locale de l'application de la liste des numéros
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Numbers are fetched only when the shared list is empty, so an already filled
                // list is reused, and the fetch runs off the UI thread.
                if (PushToTalkData.userStatusEntryList.size() == 0)
                    PhoneManager.loadExtPhones(MakeCallActivity.this, PushToTalkData.userStatusEntryList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The idle layout is set first (status cleared, call button and both
                        // counters shown), then overridden below if the service is already in or
                        // receiving a call.
                        tvOutputStatus.setText("");
                        btnCallAgent.setVisibility(View.VISIBLE);
                        lytNbAppareilFlotte.setVisibility(View.VISIBLE);
                        lytNbAppareilsJoignables.setVisibility(View.VISIBLE);
                        Utils.checkStateSpeaker(pttService,btnActivateSpeaker);

                        // An ongoing call hides the call button. Hang-up is shown only when
                        // makeCall says the call was placed from here, and the status shows the
                        // service's current message.
                        if (pttService.isInCall()) {
                            btnCallAgent.setVisibility(View.GONE);
                            if (makeCall)
                                btnHangUpAgent.setVisibility(View.VISIBLE);
                            tvOutputStatus.setText(pttService.getMsg());
                        }
                        // An incoming call hides the call button without offering hang-up.
                        if (pttService.isReceiveCall()) {
                            btnCallAgent.setVisibility(View.GONE);
                            tvOutputStatus.setText(pttService.getMsg());
                        }

                        // Handing the UI-thread handler and these views to the call manager's
                        // notifier lets call events reach this screen's widgets.
                        PttNotifier pttNotifier = new PttNotifier(mHandler, tvOutputStatus, btnCallAgent, btnHangUpAgent, btnActivateSpeaker);
                        cm.setNotifier(pttNotifier);

                        // The plural suffix is "s" when more than one device is counted, so 3
                        // gives "s" and 1 or 0 gives an empty suffix.
                        if (PushToTalkData.countUserStatusEntry > 1) {
                            appareil_trouve_call.setText(getString(R.string.appareils_trouves_flotte, PushToTalkData.countUserStatusEntry, "s"));
                        } else {
                            appareil_trouve_call.setText(getString(R.string.appareils_trouves_flotte, PushToTalkData.countUserStatusEntry, ""));
                        }
                    }
                });

            }
        }.start();

    }

    private void findViewsById() {
        tvOutputStatus = (TextView) findViewById(R.id.tvOutputStatus);
        btnCallAgent = (Button) findViewById(R.id.btnCallAgent);
        btnHangUpAgent = (Button) findViewById(R.id.btnHangUpAgent);
        btnActivateSpeaker = (Button) findViewById(R.id.btnActivateSpeaker);
        appareil_trouve_call = (TextView) findViewById(R.id.appareil_trouve_call);
        TextView appareils_joignable_call = (TextView) findViewById(R.id.appareils_joignable_call);
        lytNbAppareilFlotte = (LinearLayout) findViewById(R.id.lytNbAppareilFlotte);
        lytNbAppareilsJoignables = (LinearLayout) findViewById(R.id.lytNbAppareilsJoignables);
    }

    /**
     * Au clic du bouton "appeler tous les agents"
     *
     * @param view
     */
    public void onClickCallAgent(View view) {
        // Hidden at once, before the worker starts, so a second tap cannot start another call
        // while this one is being set up.
        btnCallAgent.setVisibility(View.GONE);

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Loading the numbers and starting the multi-agent call both run on this worker;
                // only the button change goes back to the UI thread.
                String[] techsExtRef =  Utils.loadExtPhones();
                cm.initCallMultipleAgent(techsExtRef);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // makeCall is set only after initCallMultipleAgent has returned.
                        makeCall = true;
                        btnHangUpAgent.setVisibility(View.VISIBLE);
                    }
                });
            }
        }.start();
    }

    /**
     * Au clic du bouton "raccrocher"
     *
     * @param view
     */
    public void onClickHangUpAgent(View view) {
        // Cleared before terminating, so a screen rebuilt afterwards will not show the hang-up
        // button.
        makeCall = false;
        cm.terminateCall();
        btnHangUpAgent.setVisibility(View.GONE);
    }

    /**
     * Pressing OK closes the screen, since push-to-talk cannot work without the connection.
     */
    private void dialogNotConnected() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Connexion Internet non disponible pour utiliser le Push To Talk");
        alertDialogBuilder.setTitle("Connexion non disponible");
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MakeCallActivity.this.finish();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Au clic du bouton "activer haut-parleur"
     *
     * @param view
     */
    public void onClickActivateSpeaker(View view) {
        Utils.switchSpeaker(pttService,btnActivateSpeaker);
    }

    public void onClickListAgents(View view) {
        // Opened for a result, and onActivityResult treats RESULT_OK as a call in progress.
        Intent callgentsIntent = new Intent(this, AgentListActivity.class);
        startActivityForResult(callgentsIntent, CALL_ONE_AGENT_REQUEST);
    }

    public CallManager getCm() {
        // Null until the service connects, since cm is only set in onServiceConnected.
        return cm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including the RESULT_CANCELED given on back, leaves the buttons as
        // they are.
        if (requestCode == CALL_ONE_AGENT_REQUEST && resultCode == RESULT_OK) {
            makeCall = true;
            btnActivateSpeaker.setVisibility(View.VISIBLE);
            btnCallAgent.setVisibility(View.GONE);
            btnHangUpAgent.setVisibility(View.VISIBLE);
        }
    }
}
