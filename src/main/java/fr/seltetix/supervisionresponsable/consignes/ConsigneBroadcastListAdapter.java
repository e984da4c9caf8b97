/*
 * Builds one list row per consigne for ConsigneBroadcastListActivity, reading extra data for each
 * row from SQLiteDatabaseHandler and ToolkitManager. Each row shows the broadcasting user, the
 * creation date, the shortened title and description, and icons for priority, attached pictures
 * and permanent or dated validity. A tap on the row opens the consigne preview through the
 * activity. A tap on the broadcast area checks connectivity first and then asks the activity for
 * its confirmation dialog. The adapter keeps the list object the activity passed in.
 */
package fr.seltetix.supervisionresponsable.consignes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;

public class ConsigneBroadcastListAdapter extends BaseAdapter {
    private ConsigneBroadcastListActivity _activity;
    private ArrayList<_Consigne> consignes;

    public ConsigneBroadcastListAdapter(ConsigneBroadcastListActivity activity, ArrayList<_Consigne> consigneList) {
        _activity = activity;
        this.consignes = consigneList;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since its size is read here.
        return consignes.size();
    }

    @Override
    public Object getItem(int position) {
        return consignes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, not consigne ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row and fills a new holder, so nothing from convertView is
        // reused and no icon carries over from another consigne.
        final _Consigne consigne = consignes.get(position);
        LayoutInflater inflater = _activity.getLayoutInflater();
        final ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.adapter_consigne_broadcast_list, parent, false);
        holder.tv_consigne_title = (TextView) convertView.findViewById(R.id.tv_consigne_title);
        holder.tv_consigne_description = (TextView) convertView.findViewById(R.id.tv_consigne_description);
        holder.tv_consigne_create_date = (TextView) convertView.findViewById(R.id.tv_consigne_create_date);
        holder.img_priority = (ImageView) convertView.findViewById(R.id.img_priority);
        holder.img_joinedfile = (ImageView) convertView.findViewById(R.id.img_joinedfile);
        holder.img_check_consigne = (ImageView) convertView.findViewById(R.id.img_check_consigne);
        holder.img_permanent = (ImageView) convertView.findViewById(R.id.img_permanent);
        holder.img_validity_date = (ImageView) convertView.findViewById(R.id.img_validity_date);
        holder.lyt_consigne = (LinearLayout) convertView.findViewById(R.id.lyt_consigne);
        holder.lyt_broadcast = (LinearLayout) convertView.findViewById(R.id.lyt_broadcast);
        holder.tv_consigne_user = (TextView) convertView.findViewById(R.id.tv_consigne_user);


        // A positive user value is looked up as an external reference in the database; otherwise
        // the row shows the user held by ToolkitManager. When neither gives a user, the label
        // keeps its layout text.
        if (consigne.getUser() > 0) {
            _User user = SQLiteDatabaseHandler.getInstance(_activity).getUserByExternRef(consigne.getUser());
            if (user != null) {

                String display = Utils.displayShortString("Diffusée sur " + user.getLastName(), 35);
                String displayLogin = Utils.displayShortString("Diffusée sur " + user.getLogin(), 35);
                // The last name is shown unless it is empty or "-", in which case the login is
                // used: a last name of "-" gives "Diffusée sur " followed by the login. Both
                // strings go through Utils.displayShortString with 35.
                if (!user.getLastName().equals("")) {
                    if (!user.getLastName().equals("-")) {
                        holder.tv_consigne_user.setText(display);
                    } else {
                        holder.tv_consigne_user.setText(displayLogin);
                    }
                } else {
                    holder.tv_consigne_user.setText(displayLogin);
                }
            }
        } else {
            _User user = ToolkitManager.getInstance().getUser();
            if (user != null) {
                String display = Utils.displayShortString("Diffusée sur " + user.getLastName(), 35);
                String displayLogin = Utils.displayShortString("Diffusée sur " + user.getLogin(), 35);
                if (!user.getLastName().equals("")) {
                    if (!user.getLastName().equals("-")) {
                        holder.tv_consigne_user.setText(display);
                    } else {
                        holder.tv_consigne_user.setText(displayLogin);
                    }
                } else {
                    holder.tv_consigne_user.setText(displayLogin);
                }
            }
        }

        // Formatted with the activity's shared dtDate pattern.
        String strDateCreation = "Créée le " + _activity.dtDate.format(consigne.getEntryDate());
        holder.tv_consigne_create_date.setText(strDateCreation);

        // A null or empty title or description leaves the layout's own text in place; otherwise 30
        // and 60 are passed to Utils.displayShortString.
        if ((consigne.getTitle() != null) && !consigne.getTitle().equals("")) {
            String titleConsigneDisplayed = Utils.displayShortString(consigne.getTitle(), 30);
            holder.tv_consigne_title.setText(titleConsigneDisplayed);
        }


        if ((consigne.getDescription() != null) && !consigne.getDescription().equals("")) {
            String descriptionDisplayed = Utils.displayShortString(consigne.getDescription(), 60);
            holder.tv_consigne_description.setText(descriptionDisplayed);
        }

        // Priority 2 is the value treated as priority here and in the broadcast dialog; other
        // values keep the layout's flag image.
        if (consigne.getPriority() == 2) {
            holder.img_priority.setImageResource(R.drawable.ic_flag_priority_red_24);
        }
        // The attachment icon appears only when at least one picture is stored for this consigne
        // id.
        ArrayList<_Picture> arrPictures = SQLiteDatabaseHandler.getInstance(null).getPictureByConsignPixId(consigne.getId());
        if (arrPictures != null && arrPictures.size() > 0)
            holder.img_joinedfile.setImageResource(R.drawable.ic_joinedfile_blue_24);
        long dateStart, dateEnd;
        dateStart = consigne.getValidityDateStart();
        dateEnd = consigne.getValidityDateEnd();
        // Exactly one of the two validity icons is set, depending on isPermanent.
        if (consigne.isPermanent()) {
            holder.img_permanent.setImageResource(R.drawable.ic_period_blue_24);
        } else {
            holder.img_validity_date.setImageResource(R.drawable.ic_periode_calendar_blue_24);
        }

        holder.lyt_consigne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.goToConsignePreview(consigne.getId());
            }
        });
        // Before the broadcast is offered, connectivity to the toolkit web service is checked;
        // without it the user is sent to the connection error screen instead of the dialog.
        holder.lyt_broadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ConnectionDetector.getInstance().isConnectingInternetAndToolkit(_activity, "http://toolkit.example/services/BGPSTK?wsdl")) {
                    _activity.showDialogBroadcast(consigne, _activity);
                } else {
                    ConnectionDetector.getInstance().goToErrorConnexionActivity(_activity);
                }
            }
        });

        return convertView;
    }

    /**
     * Groups the row's views; it lives only for one getView call.
     */
    private static class ViewHolder {
        public TextView tv_consigne_title, tv_consigne_description, tv_consigne_create_date, tv_consigne_user;
        public ImageView img_priority, img_joinedfile, img_check_consigne, img_permanent, img_validity_date;
        public LinearLayout lyt_consigne, lyt_broadcast;
    }
}
