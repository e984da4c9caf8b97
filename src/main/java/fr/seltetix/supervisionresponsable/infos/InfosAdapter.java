/*
 * Feeds a list of InfosEntry key/value pairs to a ListView, one row per entry, with the key and
 * value written into two TextViews. The adapter keeps a reference to the caller's Vector instead
 * of a copy, so positions index it directly.
 */
package fr.seltetix.supervisionresponsable.infos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;

import java.util.Vector;

public class InfosAdapter extends BaseAdapter {

    // DATA
    private Context context;
    private Vector<InfosEntry> mData;

    public InfosAdapter(Context context, Vector<InfosEntry> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, since entries carry no id of their own.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and convertView is not used, so no row state carries over
        // between positions. Passing parent with attach false only supplies layout params.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.list_item_infos, parent, false);

        TextView tvKey = (TextView) row.findViewById(R.id.tvKeyInfos);
        TextView tvValue = (TextView) row.findViewById(R.id.tvValueInfos);

        // The guard leaves an empty row if the list is null or empty; when it is non-empty,
        // position is expected to be below getCount.
        if(this.mData!=null && this.mData.size() > 0) {

            InfosEntry data = this.mData.get(position);

            tvKey.setText(data.getKey());
            tvValue.setText(data.getValue());
        }

        return row;
    }
}
