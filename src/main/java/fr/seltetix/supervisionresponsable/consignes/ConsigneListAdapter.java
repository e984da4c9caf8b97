/*
 * Builds one row per consigne for ConsigneListActivity. A row holds the accepted/total audience
 * with a progress bar, the broadcasting user, a broadcast or creation date line, a shortened title
 * and description, and icons for priority, attachments and permanence. Each getView inflates a
 * fresh row and queries the local database for the user and the pictures. Tapping a row calls back
 * into the activity, which opens either the preview or the edit form. Date formatting also goes
 * through the activity's shared dtDate.
 */
package fr.seltetix.supervisionresponsable.consignes;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;

public class ConsigneListAdapter extends BaseAdapter {

    /**
     * Typed as ConsigneListActivity rather than a plain Context because rows use its dtDate
     * formatter and its goToConsignePreview and goToConsigneForm methods.
     */
    private ConsigneListActivity _activity;
    private ArrayList<_Consigne> consignes;

    public ConsigneListAdapter(ConsigneListActivity activity, ArrayList<_Consigne> consignes) {
        _activity = activity;
        this.consignes = consignes;
    }

    @Override
    public int getCount() {
        return consignes.size();
    }

    @Override
    public Object getItem(int position) {
        return consignes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list order changes.
        return position;
    }

