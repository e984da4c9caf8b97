/*
 * Builds one list row per detail prestation for the consult screen, turning its recurrence fields
 * (day of week, day of month, month, year), its schedule, its resources and its duration into text
 * views. Formatting and the background loading of affected technicians are handed to the owning
 * PlPrestaListConsultActivity, which receives the row's views and fills them in. The adapter
 * itself only decides which views apply. When day, month and year each hold a single value, the
 * three separate views are replaced by one formatted date. Tapping a row asks the activity to open
 * the recap for that prestation's id.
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
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.TextViewSpRegular;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PlPrestaListConsultAdapter extends BaseAdapter {

    /**
     * Owning activity. It serves as the Context for inflation and provides every show and format
     * helper called in getView.
     */
    private PlPrestaListConsultActivity _activity;
    /**
     * Stored by reference, not copied. getCount, getItem and getView all read it by position, so a
     * change to the list appears only once the list view refreshes.
     */
    private ArrayList<_DetailPrestation> prestationsList;

    PlPrestaListConsultAdapter(PlPrestaListConsultActivity activity, ArrayList<_DetailPrestation> prestations) {
        _activity = activity;
        prestationsList = prestations;
    }

    @Override
    public int getCount() {
        return prestationsList.size();
    }

    @Override
    public Object getItem(int position) {
        return prestationsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index of the first element equal to the item, so for distinct items it
        // equals the position.
        return prestationsList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so no view carries
        // state over from another prestation.
        final View rowView = inflater.inflate(R.layout.adapter_pl_presta_list_consult, parent, false);

        LinearLayout lyt_presta = (LinearLayout) rowView.findViewById(R.id.lyt_presta);
        TextViewSpBold tv_resources = (TextViewSpBold) rowView.findViewById(R.id.tv_resources);
        TextViewSpRegular tv_schedule = (TextViewSpRegular) rowView.findViewById(R.id.tv_schedule);
        TextViewSpRegular tv_days = (TextViewSpRegular) rowView.findViewById(R.id.tv_days);
        TextViewSpRegular tv_daysmonths = (TextViewSpRegular) rowView.findViewById(R.id.tv_daysmonths);
        TextViewSpRegular tv_months = (TextViewSpRegular) rowView.findViewById(R.id.tv_months);
        TextViewSpRegular tv_years = (TextViewSpRegular) rowView.findViewById(R.id.tv_years);
        TextViewSpRegular tv_single_date = (TextViewSpRegular) rowView.findViewById(R.id.tv_single_date);

        ImageView img_resources = (ImageView) rowView.findViewById(R.id.img_resources);
        ImageView img_select_presta = (ImageView) rowView.findViewById(R.id.img_select_presta);

        TextViewSpBold tv_resources_duration = (TextViewSpBold) rowView.findViewById(R.id.tv_resources_duration);

        // Final so the click listener below can capture this row's prestation.
        final _DetailPrestation detailPresta = prestationsList.get(position);

        // Each flag becomes true only when its field holds one value: non-null, non-empty, not the
        // "*" wildcard and without a comma.
        boolean isDayOfMonthFixed = false;
        boolean isMonthFixed = false;
        boolean isYearFixed = false;

        /*------------------------- SHOW LAYOUT FIXED / NOT FIXED DAYS TO DETAIL PREST ---------------------------*/
        if (detailPresta.getDayOfWeek() != null && detailPresta.getDayOfWeek().length() > 0 &&
                !detailPresta.getDayOfWeek().equals("*")) {
            _activity.showDaysOfWeek(detailPresta, tv_days);
        } else
            tv_days.setVisibility(View.GONE);
        if (detailPresta.getDayOfMonth() != null && detailPresta.getDayOfMonth().length() > 0 &&
                !detailPresta.getDayOfMonth().equals("*")) {
            // Every day list is shown; a single day is hidden below when the combined date is shown.
            if (!detailPresta.getDayOfMonth().contains(","))
                isDayOfMonthFixed = true;
            _activity.showSeveralDays(detailPresta.getDayOfMonth(), tv_daysmonths);
        }
        // Same test as for the day. An empty or "*" month leaves tv_months as the layout defines
        // it, and a comma list keeps isMonthFixed false.
        if (detailPresta.getMonth() != null && detailPresta.getMonth().length() > 0 &&
                !detailPresta.getMonth().equals("*")) {
            if (!detailPresta.getMonth().contains(","))
                isMonthFixed = true;
            _activity.showSeveralMonths(detailPresta.getMonth(), tv_months);
        }
        if (detailPresta.getYear() != null && detailPresta.getYear().length() > 0 &&
                !detailPresta.getYear().equals("*")) {
            if (!detailPresta.getYear().contains(","))
                isYearFixed = true;
            _activity.showSeveralYears(detailPresta.getYear(), tv_years);
        }

        /*------------------------- SHOW SINGLE DATE IF DATE IS FIXED TO DETAIL PREST ---------------------------*/
        if (isDayOfMonthFixed && isMonthFixed && isYearFixed) {
            // Reached only when all three fields are single values. The separate day, month and
            // year views are hidden so the date is not shown twice.
            tv_single_date.setVisibility(View.VISIBLE);
            tv_daysmonths.setVisibility(View.GONE);
            tv_months.setVisibility(View.GONE);
            tv_years.setVisibility(View.GONE);
            Calendar cal = Calendar.getInstance();
            // parseInt throws NumberFormatException if a single value is not a plain integer,
            // because only the comma and "*" are checked above.
            int year = Integer.parseInt(detailPresta.getYear());
            int month = Integer.parseInt(detailPresta.getMonth());
            int dayOfMonth = Integer.parseInt(detailPresta.getDayOfMonth());
            cal.set(Calendar.YEAR, year);
            // Calendar.MONTH counts from 0 and the stored month from 1 ("3" is March).
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // "MMM" gives the month abbreviation of the device's default locale, and the result is
            // prefixed with "le ".
            SimpleDateFormat dtSingleDate = new SimpleDateFormat("dd MMM yyyy");
            tv_single_date.setText("le " + dtSingleDate.format(cal.getTime()));
        }

        /*-------------------------- SET HOURS TO DETAIL PRESTA -----------------------------*/
        _activity.showHoraires(detailPresta, tv_schedule);
        /*------------------------- SET RESOURCES TO DETAIL PRESTA -------------------------*/
        _activity.showRessources(detailPresta, tv_resources);

        /*------------------------- SET IMAGE OF AFFECTED TECHS TO DETAIL PRESTA --------------------------*/
        _activity.threadGetAffectedTechs(detailPresta, img_resources, img_select_presta, lyt_presta);

        // The id passed here is the one the recap screen uses to load the prestation.
        lyt_presta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.goToPrestaRecap(detailPresta.getId());
            }
        });

        // Called last, after the click listener is set, so the row is fully wired even while the
        // activity fills the duration view.
        _activity.getResourcesDuration(detailPresta, tv_resources_duration);

        return rowView;
    }
}
