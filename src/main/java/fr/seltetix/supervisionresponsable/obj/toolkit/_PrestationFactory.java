/*
 * Turns a _DetailPrestation's schedule text fields (day of week, day of month, week of year,
 * month) into lists of allowed numbers, then walks a tour's date range one day at a time and adds
 * a duration for each day found in all four lists. Each total method calls init() first, which
 * rebuilds the four lists from the current detail, so isDayOk depends on that call having run;
 * before it, the lists are empty and every day fails. A tour whose end is Long.MAX_VALUE is
 * counted only up to one month after the current time. The getConvert methods render a millisecond
 * total as whole hours.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.Calendar;

public class _PrestationFactory {
    /*-------------------------------------------------------------------------------------MEMBER !!!!!*/
    private final String tagMonitor = "_PrestationFactory";
    /**
     * Allowed values, compared by isDayOk against Calendar.DAY_OF_WEEK, so 1 is Sunday and 7 is
     * Saturday.
     */
    private ArrayList<Integer> daysOfWeek;
    private ArrayList<Integer> daysOfMonth;
    /**
     * Compared against Calendar.WEEK_OF_YEAR, whose numbering follows the default locale's first
     * day of week and minimal days in the first week.
     */
    private ArrayList<Integer> weekOfYear;
    /**
     * Held 1-based (1 is January), unlike Calendar.MONTH.
     */
    private ArrayList<Integer> months;
    private ArrayList<Integer> years;
    private String hour;
    private String minute;
    private long detailPrestationDuration;
    private _DetailPrestation detailPrestation;
    private _Tour tour;
    /*-------------------------------------------------------------------------------------CONST !!!!!*/

    public _PrestationFactory(_Tour tour, _DetailPrestation detailPrestation) {

        this.daysOfWeek = new ArrayList<>();
        this.daysOfMonth = new ArrayList<>();
        this.weekOfYear = new ArrayList<>();
        this.months = new ArrayList<>();
        this.years = new ArrayList<>();
        this.detailPrestationDuration = 0L;
        this.detailPrestation = detailPrestation;
        this.tour = tour;
    }

    /*-------------------------------------------------------------------------------------FAC !!!!!*/


    public _Tour getTour() {
        return tour;
    }

    public void setTour(_Tour tour) {
        this.tour = tour;
    }

    public long getDetailPrestationDuration() {
        return this.detailPrestationDuration;
    }

    public ArrayList<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    /**
     * Lists given to these setters only hold until the next total computation, because init()
     * replaces all four with lists parsed from the detail.
     */
    public void setDaysOfWeek(ArrayList<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public ArrayList<Integer> getDaysOfMonth() {
        return daysOfMonth;
    }

    public void setDaysOfMonth(ArrayList<Integer> daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }

    public ArrayList<Integer> getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(ArrayList<Integer> weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public ArrayList<Integer> getMonths() {
        return months;
    }

    public void setMonths(ArrayList<Integer> months) {
        this.months = months;
    }

    public ArrayList<Integer> getYears() {
        return years;
    }

    public void setYears(ArrayList<Integer> years) {
        this.years = years;
    }

    /**
     * Rereads the detail's fields on every call, so a change to the detail, such as setDayOfWeek
     * in getConvertTotalDurationOfModifPresta, takes effect on the next total; the month list is
     * built by months().
     */
    private void init() {
        this.initDaysOfWeek();
        this.initDaysOfMonth();
        this.initWeekOfYear();
        this.months();
    }

    private void initDaysOfWeek() {
        String str = "";
        String[] spl = null;
        int num1 = 0, num2 = 0;

        // A fresh list on each call, so values never pile up across repeated totals.
        this.daysOfWeek = new ArrayList<Integer>();
        str = this.detailPrestation.getDayOfWeek();
        // Null and empty both mean every day; trimming happens after this check, so a string of
        // only spaces becomes empty rather than "*" and yields an empty list.
        if (str == null) {
            str = "*";
        } else if (str.equals("")) {
            str = "*";
        }
        str = str.trim();

        // Tous les jours de la semaine
        if (str.equals("*")) {
            // For "*" the split below yields just "*", which matches neither pattern, so no value
            // is added twice.
            for (int i = 1; i <= 7; i++)
                this.daysOfWeek.add(i);
        }

        // List de plusieurs jours de la semaine et intervalle de jours
        spl = str.split(",");
        for (String temp : spl) {
            if (temp.matches("[1-7]")) {
                // Un seul jour
                this.daysOfWeek.add(Integer.parseInt(temp));

            } else if (temp.matches("[1-7]-[1-7]")) {
                // Intervalle de jours
                String[] split = temp.split("-");
                num1 = Integer.parseInt(split[0]);
                num2 = Integer.parseInt(split[1]);
                // A reversed range such as "6-2" adds nothing because the loop starts above its
                // bound; overlapping tokens such as "1,1-3" add 1 twice, which contains() in
                // isDayOk tolerates.
                for (int i = num1; i <= num2; i++) {
                    this.daysOfWeek.add(i);
                }
            }
        }
    }

    private void initDaysOfMonth() {
        String str = "";
        String[] spl = null;
        int num1 = 0, num2 = 0;

        this.daysOfMonth = new ArrayList<Integer>();
        str = this.detailPrestation.getDayOfMonth();
        if (str == null) {
            str = "*";
        } else if (str.equals("")) {
            str = "*";
        }
        str = str.trim();

        // Tous les jours du mois
        if (str.equals("*")) {
            for (int i = 1; i <= 31; i++)
                this.daysOfMonth.add(i);
        }

        spl = str.split(",");
        for (String temp : spl) {
            // String.matches tests the whole token, so this accepts 1 to 31 with no leading zero;
            // "05" is ignored.
            if (temp.matches("[1-9]|[12][0-9]|3[01]")) {
                // Un seul jour
                this.daysOfMonth.add(Integer.parseInt(temp));
            } else if (temp.matches("([1-9]|[12][0-9]|3[01])-([1-9]|[12][0-9]|3[01])")) {
                // Intervalle de jour
                String[] split = temp.split("-");
                num1 = Integer.parseInt(split[0]);
                num2 = Integer.parseInt(split[1]);
                // For example "28-31" adds 28, 29, 30 and 31; day 31 simply never occurs in a
                // 30-day month.
                for (int i = num1; i <= num2; i++)
                    this.daysOfMonth.add(i);
            }
        }
    }

    private void initWeekOfYear() {
        String str = "";
        String[] spl = null;
        int num1 = 0, num2 = 0;

        this.weekOfYear = new ArrayList<Integer>();
        str = this.detailPrestation.getWeekOfYear();
        if (str == null) {
            str = "*";
        } else if (str.equals("")) {
            str = "*";
        }
        str = str.trim();

        // Toutes les semaines de l'année
        if (str.equals("*")) {
            for (int i = 1; i <= 53; i++)
                this.weekOfYear.add(i);
        }

        spl = str.split(",");
        for (String temp : spl) {
            // Accepts 1 to 53 with no leading zero.
            if (temp.matches("[1-9]|[1-4][0-9]|5[0-3]")) {
                // Une seul semaine
                this.weekOfYear.add(Integer.parseInt(temp));
            } else if (temp.matches("([1-9]|[1-4][0-9]|5[0-3])-([1-9]|[1-4][0-9]|5[0-3])")) {
                // Intervale de semaine
                String[] split = temp.split("-");
                num1 = Integer.parseInt(split[0]);
                num2 = Integer.parseInt(split[1]);
                for (int i = num1; i <= num2; i++) {
                    this.weekOfYear.add(i);
                }
            }
        }
    }

    private void months() {
        String str = "";
        String[] spl = null;
        int num1 = 0, num2 = 0;

        this.months = new ArrayList<Integer>();
        str = this.detailPrestation.getMonth();
        if (str == null) {
            str = "*";
        } else if (str.equals("")) {
            str = "*";
        }
        str = str.trim();

        // Tous les mois
        if (str.equals("*")) {
            for (int i = 1; i <= 12; i++)
                this.months.add(i);
        }

        // List de plusieurs mois et intervalles
        spl = str.split(",");
        for (String temp : spl) {
            // Accepts 1 to 12; the range pattern repeats the same choices on each side of the
            // dash, so "10-12" adds 10, 11 and 12.
            if (temp.matches("[1-9]|1[0-2]")) {
                // Un seul mois
                this.months.add(Integer.parseInt(temp));
            } else if (temp.matches("([1-9]|1[0-2])-([1-9]|1[0-2])")) {
                // Intervale de mois
                String[] split = temp.split("-");
                num1 = Integer.parseInt(split[0]);
                num2 = Integer.parseInt(split[1]);
                for (int i = num1; i <= num2; i++) {
                    this.months.add(i);
                }
            }
        }
    }

    public void setDetailPrestationDuration(long detailPrestationDuration) {
        this.detailPrestationDuration = detailPrestationDuration;
    }

    public _DetailPrestation getDetailPrestation() {
        return detailPrestation;
    }

    public void setDetailPrestation(_DetailPrestation detailPrestation) {
        this.detailPrestation = detailPrestation;
    }

    /**
     * Returns true only when the date, read in the default time zone, is in all four lists,
     * stopping at the first list that rejects it; for example a Tuesday passes the first test
     * against [2, 3, 4, 5, 6] because Calendar reports Tuesday as 3.
     */
    public boolean isDayOk(long lg) {
        Calendar calendar = Calendar.getInstance();
        boolean res = true;
        calendar.setTimeInMillis(lg);

        // Day of Week
        if (this.daysOfWeek.contains(calendar.get(Calendar.DAY_OF_WEEK)) == false) {
            res = false;
        } else {
            res = true;
        }

        // Day of month
        if (res == true) {
            if (this.daysOfMonth.contains(calendar.get(Calendar.DAY_OF_MONTH)) == false) {
                res = false;
            } else {
                res = true;
            }
        } else {
            return res;
        }

        // Week of year
        if (res == true) {
            if (this.weekOfYear.contains(calendar.get(Calendar.WEEK_OF_YEAR)) == false) {
                res = false;
            } else {
                res = true;
            }
        } else {
            return res;
        }

        // Months (Calendar.MONTH is 0-based, the list is 1-based)
        if (res == true) {
            if (this.months.contains(calendar.get(Calendar.MONTH) + 1) == false) {
                res = false;
            } else {
                res = true;
            }
        } else {
            return res;
        }
        return res;
    }


    /**
     * Replaces the factory's current detail with dtPresta, rebuilds the lists, then adds
     * dtPresta.getTotalDuration() once per matching day from the tour's start to its end, end
     * included.
     */
    public long getTotalDurationOfDetailPresta(_DetailPrestation dtPresta) {
        this.detailPrestation = dtPresta;
        this.init();
        long dateStart = this.tour.getDtStart();
        long dateEnd = this.tour.getDtEnd();

        // Long.MAX_VALUE marks a tour with no end; counting then stops one month from now, so the
        // total depends on when it is called.
        if (dateEnd == Long.MAX_VALUE) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);
            dateEnd = calendar.getTimeInMillis();
        }
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(dateStart);
        long totalDuration = 0L;

        // Example: start Monday 08:00 and end Wednesday 08:00 visit Monday, Tuesday and Wednesday;
        // an end of Wednesday 07:59 stops after Tuesday. A start after the end gives 0.
        while (calendarStart.getTimeInMillis() <= dateEnd) {
            if (this.isDayOk(calendarStart.getTimeInMillis())) {
                totalDuration += this.detailPrestation.getTotalDuration();
            }
            // Calendar.add by day keeps the local time of day across daylight-saving changes,
            // unlike adding a fixed 86,400,000 ms.
            calendarStart.add(Calendar.DAY_OF_MONTH, 1);
        }
        return totalDuration;
    }

    public String getConvertTotalDurationOfDetailPresta(_DetailPrestation dtPresta) {
        long millisecond = getTotalDurationOfDetailPresta(dtPresta);
        int seconds = (int) (millisecond / 1000) % 60;
        // Integer division truncates: 5,400,000 ms (1.5 h) gives "1 h ".
        int hours = (int) (millisecond / 3600000);
        String temp = hours + " h ";

        return temp;
    }

    public String getConvertTotalDurationOfTour(ArrayList<_DetailPrestation> detailPrestations) {
        long millisecond = getTotalDurationOfTour(detailPrestations);
        int seconds = (int) (millisecond / 1000) % 60;
        int hours = (int) (millisecond / 3600000);
        String temp = hours + " h ";

        return temp;
    }

    /**
     * Each inner call resets the factory's detail and lists, so afterwards they reflect the last
     * element; an empty list gives 0.
     */
    public long getTotalDurationOfTour(ArrayList<_DetailPrestation> detailPrestations) {
        long totalDuration = 0L;

        for (_DetailPrestation detailPrestation : detailPrestations) {
            totalDuration += getTotalDurationOfDetailPresta(detailPrestation);
        }
        return totalDuration;
    }

    // Duration in millisecond
    public String getConvertTotalDurationOfModifPresta(int count, long duration, String dayOfWeek) {
        // Writes into the shared detail object itself, so the new day-of-week string stays on that
        // detail after this call and is what init() parses next.
        this.detailPrestation.setDayOfWeek(dayOfWeek);
        long millisecond = getTotalDurationOfModifPresta(count, duration);
        int seconds = (int) (millisecond / 1000) % 60;
        int hours = (int) (millisecond / 3600000);

        return hours + " h ";
    }

    /**
     * Same day walk as getTotalDurationOfDetailPresta but with a fixed amount per day, and it
     * keeps the current detail instead of taking a new one.
     */
    public long getTotalDurationOfModifPresta(int count, long duration) {
        // count is widened to long before multiplying; count 2 and duration 1,800,000 ms give
        // 3,600,000 ms per matching day.
        long dailyDuration = count * duration;
        this.init();
        long dateStart = this.tour.getDtStart();
        long dateEnd = this.tour.getDtEnd();

        if (dateEnd == Long.MAX_VALUE) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);
            dateEnd = calendar.getTimeInMillis();
        }
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(dateStart);
        long totalDuration = 0L;

        while (calendarStart.getTimeInMillis() <= dateEnd) {
            if (this.isDayOk(calendarStart.getTimeInMillis())) {
                totalDuration += dailyDuration;
            }
            calendarStart.add(Calendar.DAY_OF_MONTH, 1);
        }
        return totalDuration;
    }
}
