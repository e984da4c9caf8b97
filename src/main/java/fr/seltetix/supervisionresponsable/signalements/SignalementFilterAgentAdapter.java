/*
 * Supplies the rows of a searchable technician list to a list view and hands the tapped
 * technician's id back to the owning SignalementFilterAgentActivity through selectTechnician. The
 * list passed to the constructor is kept as the source for filtering, while techList holds what is
 * currently shown. ValueFilter builds a matching sub-list from the source and swaps it into
 * techList, then notifyDataSetChanged makes the list view redraw from it. getCount, getItem and
 * getView therefore read the filtered view, not the source.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;

import java.util.ArrayList;

/**
 * Adapter pour la liste des techniciens pour le filtre Activity SignalementFilterAgentActivity
 */
public class SignalementFilterAgentAdapter extends BaseAdapter implements
        Filterable {

    private SignalementFilterAgentActivity _activity;
    /**
     * Currently displayed technicians, replaced by each filter result, so positions refer to this
     * list and not to the full one.
     */
    private ArrayList<_Technician> techList;
    /**
     * Full list received from the constructor and never reassigned; every filter pass starts from
     * it, so clearing the search text brings back all technicians.
     */
    private ArrayList<_Technician> mStringFilterList;
    private ValueFilter valueFilter;

    SignalementFilterAgentAdapter(SignalementFilterAgentActivity activity, ArrayList<_Technician> technicians) {
        _activity = activity;
        techList = technicians;
        // Both fields point at the same list at first, so the unfiltered view is the full list
        // itself.
        mStringFilterList = techList;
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
        return techList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.adapter_signalement_filter_agent,
                parent, false);
        final TextView tvTechName = (TextView) row.findViewById(R.id.tv_tech_name);
        final _Technician tech = techList.get(position);
        // Row text is the name, then a space, then the first name, e.g. name "A" and first name
        // "B" shows "A B".
        tvTechName.setText(tech.getName() + " " + tech.getFirstname());

        // The click is bound to the name text, and tech is final, so the listener captures this
        // row's technician rather than a position, which stays correct after the list is filtered.
        tvTechName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                returnToActivity(tech.getId());
            }
        });
        return row;
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused, so every call returns the same filter instance.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }


    public void returnToActivity(int selTech) {
        _activity.selectTechnician(selTech);
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Null or empty text yields the full source list, the same instance rather than a
            // copy.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<_Technician> filterList = new ArrayList<_Technician>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Case-insensitive substring match on the name or the first name: typing "du"
                    // keeps a technician named "Dupont" because "DUPONT" contains "DU".
                    // Upper-casing uses the default locale.
                    if ((mStringFilterList.get(i).getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase()) || (mStringFilterList.get(i).getFirstname().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        filterList.add(mStringFilterList.get(i));

                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }


        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread after filtering; the cast holds because performFiltering
            // stores an ArrayList of _Technician in values in both branches.
            techList = (ArrayList<_Technician>) results.values;
            notifyDataSetChanged();
        }
    }
}
