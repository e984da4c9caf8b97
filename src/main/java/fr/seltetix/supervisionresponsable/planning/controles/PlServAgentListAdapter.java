/*
 * Builds one row per technician for the activity's list view and delegates photo loading and
 * navigation back to that activity. It keeps a reference to the activity's list rather than a
 * copy, so in-place changes there show on the next redraw. Each row reads the activity's current
 * mode for its name colour and queries the database for the linked user login.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.util.ArrayList;

public class PlServAgentListAdapter extends BaseAdapter{
    private PlServAgentListActivity _activity;
    private ArrayList<_Technician> techList;
    private ProgressBar pgb_wait;

    /**
     * Only the activity type is accepted because rows call its photo, mode and navigation members.
     */
    PlServAgentListAdapter(PlServAgentListActivity activity, ArrayList<_Technician> techList) {
        _activity = activity;
        this.techList = techList;
    }

    public ArrayList<_Technician> getData() {
        return this.techList;
    }

    @Override
    public int getCount() {
        return this.techList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.techList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index of an equal item, so with duplicates two positions can share an
        // id.
        return techList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so each call also
        // starts a new photo request for a new image view.
        View row_view = mInflater.inflate(R.layout.adapter_pl_serv_agent_list, parent, false);

        final TextViewSpBold tv_agent_name = (TextViewSpBold) row_view.findViewById(R.id.tv_agent_name);
        final TextViewSpBold tv_user = (TextViewSpBold) row_view.findViewById(R.id.tv_user);
        final ProgressBar pgb_wait = (ProgressBar) row_view.findViewById(R.id.pgb_wait);
        LinearLayout lyt_tech_control = (LinearLayout) row_view.findViewById(R.id.lyt_tech_control);
        final CustomImageViewCircularShape img_selfie_agent = (CustomImageViewCircularShape) row_view.findViewById(R.id.img_selfie_agent);

        final _Technician tech = techList.get(position);
        tv_agent_name.setText(tech.getFirstname() + " " + tech.getName());
        // May start a background poll that later updates this row's image and spinner.
        _activity.getPhotoOfTech(tech, img_selfie_agent, pgb_wait);
        if(_activity.isNonAffectedMode){
            tv_agent_name.setTextColor(ContextCompat.getColor(_activity, R.color.superAgYellow));
        }else{
            tv_agent_name.setTextColor(ContextCompat.getColor(_activity, R.color.superAgRed));
        }

        // Alternating shading: odd positions (1, 3, 5) get the very light grey, even ones the
        // extra light grey.
        if (position % 2 == 1) {
            row_view.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgGrayVeryLight));
        } else {
            row_view.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgGrayExtraLight));
        }

        // The login is shown only when a linked detail has a user above zero and that user exists;
        // otherwise the label is hidden but keeps its space.
        _DetailPrestation detailPresta = SQLiteDatabaseHandler.getInstance(null).getDetailPrestationByTechAbsent(tech.getExternRef());
        if(detailPresta!=null && detailPresta.getUser()>0){
            _User userCoeff = SQLiteDatabaseHandler.getInstance(null).getUserByExternRef(detailPresta.getUser());
            if (userCoeff != null) {
                tv_user.setText(userCoeff.getLogin());
            } else {
                tv_user.setVisibility(View.INVISIBLE);
            }
        }else{
            tv_user.setVisibility(View.INVISIBLE);
        }

        // Clicking the row leaves this screen for the technician's check screen.
        lyt_tech_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _activity.goToCheckAgent(tech.getExternRef());
            }
        });

        return row_view;
    }
}
