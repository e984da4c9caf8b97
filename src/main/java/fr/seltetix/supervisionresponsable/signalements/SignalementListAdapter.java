/*
 * Turns each reported event into a row showing its end date and time, title, description,
 * technician and user. Drawing a row also marks its event as read in the database. A tap on a row
 * hands the event's external reference back to SignalementListActivity.showDetailSignalement. The
 * list given to the constructor is read on every call, so it must not be null.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SignalementListAdapter extends BaseAdapter {
    public DateFormat dtHour =  new SimpleDateFormat("HH':'mm");
    private ArrayList<_Event> eventsSignalement;
    private SignalementListActivity _activity;

    /**
     * Classe pour la définition des différents éléments pour l'affichage du tableau
     */
    public static class ViewHolder{
        public TextView tv_clock;
        public TextView tv_object;
        public TextView tv_comment;
        public TextView tv_agent;
        public TextView tv_user;
        public LinearLayout lyt_object;
        public LinearLayout lyt_comment;
        public LinearLayout lyt_signalement;
    }

    //Constructeur de l'adaptateur
    public SignalementListAdapter(SignalementListActivity activity, ArrayList<_Event> eventsSignalement){
        this._activity = activity;
        this.eventsSignalement = eventsSignalement;
    }

    //Récupération du nombre d'éléments
    public int getCount() {
        return eventsSignalement.size();
    }

    //Récupération d'un élément
    public Object getItem(int position) {
        return eventsSignalement.get(position);
    }

    //Récupération de la position d'un élément
    public long getItemId(int position) {
        // Returns the index of the first element equal to the one at position. This equals
        // position when the items are distinct.
        return eventsSignalement.indexOf(getItem(position));
    }

    /**
     * convertView is not reused: each call inflates a new row and fills a new ViewHolder, which is
     * not kept on the row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final _Event signalement  = eventsSignalement.get(position);

        LayoutInflater inflater = _activity.getLayoutInflater();
        ViewHolder viewHolder   = new ViewHolder();
        View rowView = inflater.inflate(R.layout.adapter_signalements_list, parent, false);

        /*Récupération des élements*/
        viewHolder.tv_clock = (TextView) rowView.findViewById(R.id.tv_clock);
        viewHolder.tv_object = (TextView) rowView.findViewById(R.id.tv_object);
        viewHolder.tv_comment = (TextView) rowView.findViewById(R.id.tv_comment);
        viewHolder.tv_agent = (TextView) rowView.findViewById(R.id.tv_agent);
        viewHolder.tv_user = (TextView) rowView.findViewById(R.id.tv_user);
        viewHolder.lyt_object = (LinearLayout) rowView.findViewById(R.id.lyt_object);
        viewHolder.lyt_comment = (LinearLayout) rowView.findViewById(R.id.lyt_comment);
        viewHolder.lyt_signalement = (LinearLayout) rowView.findViewById(R.id.lyt_signalement);

        String clock = SupervisionData.dtDateAndHour.format(signalement.getEnd());
        viewHolder.tv_clock.setText(clock);

        viewHolder.tv_object.setText(signalement.getTitle());
        viewHolder.tv_comment.setText(signalement.getDescription());

        _Technician technician = signalement.getPerson();
        // Without a technician, the agent field keeps the layout's default text.
        if (technician != null) {
            viewHolder.tv_agent.setText(technician.getName() + " " + technician.getFirstname());
        }

        // Only positive user references are looked up. A reference with no stored user also leaves
        // the user field untouched.
        if(signalement.getUser() > 0){
            _User user = SQLiteDatabaseHandler.getInstance(null).getUserByExternRef(signalement.getUser());

            if(user != null){
                String userName = user.getLastName();
                String userLogin = user.getLogin();

                // Shows the last name unless it is empty or "-", in which case the login is shown.
                // For example, a last name of "-" displays the login instead.
                if(!user.getLastName().equals("")){
                    if(!user.getLastName().equals("-")){
                        viewHolder.tv_user.setText(userName);
                    } else{
                        viewHolder.tv_user.setText(userLogin);
                    }
                } else{
                    viewHolder.tv_user.setText(userLogin);
                }
            }
        }

        //si le signalement est cliqué, on affiche le détail du signalement
        viewHolder.lyt_signalement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external reference is what the activity uses both for the local response
                // count and for the detail intent.
                _activity.showDetailSignalement(signalement.getExternRef());
            }
        });

        // This runs for every row drawn, so events become read as they scroll into view, not when
        // they are opened.
        eventIsread(signalement);

        return rowView;
    }

    private void eventIsread(_Event event){
        // The database is written only on the first change, so redrawing an already read row
        // triggers no update.
        if(!event.isRead()){
            event.setRead(true);
            SQLiteDatabaseHandler.getInstance(null).updateEvent(event);
        }
    }
}
