/*
 * Shows the events of one day as coloured blocks on a vertical timeline and lets the user step a
 * day back or forward. onCreate stores three sample events for the current user, remembers how
 * many child views the event column has, then draws the current day. Each arrow shifts cal by one
 * day, removes the event views added for the old day and draws the new one. Drawing loads events
 * that start on the shown day and places a TextView for each one, at twice its start minute and
 * twice its duration in pixels.
 */
package fr.seltetix.supervisionresponsable.planning;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlCalendarDayActivity extends MyActivity {

    private static final String TAG = "PlCalendarDayActivity";

    private TextView currentDate;
    /**
     * The day on screen. Only its date matters, since displayDailyEvents works from a copy
     * truncated to midnight.
     */
    private Calendar cal = Calendar.getInstance();
    private RelativeLayout mLayout;
    /**
     * Child count of the column before any event view exists. Events are inserted at eventIndex-1,
     * so the column needs at least one child from its layout.
     */
    private int eventIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_calendar_day);

        // Sample events stored for the current user
        _Event event1 = new _Event();
        event1.setUser(ToolkitManager.getInstance().getUser().getId());
        // Times are epoch milliseconds. The three events last 360, 180 and 120 minutes, and the
        // second starts before the first ends.
        event1.setStart(1498629600000l);
        event1.setEnd(1498651200000l);
        event1.setTitle("EVENT 1");
        event1.setType(600);

        _Event event2 = new _Event();
        event2.setUser(ToolkitManager.getInstance().getUser().getId());
        event2.setStart(1498644000000l);
        event2.setEnd(1498654800000l);
        event2.setTitle("EVENT 2");
        event2.setType(600);

        _Event event3 = new _Event();
        event3.setUser(ToolkitManager.getInstance().getUser().getId());
        event3.setStart(1498658400000l);
        event3.setEnd(1498665600000l);
        event3.setTitle("EVENT 3");
        event3.setType(600);

        // Runs on every onCreate, so the same three events are passed to addEvent again each time
        // the activity is created.
        SQLiteDatabaseHandler.getInstance(this).addEvent(event1);
        SQLiteDatabaseHandler.getInstance(this).addEvent(event2);
        SQLiteDatabaseHandler.getInstance(this).addEvent(event3);

        mLayout = (RelativeLayout) findViewById(R.id.left_event_column);

        eventIndex = mLayout.getChildCount();

        currentDate = (TextView) findViewById(R.id.display_current_date);
        currentDate.setText(displayDateInString(cal.getTime()));
        displayDailyEvents();

        ImageView previousCalendarDate = (ImageView) findViewById(R.id.previous_day);
        ImageView nextCalendarDate = (ImageView) findViewById(R.id.next_day);

        previousCalendarDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                previousCalendarDate();
            }
        });

        nextCalendarDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nextCalendarDate();
            }
        });
    }

    /**
     * The removal step deletes exactly the views createEventView added. With three children from
     * the layout, eventIndex is 3 and events go in at index 2; after two events there are 5
     * children, and removeViews(2, 2) takes them out, leaving the last original child.
     */
    private void previousCalendarDate() {
        // remove previous event before we are displaying a new one
        mLayout.removeViews(eventIndex-1, mLayout.getChildCount()-eventIndex);

        cal.add(Calendar.DATE, -1);
        currentDate.setText(displayDateInString(cal.getTime()));
        displayDailyEvents();
    }

    private void nextCalendarDate() {
        // remove previous event before we are displaying a new one
        mLayout.removeViews(eventIndex-1, mLayout.getChildCount()-eventIndex);

        cal.add(Calendar.DATE, 1);
        currentDate.setText(displayDateInString(cal.getTime()));
        displayDailyEvents();
    }

    private String displayDateInString(final Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM, yyyy", Locale.FRENCH);
        return dateFormat.format(date);
    }

    private void displayDailyEvents(){
        // Cloning leaves cal untouched. dayStart and dayEnd bound the shown day as a half-open
        // range from midnight to the next midnight.
        Calendar dayStart = (Calendar) cal.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        Calendar dayEnd = (Calendar) dayStart.clone();
        dayEnd.add(Calendar.DATE, 1);
        Date time = dayStart.getTime();
        // Loads the events that start on the shown day.
        List<_Event> events = new ArrayList<_Event>();
        // The query result is filtered again so that only events starting inside the range are
        // kept; an event that began the day before is not shown, even if it runs into this day.
        for (_Event dayEvent : SQLiteDatabaseHandler.getInstance(this).getAllFutureEvents(time)) {
            if (dayEvent.getStart() >= dayStart.getTimeInMillis() && dayEvent.getStart() < dayEnd.getTimeInMillis()) {
                events.add(dayEvent);
            }
        }

        // The left margin starts at 24 for the first event and is multiplied by 9 for each later
        // one, giving 24, 216, then 1944.
        int layoutMargin = 24;

        for(_Event event : events){
            Date startTime = new Date();
            startTime.setTime(event.getStart());
            Date endTime = new Date();
            endTime.setTime(event.getEnd());
            String title = event.getTitle();
            int timeFrame = getEventTimeFrame(startTime, endTime);
            Log.d(TAG, "Height " + timeFrame);

            // Compared with equals against the first list element, so any later event equal to it
            // keeps the current margin.
            if(!event.equals(events.get(0))){
                layoutMargin *= 9;
            }
            displayEventSection(startTime, timeFrame, title, layoutMargin);
        }
    }

    private int getEventTimeFrame(final Date startTime, final Date endTime){
        // Get total event minutes between startRangeY and endRangeY points
        long theMillis = endTime.getTime() - startTime.getTime();
        // Gives whole minutes, truncated: 90 minutes and 59 seconds gives 90. An end before the
        // start gives a negative value.
        return (int) (theMillis / 60000L);
    }

    private void displayEventSection(final Date startTime, final int timeFrame, final String title, final int layoutMargin){

        // Lets get hour and minutes of selected event start time
        String[] timeSplit = new SimpleDateFormat("HH:mm", Locale.FRENCH).format(startTime).split(":");
        // Parsed from text formatted in the device's default time zone, so hour runs 0 to 23 in
        // local time and startRangeY runs 0 to 1439.
        int hour = Integer.parseInt(timeSplit[0]);
        int minutes = Integer.parseInt(timeSplit[1]);

        Log.d(TAG, "Hour value " + hour);
        Log.d(TAG, "Minutes value " + minutes);

        // Minutes since midnight: 09:30 gives 9*60 + 30 = 570.
        int startRangeY = (hour*60) + minutes;
        Log.d(TAG, "Margin top " + startRangeY);

        createEventView(startRangeY, timeFrame, title, layoutMargin);
    }

    private void createEventView(final int startRangeY, final int timeFrame, final String title, final int layoutMargin){

        TextView eventTextView = new TextView(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Two pixels per unit, the same scale as the height set from timeFrame below. For example,
        // 570 gives 1140.
        layoutParams.topMargin=startRangeY * 2;

        layoutParams.leftMargin = layoutMargin;

        eventTextView.setLayoutParams(layoutParams);
        eventTextView.setPadding(24, 0, 24, 0);
        // Height is in pixels at the same two-per-minute scale, so a 120-minute event is 240
        // pixels tall.
        eventTextView.setHeight(timeFrame * 2);

        eventTextView.setGravity(Gravity.CENTER);
        eventTextView.setTextColor(Color.parseColor("#ffffff"));
        eventTextView.setText(title);
        eventTextView.setBackgroundColor(Color.parseColor("#3F51B5"));

        // Inserting before the column's last original child keeps every added view inside the
        // range the arrow handlers remove.
        mLayout.addView(eventTextView, eventIndex-1);
    }
}
