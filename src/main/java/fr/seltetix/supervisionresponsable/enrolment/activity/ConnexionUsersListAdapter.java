/*
 * Feeds the user ListView from a list of _User objects. Each row shows a login, and tapping it
 * calls the activity's selectUser. A filter, created lazily, keeps the rows whose login contains
 * the query regardless of case and swaps the displayed list for that result. An empty or null
 * query restores the full source list.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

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

public class ConnexionUsersListAdapter extends BaseAdapter implements Filterable {

    private ConnexionUsersListActivity _activity;
    private ArrayList<_User> usersList;
    /**
     * Every filter pass searches this list; usersList is replaced by each result, while this field
     * keeps the full set passed to the constructor.
     */
    private ArrayList<_User> mStringFilterList;
    private ValueFilter valueFilter;

    ConnexionUsersListAdapter(ConnexionUsersListActivity a, ArrayList<_User> list) {
        _activity = a;
        usersList = list;
        mStringFilterList = list;
    }

    @Override
    public int getCount() {
        return usersList.size();
    }

    @Override
    public Object getItem(int location) {
        return usersList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first element equal to the item at this position, which is the
        // position itself unless an equal element appears earlier.
        return usersList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a fresh row from the layout and assigns it to the view parameter.
        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.enrolment_adapter_connexion_users_list, null);
        TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        // Final so the click listener can capture the user of this row.
        final _User user = usersList.get(position);
        tv_user_name.setText(user.getLogin());
        tv_user_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnToActivity(user);
            }
        });

        return view;
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and then reused for every later query.
        if (valueFilter == null)
            valueFilter = new ValueFilter();
        return valueFilter;
    }

    public void returnToActivity(_User u) {
        _activity.selectUser(u);
    }

    /**
     * Le login contient la recherche, à n'importe quelle place et sans tenir compte de la casse.
     */
    static boolean matches(String login, CharSequence constraint) {
        // Both sides are upper-cased with the default locale before the substring test; for
        // example login "abc12" and query "c1" become "ABC12" and "C1", which matches.
        return login.toUpperCase().contains(constraint.toString().toUpperCase());
    }

    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint skips the loop and returns the unfiltered source list
            // itself, with its full size as the count.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<_User> filterList = new ArrayList<_User>();
                for (int i = 0, l = mStringFilterList.size(); i < l; i++) {
                    if (matches(mStringFilterList.get(i).getLogin(), constraint))
                        filterList.add(mStringFilterList.get(i));
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The result becomes the list read by getCount, getItem and getView, then the ListView
            // is told to redraw.
            usersList = (ArrayList<_User>) results.values;
            notifyDataSetChanged();
        }
    }

}
