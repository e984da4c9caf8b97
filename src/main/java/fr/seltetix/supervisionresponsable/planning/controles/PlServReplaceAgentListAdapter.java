/*
 * Binds each technician in the non-affected list to a row showing the name, the photo and an
 * alternating background. A tap on the row's control area becomes a call to the owning activity's
 * goToServReplacement. The adapter keeps the activity's list reference rather than a copy, and it
 * leaves photo loading to the activity.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.util.ArrayList;

public class PlServReplaceAgentListAdapter extends BaseAdapter {

    private PlServReplaceAgentListActivity _activity;
    private ArrayList<_Technician> techList;

    PlServReplaceAgentListAdapter(PlServReplaceAgentListActivity activity, ArrayList<_Technician> listeTechs){
        this._activity = activity;
        this.techList = listeTechs;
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
        // Returns the index of the first element equal to the item, which is the position itself
        // unless an earlier element is equal to it.
        return this.techList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //Charger le layout
        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates a new row and binds its views, photo and
        // listener from scratch.
        View rowView = inflater.inflate(R.layout.adapter_pl_serv_replace_agent_list, parent, false);

        TextViewSpBold tv_agent_name = (TextViewSpBold) rowView.findViewById(R.id.tv_agent_name);
        LinearLayout lyt_tech_control = (LinearLayout) rowView.findViewById(R.id.lyt_tech_control);
        CustomImageViewCircularShape img_selfie_agent = (CustomImageViewCircularShape) rowView.findViewById(R.id.img_selfie_agent);

        //Charger les infos
        final _Technician tech = techList.get(position);
        tv_agent_name.setText(tech.getFirstname() + " " + tech.getName());

        // The photo is decoded on the calling thread each time a row is built.
        _activity.getPhotoOfTech(tech, img_selfie_agent);

        //initialiser background
        if (position%2 == 1){
            // Odd positions get the very light grey and even positions the extra light grey, so
            // rows 0, 1 and 2 come out extra, very, extra.
            rowView.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgGrayVeryLight));
        } else {
            rowView.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgGrayExtraLight));
        }

        //set listener (clickable)
        lyt_tech_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final tech captured above ties this listener to the row's own technician,
                // and its extern ref becomes TECH_NON_AFFECTED_TO_AFFECT on the next screen.
                _activity.goToServReplacement(tech.getExternRef());
            }
        });

        //Nous renvoyons le rowlayout
        return rowView;
    }
}
