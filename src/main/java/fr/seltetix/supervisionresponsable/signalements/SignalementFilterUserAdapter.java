/*
 * Feeds a filterable list of users to the list view of SignalementFilterUserActivity, one row per
 * login, and reports the tapped user's extern reference back through selectUser. userList is what
 * is shown, and mStringFilterList is the unchanging source. ValueFilter computes matches from the
 * source, and publishResults replaces userList and triggers a redraw.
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
import fr.seltetix.supervisionresponsable.obj.toolkit._User;

import java.util.ArrayList;

/**
 * Adapter pour la liste des utilisateurs pour le filtre Activity SignalementFilterUserActivity
 */
public class SignalementFilterUserAdapter extends BaseAdapter implements Filterable {

    /**
     * Displayed users, replaced by each filter result, so positions and counts refer to this list.
     */
    private ArrayList<_User> userList;
    /**
     * Source list from the constructor; every filter pass starts from it.
     */
    private ArrayList<_User> mStringFilterList;
    private SignalementFilterUserActivity _activity;
    private ValueFilter valueFilter;


    SignalementFilterUserAdapter(SignalementFilterUserActivity activity, ArrayList<_User> users) {
        _activity = activity;
        userList = users;
        mStringFilterList = userList;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return userList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.adapter_signalement_filter_user,
                parent, false);
        final TextView tvUserName = (TextView) row.findViewById(R.id.tv_user_name);
        final _User user = userList.get(position);
        // The row shows only the login, which is also the only field the filter searches.
        tvUserName.setText(user.getLogin());
        tvUserName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The value sent back is the extern reference, not a list position or a row id, so
                // it stays valid whatever filter is active.
                returnToActivity(user.getExternRef());
            }
        });
        return row;
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused for every search.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }


    public void returnToActivity(int selUser) {
        _activity.selectUser(selUser);
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // Null or empty text returns the source list itself.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<_User> filterList = new ArrayList<_User>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Case-insensitive match on the login only, e.g. "adm" keeps the login "Admin"
                    // since "ADMIN" contains "ADM".
                    if ((mStringFilterList.get(i).getLogin().toUpperCase())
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
            // Called on the UI thread; the cast matches the ArrayList of _User that
            // performFiltering stores in both branches.
            userList = (ArrayList<_User>) results.values;
            notifyDataSetChanged();
        }
    }
}