    /**
     * convertView is not reused and the ViewHolder is not stored as a tag; every call inflates and
     * looks up a new row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        final _Consigne consigne = consignes.get(position);
        final LayoutInflater inflater = _activity.getLayoutInflater();

        final ViewHolder vh = new ViewHolder();

        final View adapterView = inflater.inflate(R.layout.adapter_consigne_list, parent, false);

        vh.tv_consigne_title = (TextView) adapterView.findViewById(R.id.tv_consigne_title);
        vh.tv_consigne_description = (TextView) adapterView.findViewById(R.id.tv_consigne_description);
        vh.tv_consigne_broadcast_date = (TextView) adapterView.findViewById(R.id.tv_consigne_broadcast_date);
        vh.img_priority = (ImageView) adapterView.findViewById(R.id.img_priority);
        vh.img_joinedfile = (ImageView) adapterView.findViewById(R.id.img_joinedfile);
        vh.img_check_consigne = (ImageView) adapterView.findViewById(R.id.img_check_consigne);
        vh.img_permanent = (ImageView) adapterView.findViewById(R.id.img_permanent);
        vh.img_validity_date = (ImageView) adapterView.findViewById(R.id.img_validity_date);
        vh.lyt_consigne = (LinearLayout) adapterView.findViewById(R.id.lyt_consigne);
        vh.progressBar = (ProgressBar) adapterView.findViewById(R.id.progressBar);
        vh.tv_audience = (TextView) adapterView.findViewById(R.id.tv_audience);
        vh.tv_consigne_user = (TextView) adapterView.findViewById(R.id.tv_consigne_user);

        //Consigne Accept string audience
        String acceptString = "Lues et acceptées : <b>" + consigne.getConsigneAudience().getAccept() + "</b> / " + consigne.getConsigneAudience().getTotal();

        // From API 24 (N), fromHtml takes a mode flag; older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            vh.tv_audience.setText(Html.fromHtml(acceptString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            vh.tv_audience.setText(Html.fromHtml(acceptString));
        }

        //Consigne progress bar %
        vh.progressBar.setProgress((int) consigne.getConsigneAudience().getRateAccept());

        //Get user who broadcast the message
        if (consigne.getUser() > 0) {

            _User user = SQLiteDatabaseHandler.getInstance(_activity).getUserByExternRef(consigne.getUser());

            if (user != null) {
                String destName = "Diffusée sur " + user.getLastName();
                String destFirstName = "Diffusée sur " + user.getLogin();

                String lastname = Utils.displayShortString(destName, 40);
                String firstname = Utils.displayShortString(destFirstName, 40);

                // The last name is shown unless it is empty or "-", in which case the login is
                // used; both strings go through Utils.displayShortString with a limit of 40.
                if (!user.getLastName().equals("")) {
                    if (!user.getLastName().equals("-")) {
                        vh.tv_consigne_user.setText(lastname);
                    } else {
                        vh.tv_consigne_user.setText(firstname);
                    }
                } else {
                    vh.tv_consigne_user.setText(firstname);
                }
            }

        } else {
            _User user = ToolkitManager.getInstance().getUser();

            if (user != null) {
                String destName = "Diffusée sur " + user.getLastName();
                String destFirstName = "Diffusée sur " + user.getLogin();

                String lastname = Utils.displayShortString(destName, 40);
                String firstname = Utils.displayShortString(destFirstName, 40);

                if (!user.getLastName().equals("")) {
                    if (!user.getLastName().equals("-")) {
                        vh.tv_consigne_user.setText(lastname);
                    } else {
                        vh.tv_consigne_user.setText(firstname);
                    }
                } else {
                    vh.tv_consigne_user.setText(firstname);
                }
            }
        }

        //Get broadcast date and color text blue
        if (consigne.getBroadcastingDate() > 0) {

            vh.tv_consigne_title.setTextColor(ContextCompat.getColor(_activity, R.color.superAgBlueDark));
            vh.tv_consigne_description.setTextColor(ContextCompat.getColor(_activity, R.color.superAgBlueDark));
            vh.tv_consigne_broadcast_date.setTextColor(ContextCompat.getColor(_activity, R.color.superAgBlueDark));
            vh.tv_consigne_user.setTextColor(ContextCompat.getColor(_activity, R.color.superAgBlueDark));

            String broadcastedText = "Diffusée depuis le " + _activity.dtDate.format(consigne.getBroadcastingDate());
            vh.tv_consigne_broadcast_date.setText(broadcastedText);

            vh.img_check_consigne.setImageResource(R.drawable.ic_consigne_broadcasted_green_24);

        } else {

            //get creation date
            String createdAtText = "Créée le " + _activity.dtDate.format(consigne.getEntryDate());
            vh.tv_consigne_broadcast_date.setText(createdAtText);
        }

        //Get title
        if (consigne.getTitle() != null && !consigne.getTitle().equals("") == true) {
            String title = Utils.displayShortString(consigne.getTitle(), 30);
            vh.tv_consigne_title.setText(title);
        }

        //Get description
        if (consigne.getDescription() != null && !consigne.getDescription().equals("") == true) {

            String desc = Utils.displayShortString(consigne.getDescription(), 75);
            vh.tv_consigne_description.setText(desc);
        }

        //Get consigne priority
        if (consigne.getPriority() == 2) {
            vh.img_priority.setImageResource(R.drawable.ic_flag_priority_red_24);
        }

        //Get consigne picture
        final ArrayList<_Picture> _pictures = SQLiteDatabaseHandler.getInstance(null).getPictureByConsignPixId(consigne.getId());

        //set image pictures resources if exist result else nothing
        if (_pictures != null) {
            if (_pictures.size() > 0) {
                vh.img_joinedfile.setImageResource(R.drawable.ic_joinedfile_blue_24);
            }
        }

        //Get consigne Validity date
        final long validityDateStart = consigne.getValidityDateStart();
        final long validityDateEnd = consigne.getValidityDateEnd();

        //Navigate to consigne details or consigne form activity
        vh.lyt_consigne.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Broadcast or read-only consignes open the preview; every other consigne opens in
                // the form for editing, keyed by its id.
                if (consigne.getBroadcastingDate() > 0 || consigne.isReadOnly() == true) {
                    _activity.goToConsignePreview(consigne.getId());
                } else {
                    _activity.goToConsigneForm(consigne.getId());
                }
            }
        });

        //set consigne right image
        if (consigne.isPermanent()) {
            vh.img_permanent.setImageResource(R.drawable.ic_period_blue_24);
        } else {
            vh.img_validity_date.setImageResource(R.drawable.ic_periode_calendar_blue_24);
        }

        return adapterView;
    }

    /*
        ViewHolder
     */
    private static class ViewHolder {

        public TextView tv_consigne_title, tv_consigne_description, tv_consigne_broadcast_date, tv_audience, tv_consigne_user;
        public ImageView img_priority, img_joinedfile, img_check_consigne, img_permanent, img_validity_date;
        public LinearLayout lyt_consigne;
        public ProgressBar progressBar;
    }
}
