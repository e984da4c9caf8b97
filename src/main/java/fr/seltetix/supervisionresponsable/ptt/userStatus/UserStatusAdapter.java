/*
 * Adapts the shared list of fleet agents to a list view without a row cache. Each getView inflates
 * a fresh row and fills it from the entry at that position. Only rows for reachable agents, and
 * only when a call manager is given, get a click that starts a one-agent call on a worker thread.
 * That click then returns RESULT_OK and closes the screen on the UI thread.
 */
package fr.seltetix.supervisionresponsable.ptt.userStatus;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionresponsable.R;

import java.util.List;

/**
 * Une ligne par agent : nom, extension et joignabilite. Un clic sur un agent joignable l'appelle,
 * puis rend RESULT_OK a l'ecran d'appel (MakeCallActivity) qui passe en appel.
 */
public class UserStatusAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, not copied, so getCount and getView always read the list's current
     * contents.
     */
    private List<UserStatusEntry> userStatusEntryList;
    private CallManager cm;

    public UserStatusAdapter(Activity activity, List<UserStatusEntry> userStatusEntryList, CallManager cm) {
        this.activity = activity;
        this.userStatusEntryList = userStatusEntryList;
        this.cm = cm;
    }

    @Override
    public int getCount() {
        return userStatusEntryList.size();
    }

    @Override
    public Object getItem(int position) {
        return userStatusEntryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; a new row is inflated on every call.
        View rowView = LayoutInflater.from(activity).inflate(R.layout.adapter_user_status, parent, false);
        final UserStatusEntry entry = userStatusEntryList.get(position);

        ((TextView) rowView.findViewById(R.id.tv_agent_name)).setText(entry.getName());
        ((TextView) rowView.findViewById(R.id.tv_agent_extension)).setText(entry.getExtension());
        TextView tvStatus = (TextView) rowView.findViewById(R.id.tv_agent_status);
        // Reachable means more than zero registrations; the text and the colour switch together on
        // the same test.
        tvStatus.setText(entry.isJoignable() ? R.string.ptt_agent_joignable : R.string.ptt_agent_injoignable);
        tvStatus.setTextColor(ContextCompat.getColor(activity, entry.isJoignable() ? R.color.superAgGreenDark : R.color.superAgRed));

        // Without a call manager, or for an unreachable agent, the row has no click listener and
        // tapping it does nothing.
        if (entry.isJoignable() && cm != null) {
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // appel d'un seul agent, hors du thread de l'interface comme l'appel de tous les agents
                    new Thread() {
                        @Override
                        public void run() {
                            // Blocks this worker thread until call setup returns, so the screen is
                            // finished only after the call has been started.
                            cm.initCallMultipleAgent(new String[]{entry.getExtension()});
                            // setResult and finish act on the activity, so they are posted back to
                            // the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            });
                        }
                    }.start();
                }
            });
        }
        return rowView;
    }
}
