package fr.seltetix.supervisionresponsable.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.ptt.receivers.PttReceiverCallActivated;
import fr.seltetix.supervisionresponsable.ptt.receivers.PttReceiverInCall;
import fr.seltetix.supervisionresponsable.ptt.receivers.PttReceiverVpnActivated;

import java.util.ArrayList;
import java.util.List;

/**
 * Activité de base de tous les écrans : icônes de notification de la toolbar (push-to-talk, VPN)
 * et traitement des vues du menu (menu_deconnexion, menu_main) par Navigation.
 */
public class MyActivity extends AppCompatActivity {

    // Récepteurs enregistrés par loadNotifToolbar, désenregistrés à la fermeture de l'écran
    private List<BroadcastReceiver> notifReceivers = new ArrayList<>();

    // Dernière vue du menu déjà traitée par Navigation.navigate pour cet écran
    private MenuItem itemNavigue;

    /**
     * La toolbar montre le titre de l'écran (son label du manifeste) et son « Retour » revient en
     * arrière ; l'écran qui les remplit ou les branche lui-même ensuite les remplace.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        setTitle(getTitle());
        View lytRetour = toolbar.findViewById(R.id.lytRetour);
        if (lytRetour != null) {
            lytRetour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Le titre donné à l'écran s'affiche aussi dans la toolbar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(title);
        }
    }

    /**
     * Affiche dans la toolbar l'état de l'appel push-to-talk, de l'appel en cours et du VPN,
     * puis suit leurs changements tant que l'écran est ouvert.
     */
    protected void loadNotifToolbar(Toolbar toolbar) {
        ImageView ivInCall = (ImageView) toolbar.findViewById(R.id.ivToolbarPttInCall);
        ImageView ivCallActivated = (ImageView) toolbar.findViewById(R.id.ivToolbarPttCallActivated);
        ImageView ivVpnActivated = (ImageView) toolbar.findViewById(R.id.ivToolbarVpnActivated);

        if (ivInCall != null) {
            ivInCall.setVisibility(PttReceiverInCall.inCall ? View.VISIBLE : View.GONE);
            registerNotifReceiver(new PttReceiverInCall(ivInCall), PttReceiverInCall.ACTION_PTT_NOTIF_IN_CALL);
        }
        if (ivCallActivated != null) {
            ivCallActivated.setVisibility(PttReceiverCallActivated.callActivated ? View.VISIBLE : View.GONE);
            registerNotifReceiver(new PttReceiverCallActivated(ivCallActivated), PttReceiverCallActivated.ACTION_PTT_NOTIF_CALL_ACTIVATED);
        }
        if (ivVpnActivated != null) {
            ivVpnActivated.setVisibility(PttReceiverVpnActivated.vpnActivated ? View.VISIBLE : View.GONE);
            registerNotifReceiver(new PttReceiverVpnActivated(ivVpnActivated), PttReceiverVpnActivated.ACTION_PTT_NOTIF_VPN_ACTIVATED);
        }
    }

    private void registerNotifReceiver(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, new IntentFilter(action));
        notifReceivers.add(receiver);
    }

    private void unregisterNotifReceivers() {
        for (BroadcastReceiver receiver : notifReceivers) {
            unregisterReceiver(receiver);
        }
        notifReceivers.clear();
    }

    /**
     * Chaque vue du menu est traitée par Navigation, sauf si l'écran l'a déjà fait lui-même.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != itemNavigue) {
            Navigation.navigate(item, this);
        }
        itemNavigue = null;
        return super.onOptionsItemSelected(item);
    }

    void setItemNavigue(MenuItem item) {
        this.itemNavigue = item;
    }

    @Override
    protected void onDestroy() {
        unregisterNotifReceivers();
        super.onDestroy();
    }
}
