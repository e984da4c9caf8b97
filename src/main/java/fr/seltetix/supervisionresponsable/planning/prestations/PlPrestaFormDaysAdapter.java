/*
 * Builds one row per day label, each with a name area and a checkbox, and keeps the activity's
 * selectedDays list in step with the check state. Rows are pre-checked by asking the activity.
 * Both the label area and the checkbox route taps to clickOnday, which adds or removes the row
 * position and sets the box.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.util.ArrayList;

public class PlPrestaFormDaysAdapter extends BaseAdapter {
    private PlPrestaFormDaysActivity _activity;
    private String[] daysList;

    PlPrestaFormDaysAdapter(PlPrestaFormDaysActivity activity, String[] daysList) {
        this._activity = activity;
        this.daysList = daysList;
    }

    @Override
    public int getCount() {
        return daysList.length;
    }

    @Override
    public Object getItem(int position) {
        return daysList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so each row gets fresh listeners and its first
        // check state comes only from checkDaysAlreadySelected.
        gridView = inflater.inflate(R.layout.adapter_pl_prestation_form_days, parent, false);
        final TextViewSpBold tv_day_name = (TextViewSpBold) gridView.findViewById(R.id.tv_day_name);
        LinearLayout lyt_day_name = (LinearLayout) gridView.findViewById(R.id.lyt_day);
        String dayNumber;
        dayNumber = daysList[position];

        final CheckBox cb_status = (CheckBox) gridView.findViewById(R.id.cb_day);
        // position == 0 : Monday
        tv_day_name.setText(dayNumber);

        // Check already selected cb;
        _activity.checkDaysAlreadySelected(position, cb_status);

        // Tapping the label does not toggle the checkbox, so its current state is the state before
        // the tap.
        lyt_day_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlPrestaFormDaysAdapter.this.clickOnday(cb_status, position, cb_status.isChecked());
            }
        });
        cb_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so the inverse of
                // isChecked is the pre-tap state; both entry points thus pass the same meaning.
                PlPrestaFormDaysAdapter.this.clickOnday(cb_status, position, !cb_status.isChecked());
            }
        });

        return gridView;
    }

    public void clickOnday(CheckBox cb_choose_day, int position, boolean alreadyChecked) {
        ArrayList<Integer> list = new ArrayList();
        int selectedDays = position;
        // alreadyChecked true means the row was checked before the tap, so the tap removes the
        // position and unchecks; otherwise it adds the position and checks the box.
        if (!alreadyChecked) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    _activity.addDaysNum(list.get(i));
                }
            }
            _activity.addDaysNum(selectedDays);
            cb_choose_day.setChecked(true);
        } else {
            for (int i = 0; i < list.size(); i++) {
                _activity.deleteDayNum(list.get(i));
            }
            _activity.deleteDayNum(selectedDays);
            cb_choose_day.setChecked(false);
        }
    }
}
