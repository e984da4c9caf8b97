/*
 * Shows the fleet's agents and their status in a list, giving the rows the push-to-talk service's
 * call manager. onCreate builds the toolbar, starts the service if it is not running and binds to
 * it. Only once the binding connects are the views looked up and the list, device count and
 * speaker button filled from the shared PushToTalkData. Two flags track the binding: onStop
 * unbinds a connected service, and onDestroy unbinds a bind that was requested but not yet undone.
 */
package fr.seltetix.supervisionresponsable.ptt.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.ptt.data.PushToTalkData;
import fr.seltetix.supervisionresponsable.ptt.services.PushToCallService;
import fr.seltetix.supervisionresponsable.ptt.userStatus.UserStatusAdapter;
import fr.seltetix.supervisionresponsable.ptt.userStatus.UserStatusEntry;
import fr.seltetix.supervisionresponsable.ptt.utils.Utils;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class AgentListActivity extends MyActivity {

    private Button btnActivateSpeakerAgentList;
    private ListView lvListAgents;
    private TextView appareils_flotte_list;
    private List<UserStatusEntry> userStatusEntryList = new ArrayList<>();
    private PushToCallService pttService;
    private final String TAG = AgentListActivity.class.getSimpleName();
    private CallManager cm;
    /**
     * True only after onServiceConnected has run, and it guards the unbind in onStop.
     */
    boolean mServiceBound = false;
    /**
     * Holds bindService's return value; while true an unbind is still owed, which onDestroy
     * performs if onStop did not.
     */
    private boolean mBindRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_list);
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

        // obtenir le service
        Intent intent = new Intent(getApplicationContext(), PushToCallService.class);
        // running is a static flag of the service. Starting the service explicitly lets it outlive
        // this screen's binding, whereas a service created only by BIND_AUTO_CREATE stops when its
        // last client unbinds.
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
            if ( pttService != null ) {
                cm = pttService.getCm();
            }
            // Views are looked up here rather than in onCreate, so loadData finds them set;
            // loadData also needs pttService for the speaker button state.
            findViewsById();
            loadData();
            mServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }
    };

    private void loadData() {

        // The adapter gets the shared static list, not this activity's own field, and a null list
        // leaves the ListView without an adapter.
        if(PushToTalkData.userStatusEntryList != null) {
            UserStatusAdapter userStatusAdapter = new UserStatusAdapter(this, PushToTalkData.userStatusEntryList, cm);
            lvListAgents.setAdapter(userStatusAdapter);
        }

        // The last argument is a plural suffix: a count of 2 passes "s", while a count of 0 or 1
        // passes an empty suffix.
        if (PushToTalkData.countUserStatusEntry > 1) {
            appareils_flotte_list.setText(getString(R.string.appareils_trouves_flotte, PushToTalkData.countUserStatusEntry, "s"));
        } else {
            appareils_flotte_list.setText(getString(R.string.appareils_trouves_flotte, PushToTalkData.countUserStatusEntry, ""));
        }
        Utils.checkStateSpeaker(pttService,btnActivateSpeakerAgentList);
    }

    private void findViewsById() {
        lvListAgents = (ListView) findViewById(R.id.lvListAgents);
        appareils_flotte_list = (TextView) findViewById(R.id.appareils_flotte_list);
        TextView appareils_joignable_list = (TextView) findViewById(R.id.appareils_joignable_list);
        btnActivateSpeakerAgentList = (Button) findViewById(R.id.btnActivateSpeakerAgentList);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a connection that actually completed is unbound here; clearing both flags keeps
        // onDestroy from unbinding a second time.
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

    public void onClickActivateSpeakerAgentList(View view) {
        // The speaker switch is delegated to Utils, which gets the service and the button that
        // shows the speaker state; pttService is null until the binding connects.
        Utils.switchSpeaker(pttService,btnActivateSpeakerAgentList);
    }
}
