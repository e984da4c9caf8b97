/*
 * Drives the push-to-talk flow under Robolectric. A boot broadcast must request PushToCallService;
 * the test then builds and starts that service itself, registers its binder so later activities
 * can bind to it, and waits until both the VPN and call receivers report activation before it
 * opens MakeCallActivity. Every test starts through openMakeCall, so setUp resets the static flags
 * and tearDown destroys the running service, which keeps one test's state out of the next. The
 * tests cover the agent list built from PBX extensions, a group call with speaker toggling and
 * hang-up, and a call screen left before the connection comes up.
 */
package fr.seltetix.supervisionresponsable.ptt;

import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.row;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static fr.seltetix.supervisionresponsable.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import de.blinkt.openvpn.core.OpenVPNService;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.ptt.activity.AgentListActivity;
import fr.seltetix.supervisionresponsable.ptt.activity.MakeCallActivity;
import fr.seltetix.supervisionresponsable.ptt.data.PushToTalkData;
import fr.seltetix.supervisionresponsable.ptt.receivers.PttReceiverCallActivated;
import fr.seltetix.supervisionresponsable.ptt.receivers.PttReceiverVpnActivated;
import fr.seltetix.supervisionresponsable.ptt.services.PushToCallService;

/**
 * Push-to-talk derriere la verification : le service ouvre la session, monte le VPN et le SIP des remplacants,
 * la flotte vient des extensions du PBX du serveur de remplacement ; appel de tous les agents, haut-parleur,
 * raccrocher, icones de la toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToTalkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only in openMakeCall, which is why tearDown touches it only when the service
     * reports itself running.
     */
    private ServiceController<PushToCallService> service;

    @Before
    public void setUp() {
        // These statics live as long as the JVM, so they carry over between tests; without this
        // reset, the waitFor in openMakeCall could pass at once on flags left true by an earlier
        // test, and the agent list could keep stale entries.
        PushToCallService.running = false;
        PushToTalkData.userStatusEntryList.clear();
        PushToTalkData.accounts = null;
        OpenVPNService.status = 0;
        PttReceiverVpnActivated.vpnActivated = false;
        PttReceiverCallActivated.callActivated = false;
    }

    @After
    public void tearDown() {
        // The guard skips a test that failed before the controller was built, where service would
        // still be null.
        if (PushToCallService.running) service.destroy();
    }

    /**
     * Derriere la verification, le demarrage du telephone lance le service (BootCompletedReceiver du manifeste), qui
     * monte le VPN puis le SIP ; l'ecran d'appel ouvert ensuite s'y lie et charge la flotte.
     */
    private MakeCallActivity openMakeCall() throws Exception {
        BehindCheck.open();
        // Clearing first makes getNextStartedService return the request raised by this boot
        // broadcast, not one queued while BehindCheck.open ran.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast delivery is posted to the main looper; idling it runs the receiver, so the
        // start request gets recorded.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushToCallService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a requested service by itself; building it from the captured
        // intent runs onCreate and then onStartCommand with flags 0 and startId 1.
        service = Robolectric.buildService(PushToCallService.class, started).create().startCommand(0, 1);
        // Without this mapping, a bindService call from MakeCallActivity would receive no binder,
        // and the screen could never reach the service.
        shadowOf(app).setComponentNameAndServiceForBindService(started.getComponent(), service.get().onBind(started));
        // The VPN and SIP come up asynchronously; both receiver flags must be true before the call
        // screen is created.
        waitFor(() -> PttReceiverVpnActivated.vpnActivated && PttReceiverCallActivated.callActivated);
        MakeCallActivity call = Robolectric.buildActivity(MakeCallActivity.class).setup().get();
        View btnCall = call.findViewById(R.id.btnCallAgent);
        // The call button becomes visible only once the fleet has loaded, so its visibility is the
        // sync point for the end of loading.
        waitFor(() -> btnCall.getVisibility() == View.VISIBLE);
        return call;
    }

    @Test
    public void serviceConnectsAndAgentListFillsFromPbxExtensions() throws Exception {
        MakeCallActivity call = openMakeCall();
        assertTrue(service.get().pttIsConnected());
        assertEquals("4 appareils trouvés dans la flotte", text(call, R.id.appareil_trouve_call));
        assertEquals(View.VISIBLE, call.findViewById(R.id.ivToolbarPttCallActivated).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.ivToolbarVpnActivated).getVisibility());

        call.onClickListAgents(null);
        AgentListActivity list = next(call, AgentListActivity.class);
        ListView lv = list.findViewById(R.id.lvListAgents);
        StringBuilder rows = new StringBuilder();
        // Each row becomes "extension name status" on its own line, so order and content are
        // checked together in a single assertion.
        for (int i = 0; i < lv.getCount(); i++) {
            View row = row(lv, i);
            rows.append(text(row, R.id.tv_agent_extension)).append(' ').append(text(row, R.id.tv_agent_name))
                    .append(' ').append(text(row, R.id.tv_agent_status)).append('\n');
        }
        assertEquals("101 Luc Durand Joignable\n102 Sophie Leroy Injoignable\n103 Karim Benali Injoignable\n"
                + "105 Thomas Petit Joignable\n", rows.toString());

        // un agent joignable appele depuis la liste : l'ecran d'appel en est prevenu
        row(lv, 0).performClick();
        // The list closes itself after the pick; waiting for isFinishing keeps the result code
        // from being read before it is set.
        waitFor(list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Only extension 101 appears, because only the first row was clicked.
        assertEquals("Appel en cours : 101", service.get().getMsg());
    }

    @Test
    public void callAllAgentsSpeakerAndHangUp() throws Exception {
        MakeCallActivity call = openMakeCall();
        View inCallIcon = call.findViewById(R.id.ivToolbarPttInCall);
        // With no single agent picked, the button calls the whole fleet, as the status naming all
        // four extensions confirms.
        call.findViewById(R.id.btnCallAgent).performClick();
        // The hang-up button appearing marks the point where the call is up.
        waitFor(() -> call.findViewById(R.id.btnHangUpAgent).getVisibility() == View.VISIBLE);
        assertTrue(service.get().isInCall());
        assertEquals("Appel en cours : 101, 102, 103, 105", text(call, R.id.tvOutputStatus));
        assertEquals(View.VISIBLE, inCallIcon.getVisibility());

        call.findViewById(R.id.btnActivateSpeaker).performClick();
        assertTrue(service.get().isEnableSpeaker());
        assertEquals("Haut-parleur activé", text(call, R.id.btnActivateSpeaker));
        // A second click turns the speaker back off; the label follows each toggle.
        call.findViewById(R.id.btnActivateSpeaker).performClick();
        assertEquals("Haut-parleur désactivé", text(call, R.id.btnActivateSpeaker));

        call.findViewById(R.id.btnHangUpAgent).performClick();
        // The hang-up effects are posted to the main looper; idling applies them before the
        // visibility checks.
        ShadowLooper.idleMainLooper();
        assertFalse(service.get().isInCall());
        assertEquals(View.VISIBLE, call.findViewById(R.id.btnCallAgent).getVisibility());
        assertEquals(View.GONE, inCallIcon.getVisibility());
    }

    /** Un ecran d'appel quitte avant que le push-to-talk se connecte cesse d'attendre et ne charge rien. */
    @Test
    public void aCallScreenLeftBeforeThePushToTalkConnectsLoadsNothing() throws Exception {
        openMakeCall();
        service.get().getCm().unregister();
        // This screen is opened after unregister on getCm(), and back is pressed on it before
        // connectVpnAndPtt runs again.
        MakeCallActivity call = Robolectric.buildActivity(MakeCallActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        call.onBackPressed();
        service.get().connectVpnAndPtt();
        // Two rounds are needed: callbacks posted by the app threads in the first round can start
        // more work, and the second round lets that work finish too.
        for (int i = 0; i < 2; i++) {
            BehindCheck.waitAppThreads();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(service.get().pttIsConnected());
        // The status still shows the loading text, so the screen that was left received nothing
        // once the connection came up.
        assertEquals(call.getString(R.string.chargement_en_cours), text(call, R.id.tvOutputStatus));
    }
}
