/*
 * Feeds a list of event types to a ListView, showing each type's name in a row. A tap on a row
 * writes that type's extern ref into PlPrestaFormAccueilActivity.presta_typeEvent and then hands
 * control back to the owning PlPrestaFormTypePostActivity through goToPlPrestationForm.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;

import java.util.ArrayList;

public class PlPrestaFormTypePostAdapter extends BaseAdapter{

    private PlPrestaFormTypePostActivity _activity;

    /**
     * The list instance comes from the activity and is not copied, so getCount and getItem read
     * that list directly.
     */
    private ArrayList<_TypeEvent> typePostsList;

    PlPrestaFormTypePostAdapter(PlPrestaFormTypePostActivity activity, ArrayList<_TypeEvent> typePostsList){
        this._activity = activity;
        this.typePostsList = typePostsList;
    }

    @Override
    public int getCount() {
        return typePostsList.size();
    }

    @Override
    public Object getItem(int position) {
        return typePostsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first element equal to this item. With no duplicates this
        // equals position; for a duplicate at position 4 whose equal twin sits at 1, it returns 1.
        return typePostsList.indexOf( getItem(position) );
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.adapter_pl_presta_form_type_post, parent, false);

        TextView tv_post_name = (TextView)view.findViewById(R.id.tv_post_name);

        final LinearLayout lyt_event_post = (LinearLayout) view.findViewById(R.id.lyt_event_post);

        final _TypeEvent typeEventPost = typePostsList.get(position);

        tv_post_name.setText(typeEventPost.getName());

        lyt_event_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is set before the call so the chosen type is in place when
                // goToPlPrestationForm builds the next intent.
                PlPrestaFormAccueilActivity.presta_typeEvent = typeEventPost.getExternRef();
                _activity.goToPlPrestationForm();
            }
        });

        return view;
    }

}
