/*
 * Adapts the technician list to rows of MainCouranteFilterAgentActivity, each showing a name and a
 * checkbox. A row's box is ticked when the activity's selectedTechsIds holds that technician's
 * external reference. Taps on the box or on the row area go through click, which updates both the
 * shared selection and the checkbox.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;

import java.util.ArrayList;

public class MainCouranteFilterAgentAdapter extends BaseAdapter {

    private ArrayList<_Technician> techList;
    /**
     * The owning activity: used for the inflater and to read and change its public
     * selectedTechsIds.
     */
    private MainCouranteFilterAgentActivity _activity;

    MainCouranteFilterAgentAdapter(MainCouranteFilterAgentActivity myActivity, ArrayList<_Technician> arrayList) {
        this._activity = myActivity;
        this.techList = arrayList;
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
        // Returns the index of the first element equal to this item, which is the position itself
        // unless an earlier element compares equal.
        return techList.indexOf(getItem(position));
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, hence the
        // suppressed ViewHolder lint warning.
        View rowView = inflater.inflate(R.layout.adapter_maincourante_filter_agent, parent, false);

        final TextView tvAgentName = rowView.findViewById(R.id.tv_agent_name);
        final CheckBox cb_agent = rowView.findViewById(R.id.cb_agent);
        LinearLayout lytBtnReport = rowView.findViewById(R.id.lyt_maincour_reports);

        final _Technician _ag = techList.get(position);

        tvAgentName.setText(_ag.getName()+" "+_ag.getFirstname());

        if (_activity.selectedTechsIds.contains(_ag.getExternRef())) {
            cb_agent.setChecked(true);
        }

        // The row area passes the current state unchanged, because tapping it does not toggle the
        // box.
        lytBtnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(cb_agent, _ag, cb_agent.isChecked());
            }
        });

        // A CheckBox has already toggled itself when its click listener runs, so negating
        // isChecked recovers the state before the tap.
        cb_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(cb_agent, _ag, !cb_agent.isChecked());
            }
        });
        return rowView;
    }

    /**
     * isChecked means "was selected before this tap": false adds the reference and ticks the box,
     * true removes it and unticks.
     */
    public void click(CheckBox cb_agent, _Technician _ag, boolean isChecked) {
        if (!isChecked) {
            _activity.addTechId(_ag.getExternRef());
            cb_agent.setChecked(true);
        } else{
            _activity.deleteTechId(_ag.getExternRef());
            cb_agent.setChecked(false);
        }
    }


}
