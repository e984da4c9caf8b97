/*
 * Picks the start and end days of the report period in two passes of the same screen. Without
 * HAS_DATE_START the calendar just records the tapped day as dateStart, and gotoNextStep
 * relaunches this activity with HAS_DATE_START set. In that second pass days before the start are
 * coloured, and a tapped day is accepted as dateEnd only if it is later than the start. Once an
 * accepted end exists, gotoNextStep forwards every filter value to MainCouranteFilterHourActivity;
 * the other filters are copied through unchanged under the shared extras keys.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;
import com.stacktips.view.utils.CalendarUtils;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainCouranteFilterDateActivity extends MyActivity {

    private ArrayList<Integer> selectedTypeEventIds;
    private boolean hasSelectedUser;
    private ArrayList<Integer> selectedUsersIds;
    private ArrayList<Integer> selectedTechsIds;
    private ArrayList<Integer> selectedEventFamilies;
    private long dateStart;
    private long dateEnd;
    private CustomCalendarView calendarView;
    /**
     * True in the second pass, where taps choose the end date; it arrives from the extras.
     */
    private boolean hasDateStart;
    /**
     * Becomes true on the first accepted end and is never reset afterwards, so
     * isSelectedDateIsPossible tells whether the latest tap was valid.
     */
    private boolean hasDateEnd;
    private String emailDest;
    private boolean hasSelectedTech;
    private boolean hasSelectedReport;
    /**
     * Cleared on every launch in getSelectedDatas and set by each end tap, so it reflects only the
     * most recent choice.
     */
    private boolean isSelectedDateIsPossible;
    private TextView tv_desc_maincour, tv_date_infos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_courante_filter_date);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titre = toolbar.findViewById(R.id.tvToolbarTitle);
        titre.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout llRetour = toolbar.findViewById(R.id.lytRetour);
        llRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewsById();
        getSelectedDatas();

        // The mode comes from hasDateStart, so it must be read from the extras before the labels
        // and calendar are set up.
        showView();
        if (hasDateStart) {
            // The formatted start day prefixes the prompt so the user sees which period the end
            // closes.
            tv_date_infos.setText("Du "+ SupervisionData.dtDate.format(dateStart)+" au :");
            calendarDayDecorator();
        }else {
            tv_date_infos.setVisibility(View.INVISIBLE);
            simpleCalendar();
        }
    }

    private void findViewsById(){
        tv_desc_maincour = findViewById(R.id.tv_desc_maincour);
        tv_date_infos = findViewById(R.id.tv_date_infos);
    }

    public void showView(){
        if (hasDateStart) {
            tv_desc_maincour.setText("Sélectionnez la date de fin");
        }else {
            tv_desc_maincour.setText("Sélectionnez la date de début");
        }

    }

    private void simpleCalendar() {
        calendarView = findViewById(R.id.calendar_view);

        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(calendar);

        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // Picking again simply overwrites the start; nothing is validated until
                // gotoNextStep checks that dateStart is non-zero.
                dateStart = date.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Toast.makeText(MainCouranteFilterDateActivity.this, sdf.format(date), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMonthChanged(Date date) {

            }
        });
    }

    private void calendarDayDecorator() {
        calendarView = findViewById(R.id.calendar_view);

        // Hands the start to the calendar view before the first refresh so the view knows it when
        // drawing.
        calendarView.setDateStart(dateStart);

        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(calendar);



        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                if (hasDateStart) {
                    // dateEnd is stored even when rejected, but only a strictly later day sets the
                    // flags. Picking the same Date as the start gives equal values and is refused.
                    dateEnd = date.getTime();
                    if (dateStart < dateEnd) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Toast.makeText(MainCouranteFilterDateActivity.this, sdf.format(date), Toast.LENGTH_SHORT).show();
                        hasDateEnd = true;
                        isSelectedDateIsPossible = true;
                    } else {
                        Toast.makeText(MainCouranteFilterDateActivity.this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
                        isSelectedDateIsPossible = false;
                    }
                } else {
                    // Reached only if this listener is installed outside the end pass; onCreate
                    // installs it only when hasDateStart is true.
                    dateStart = date.getTime();
                }
            }

            @Override
            public void onMonthChanged(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
            }
        });


        //add decorator to the calendarView
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        // Decorators are applied when the grid is drawn, so the calendar is refreshed again after
        // they are set.
        calendarView.refreshCalendar(calendar);
    }

    /**
     * Colours day cells with a fixed colour: in the end pass those CalendarUtils.isPastDay reports
     * as before dateStart, otherwise those before today.
     */
    private class DisabledColorDecorator implements DayDecorator {

        @Override
        public void decorate(DayView cell) {
            if (hasDateStart) {
                if (CalendarUtils.isPastDay(cell.getDate(), dateStart)) {
                    int color = Color.parseColor("#a9afb9");
                    cell.setBackgroundColor(color);
                }
            }else {

                if (CalendarUtils.isPastDay(cell.getDate())) {
                    int color = Color.parseColor("#a9afb9");
                    cell.setBackgroundColor(color);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads until the first failure, such as missing extras, and ignores it; the remaining fields
     * keep defaults, so a first visit starts with hasDateStart false and dateStart 0.
     */
    public void getSelectedDatas(){
        try {
            Intent intent = getIntent();
            selectedTechsIds = getIntent().getExtras().getIntegerArrayList("technician");
            selectedUsersIds = getIntent().getExtras().getIntegerArrayList("user");
            selectedTypeEventIds = getIntent().getExtras().getIntegerArrayList("type_event");
            selectedEventFamilies = getIntent().getExtras().getIntegerArrayList("event_family");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");
            hasDateStart = intent.getExtras().getBoolean("HAS_DATE_START");
            emailDest = intent.getExtras().getString("EMAIL_DEST");
            hasSelectedTech = intent.getExtras().getBoolean("HAS_SELECTED_TECH");
            hasSelectedUser = intent.getExtras().getBoolean("HAS_SELECTED_USER");
            hasSelectedReport = intent.getExtras().getBoolean("HAS_SELECTED_REPORT");
        } catch (Exception e) {
            //we do nothing.
        }
        isSelectedDateIsPossible = false;
    }

    /**
     * In the start pass once a day is picked, or with a start but no end, the screen relaunches in
     * end mode. With a valid end it goes to the hour screen; with a rejected end it stays put.
     */
    public void gotoNextStep(View view){
        if(hasDateStart){
            if(hasDateEnd){
                // After a valid end followed by a refused one, hasDateEnd is still true, so this
                // flag makes the refused latest pick block the move.
                if(isSelectedDateIsPossible){
                    goToMainCouranteFilterHour();
                }else {
                    Toast.makeText(this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
                }
            }else{
                refreshActivityToDateEnd();
            }

        }else if (dateStart != 0){
            refreshActivityToDateEnd();
        }else{
            Toast.makeText(this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a new copy of this screen in end mode, carrying dateStart. The current copy is not
     * finished, so Back returns to the start selection.
     */
    public void refreshActivityToDateEnd(){
        hasDateStart = true;
        Intent intent = new Intent(this, MainCouranteFilterDateActivity.class);
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("HAS_DATE_START", hasDateStart);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        startActivity(intent);

    }

    /**
     * Sends the chosen period with the other filters to the hour screen, keeping this screen in
     * the back stack.
     */
    public void goToMainCouranteFilterHour(){
        Intent intent = new Intent(this, MainCouranteFilterHourActivity.class);
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("HAS_DATE_START", hasDateStart);
        intent.putExtra("HAS_DATE_START", hasDateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        startActivity(intent);
    }
}
