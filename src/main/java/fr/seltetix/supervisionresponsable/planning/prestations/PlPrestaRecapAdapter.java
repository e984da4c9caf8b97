/*
 * Feeds a list view with one row per technician from the list handed over by
 * PlPrestaRecapActivity. Each row is one of two kinds. An extern ref of -1 marks an empty slot
 * that shows a blank icon and the affect label, and tapping it opens the affectation screen. Any
 * other ref is an assigned technician shown with photo and name, and tapping it opens the
 * un-assignment screen with that ref. The activity also supplies the photo loading for every row.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.util.ArrayList;

public class PlPrestaRecapAdapter extends BaseAdapter {

    private PlPrestaRecapActivity _activity;
    private ArrayList<_Technician> affectedTechnicians;

    /**
     * Keeps a reference to the caller's list rather than a copy, so getCount, getItem and getView
     * read whatever the list holds at call time.
     */
    PlPrestaRecapAdapter(PlPrestaRecapActivity activity, ArrayList<_Technician> affectedTechnicians) {
        _activity = activity;
        this.affectedTechnicians = affectedTechnicians;
    }


    @Override
    public int getCount() {
        return affectedTechnicians.size();
    }

    @Override
    public Object getItem(int position) {
        return affectedTechnicians.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index of the first element indexOf finds equal to the item. For distinct
        // technicians it equals position, but a technician present twice gives both rows the first
        // index.
        return affectedTechnicians.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView, so each visibility
        // and click listener below is set from scratch for this position.
        View row = inflater.inflate(R.layout.adapter_pl_presta_recap, parent, false);



        LinearLayout lyt_affected_agent = row.findViewById(R.id.lyt_affected_agent);
        TextViewSpBold tv_agent_name = row.findViewById(R.id.tv_agent_name);
        ImageView img_empty_agent = row.findViewById(R.id.img_empty_agent);
        TextViewSpBold tv_affect = row.findViewById(R.id.tv_affect);

        CustomImageViewCircularShape img_selfie_agent = row.findViewById(R.id.img_selfie_agent);

        final _Technician tech = affectedTechnicians.get(position);

        // The two-line label is built for every row, but the empty-slot branch hides it and shows
        // tv_affect instead.
        String txtNameAgent = tech.getFirstname() + "\n" + tech.getName();
        tv_agent_name.setText(txtNameAgent);

        // -1 is not affected technician
        if (tech.getExternRef() == -1) {

            img_empty_agent.setVisibility(View.VISIBLE);
            img_selfie_agent.setVisibility(View.GONE);

            tv_affect.setVisibility(View.VISIBLE);
            tv_agent_name.setVisibility(View.GONE);

            lyt_affected_agent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToPlAffectation();
                }
            });
        } else {

            img_selfie_agent.setVisibility(View.VISIBLE);
            img_empty_agent.setVisibility(View.GONE);

            tv_affect.setVisibility(View.GONE);
            tv_agent_name.setVisibility(View.VISIBLE);

            lyt_affected_agent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToPlDesaffection(tech.getExternRef());
                }
            });
        }

        // Called for both kinds of row; for an empty slot the photo view has just been set to
        // GONE, so any loaded image stays hidden.
        _activity.getPhotoOfTech(tech, img_selfie_agent);

        return row;
    }
}
