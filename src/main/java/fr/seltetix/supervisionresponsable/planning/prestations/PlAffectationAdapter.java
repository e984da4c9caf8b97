/*
 * Shows every technician as a row with a name, a photo and a checkbox. Already-assigned
 * technicians are collapsed out of sight, and technicians ticked earlier are shown ticked again.
 * Selection state and counters live in PlAffectationActivity, whose public lists are read
 * directly; a tap on a row is checked against capacity in enableClick, then click updates the
 * activity's lists, counters and button colours.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;

import java.util.ArrayList;

public class PlAffectationAdapter extends BaseAdapter {
    private PlAffectationActivity _activity;
    private ArrayList<_Technician> techList;
    private String tagMonitor = "PlAffectationAdapter";

    private boolean refreshConvertView = true;

    PlAffectationAdapter(PlAffectationActivity activity, ArrayList<_Technician> techList){

        _activity = activity;
        this.techList = techList;

    }

    @Override
    public int getCount() {
        return techList.size();
    }

    @Override
    public Object getItem(int position) {
        return techList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index that indexOf finds for the item at this position.
        return techList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // On "inflate" notre structure.
        convertView = inflater.inflate(R.layout.adapter_pl_affectation, parent, false);

        TextView tv_agent_name = (TextView) convertView.findViewById(R.id.tv_agent_name);
        final CheckBox cb_agent = (CheckBox) convertView.findViewById(R.id.cb_agent);
        final LinearLayout lyt_pl_affectation = (LinearLayout) convertView.findViewById(R.id.lyt_pl_affectation);
        CustomImageViewCircularShape iv_photo = (CustomImageViewCircularShape) convertView.findViewById(R.id.img_selfie_agent);

        final _Technician tech = (_Technician) getItem(position);

        tv_agent_name.setText(tech.getFirstname()+" "+tech.getName());

        // Matched by external ref. The row is collapsed to 1 px and set GONE so that it takes
        // almost no space.
        if(_activity.techsIdsAlreadyAffectList.contains(tech.getExternRef())) {
            lyt_pl_affectation.setVisibility(View.GONE);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            convertView.setVisibility(View.GONE);
        } else if(_activity.selectedTechsBeforeAffectation.contains(tech.getExternRef())) {
            cb_agent.setChecked(true);
        }

        // Taps are handled on the whole row layout rather than on the checkbox itself.
        lyt_pl_affectation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableClick(tech, lyt_pl_affectation, cb_agent);
                refreshConvertView = false;
            }
        });

        // The photo is decoded synchronously each time the row is built.
        _activity.getPhotoOfTech(tech, iv_photo);

        return convertView;
    }

    /**
     * checked is the state before the tap. An untick-to-tick adds a pending id and lowers the
     * available count; a tick-to-untick removes the id and raises it. The ratio colour is set
     * after the button colour, so completeness decides it.
     */
    public void click(CheckBox cb, _Technician tech, boolean checked) {
        if(!checked) {
            _activity.selectionneTechId(tech.getExternRef());
            cb.setChecked(true);
            _activity.deleteResourceDispos();
        } else {
            _activity.deleteSelectedTechId(tech.getExternRef());
            cb.setChecked(false);
            _activity.addResourceDispos();
        }
        _activity.changeBtnValidAffectations();
        _activity.changeBtnRatioResourcesView();
        _activity.showResources();
    }

    /**
     * At full capacity, an unticked row is made non-clickable and ignores the tap; later taps on
     * it are not delivered until getView rebuilds it, while ticked rows can still be unticked. For
     * example, with capacity 2 and two selected, tapping a third row does nothing.
     */
    public void enableClick(_Technician tech, LinearLayout lyt_pl_affectation, CheckBox cb_agent) {
        if (_activity.isNUmberOfSelectedTechIsCompleted()) {
            if(!cb_agent.isChecked()){
                lyt_pl_affectation.setClickable(false);
            } else {
                lyt_pl_affectation.setClickable(true);
                click(cb_agent, tech, cb_agent.isChecked());
            }
        } else {
            lyt_pl_affectation.setClickable(true);
            click(cb_agent, tech, cb_agent.isChecked());
        }
    }
}
