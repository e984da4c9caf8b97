/*
 * Binds each event family to a row with an icon, a name and a checkbox, and turns taps into
 * updates of the owning activity's selection lists and of the database flag. The family list is
 * the same object the activity holds, so flags set here are seen by the activity's bulk methods. A
 * tap on the row and a tap on the checkbox both go through click, which receives the state the box
 * had before the tap.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventFamily;

import java.util.ArrayList;

public class MainCouranteFilterReportAdapter extends BaseAdapter {

    private MainCouranteFilterReportActivity _activity;
    private ArrayList<_EventFamily> eventFamilyList;

    MainCouranteFilterReportAdapter(MainCouranteFilterReportActivity activity, ArrayList<_EventFamily> eventFamilyList) {
        this._activity = activity;
        this.eventFamilyList = eventFamilyList;
    }

    @Override
    public int getCount() {
        return eventFamilyList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventFamilyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index at which the item is found, which is the position itself unless
        // an equal entry appears earlier.
        return eventFamilyList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call because convertView is not used, so listeners are
        // attached to fresh views each time.
        LayoutInflater mInflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.adapter_maincourante_filter_report, parent, false);

        TextView tv_report_name = (TextView) v.findViewById(R.id.tv_report_name);
        ImageView img_maincour_report = (ImageView) v.findViewById(R.id.img_maincour_report);
        final CheckBox cb_report = (CheckBox) v.findViewById(R.id.cb_report);
        LinearLayout lyt_maincour_report = (LinearLayout) v.findViewById(R.id.lyt_maincour_report);

        final _EventFamily evFamily = eventFamilyList.get(position);

        // The icon comes from the activity's type-to-icon mapping.
        _activity.getTypeEventsReports(evFamily.getType(), img_maincour_report);
        tv_report_name.setText(evFamily.getName());


        // Only the checked state is set here; an unselected family leaves the box as the layout
        // defines it.
        if(evFamily.isSelected()){
            cb_report.setChecked(true);
        }

        lyt_maincour_report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A row tap does not toggle the box, so its current state is already the state
                // before the tap.
                click(cb_report, evFamily, cb_report.isChecked());

            }

        });

        // The checkbox has already toggled itself when this listener runs
        cb_report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                click(cb_report, evFamily, !cb_report.isChecked());

            }

        });

        return v;
    }

    /**
     * isChecked is the state before the tap: false means the family is being selected and true
     * means it is being cleared. Selecting adds each of its type-event references and its id.
     * Clearing removes them, and each removal through deleteTypeEventRef also unflags every
     * family.
     */
    public void click(CheckBox cb_report, _EventFamily evFamily, boolean isChecked) {

        ArrayList<Integer> listTypeEventRef=SQLiteDatabaseHandler.getInstance(_activity).getTypesEventsExternRefByEventFamily(evFamily.getType());

        if (!isChecked) {

            if (listTypeEventRef != null && listTypeEventRef.size()>0) {
                for (int i = 0; i < listTypeEventRef.size(); i++) {
                    _activity.addTypeEventRef(listTypeEventRef.get(i));
                }
            }
            evFamily.setSelected(true);
            _activity.addEventFamilyId(evFamily.getId());
            cb_report.setChecked(true);

        } else {

            for (int i = 0; i < listTypeEventRef.size(); i++) {
                _activity.deleteTypeEventRef(listTypeEventRef.get(i));
            }

            evFamily.setSelected(false);
            _activity.deleteEventFamilyId(evFamily.getId());
            cb_report.setChecked(false);
        }

        // Stores this family's flag after the branch. When clearing, it is written after
        // deleteTypeEventRef has already stored false for all families.
        SQLiteDatabaseHandler.getInstance(_activity).updateEventfamily(evFamily);
    }
}
