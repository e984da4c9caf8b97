/*
 * Exercises the planning screens under Robolectric after BehindCheck. The menu counters come from
 * the server check. New tours and posts are saved both in the local SQLiteDatabaseHandler and
 * through ToolkitManager, then found again in StandIn.store() by code or id. Agents are assigned
 * and unassigned on a post's recap, and the calendar screens are opened. Server work runs on app
 * threads, so each test polls with waitFor or awaitNext until a counter, an externRef or a next
 * screen appears. Tours are built by tour(), either starting a day ago so they count as current,
 * or starting 100 days ahead so they stay out of current counters.
 */
package fr.seltetix.supervisionresponsable.planning;

import static fr.seltetix.supervisionresponsable.Screens.awaitNext;
import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.row;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static fr.seltetix.supervisionresponsable.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TimePicker;

import com.stacktips.view.DayView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.planning.prestations.*;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import standin.Store.Row;

/**
 * Le planning derriere la verification des licences : menu et compteurs du controle, creation d'une tournee, ajout
 * d'un poste, affectation et desaffectation d'agents, ecrans calendrier.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanningTest {

    /**
     * Shared toolkit singleton: it supplies the logged-in user for new tours and holds the
     * assignments the tests check.
     */
    private final ToolkitManager tk = ToolkitManager.getInstance();

    @Test
    public void theMenuShowsTheCountersOfTheServerCheck() throws Exception {
        StandIn.stop();
        AccueilActivity accueil = BehindCheck.open();
        accueil.goToPlanning(null);
        PlanningMenuActivity menu = next(accueil, PlanningMenuActivity.class);
        // seed : poste 401 (2 requis, 101 en service, 102 absent) et 402 (1 requis, aucun agent) sur TOUR-NORD
        waitFor(() -> text(menu, R.id.tv_nb_prestas).equals("1"));
        assertEquals("Prestation\nen cours", text(menu, R.id.tv_prestas));
        assertEquals("3", text(menu, R.id.tv_nb_agents_expected));
        assertEquals("Agents\nrequis", text(menu, R.id.tv_agents_expected));
        assertEquals("1", text(menu, R.id.tv_notif_anomaly_affect));
        assertEquals("1", text(menu, R.id.tv_notif_nb_anomaly_service));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_notif_nb_anomaly_service).getVisibility());
    }

    @Test
    public void aTourSavedFromTheAppCountsInTheMenuCounters() throws Exception {
        StandIn.stop();
        AccueilActivity accueil = BehindCheck.open();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(accueil);
        // une tournee commencee hier et son poste de deux agents, tous les jours de 0 h a 24 h
        _DetailPrestation post = new _DetailPrestation();
        // The tour starts 24 hours ago and lasts 30 days, and the post runs from 0:00 for 86400000
        // ms (24 h), so both are current whenever the test runs.
        post.setCodeTour(tour(db, "SALON-EN-COURS", System.currentTimeMillis() - 86400000L).getCode());
        post.setNbResource(2);
        post.setTypeEvent(3);
        post.setHour("0");
        post.setMinute("0");
        post.setDuration(86400000L);
        db.addDetailPrestation(post);
        // The toolkit must return a positive id, otherwise the post never reaches the server
        // counters.
        assertTrue(tk.addDetailPrestationToTk(post) > 0);

        accueil.goToPlanning(null);
        PlanningMenuActivity menu = next(accueil, PlanningMenuActivity.class);
        waitFor(() -> text(menu, R.id.tv_nb_prestas).equals("2"));
        // The seed's 3 required agents plus this post's 2 make 5, and the prestation count goes
        // from 1 to 2.
        assertEquals("5", text(menu, R.id.tv_nb_agents_expected));
    }

    @Test
    public void aNewTourIsStoredOnTheServerAndAnEndBeforeTheStartIsRefused() throws Exception {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(BehindCheck.open());
        PlTourListConsultActivity list = Robolectric.buildActivity(PlTourListConsultActivity.class).setup().get();
        list.goToTourFormAccueilForNewTour(null);
        PlTourFormAccueilActivity form = next(list, PlTourFormAccueilActivity.class);
        form.goToTourTitle(null);
        form = write(next(form, PlTourFormDescriptionActivity.class), "Salon nautique");
        form.goToTourDescription(null);
        form = write(next(form, PlTourFormDescriptionActivity.class), "Stands et reserve");
        form.goToTourPeriode(null);
        PlTourFormDateActivity date = next(form, PlTourFormDateActivity.class);
        // The tour code travels as the "tour" extra; it is read here so the stored row can be
        // found later.
        String code = date.getIntent().getStringExtra("tour");
        // Start is day 10 three months ahead; on the next screen day 5 of that same month comes
        // before the start, is refused with a toast, and the screen restarts; day 20 is then
        // accepted and leads back to the form.
        pickDay(date, 3, 10);
        date = next(date, PlTourFormDateActivity.class);
        pickDay(date, 0, 5);
        assertEquals("Sélection impossible!", ShadowToast.getTextOfLatestToast());
        date = next(date, PlTourFormDateActivity.class);
        pickDay(date, 0, 20);
        form = next(date, PlTourFormAccueilActivity.class);
        form.findViewById(R.id.img_valid_tour).performClick();
        next(form, PlTourListConsultActivity.class);

        // The local tour gets a positive externRef only once the server has stored it, so this
        // waits for the upload to finish.
        waitFor(() -> db.getTourByCodeTour(code).getExternRef() > 0);
        Row stored = StandIn.store().find("tour", "code", code);
        assertEquals(Arrays.asList("Salon nautique", "Stands et reserve"), Arrays.asList(stored.s("name"), stored.s("description")));
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        start.setTimeInMillis(stored.l("start"));
        end.setTimeInMillis(stored.l("end"));
        // Days are read through Calendar in the default time zone, the same one used when picking
        // them.
        assertEquals(10, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(20, end.get(Calendar.DAY_OF_MONTH));
        // The end kept locally matches the end sent to the server.
        assertEquals(db.getTourByCodeTour(code).getDtEnd(), stored.l("end"));
    }

    @Test
    public void aPostAddedToATourIsStoredAndShownInItsListAndRecap() throws Exception {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(BehindCheck.open());
        _Tour tour = futureTour(db, "SALON-POSTES");
        PlPrestaListConsultActivity list = Robolectric.buildActivity(PlPrestaListConsultActivity.class,
                new Intent().putExtra("tour", tour.getCode())).setup().get();
        list.goToPrestationFormForNewDetailPresta(null);
        PlPrestaFormAccueilActivity form = next(list, PlPrestaFormAccueilActivity.class);
        form.goToPrestationFilterTypeEvent(null);
        PlPrestaFormTypePostActivity type = next(form, PlPrestaFormTypePostActivity.class);
        AdapterView<?> types = type.findViewById(R.id.lv_list_post);
        for (int i = 0; i < types.getCount(); i++) {
            // The post type is picked by its external reference 3, not by its position in the
            // list.
            if (((_TypeEvent) types.getItemAtPosition(i)).getExternRef() == 3) row(types, i).findViewById(R.id.lyt_event_post).performClick();
        }
        form = next(type, PlPrestaFormAccueilActivity.class);
        form.goToPrestationFilterNbResources(null);
        PlPrestaFormNbResourcesActivity nb = next(form, PlPrestaFormNbResourcesActivity.class);
        // One tap on the increase arrow; the stored nbRes of 2 below checks the result.
        nb.findViewById(R.id.img_next_num).performClick();
        nb.updatePrestationAndGoToForm(null);
        form = next(nb, PlPrestaFormAccueilActivity.class);
        form.goToPrestationFilterDays(null);
        PlPrestaFormDaysActivity days = next(form, PlPrestaFormDaysActivity.class);
        AdapterView<?> week = days.findViewById(R.id.lv_list_days);
        // Tapping the first two week rows gives dow "2,3" on the server and "LUN | MAR" on screen.
        row(week, 0).findViewById(R.id.lyt_day).performClick();
        row(week, 1).findViewById(R.id.lyt_day).performClick();
        days.validListDaysOfPrestation(null);
        form = next(days, PlPrestaFormAccueilActivity.class);
        form.goToPrestationFilterHour(null);
        // Start 8:00, then end 12:00 on a second hour screen: 4 h = 14400000 ms, stored with hour
        // 8 and minute 0.
        PlPrestaFormHourActivity hour = hour(next(form, PlPrestaFormHourActivity.class), 8);
        form = next(hour(next(hour, PlPrestaFormHourActivity.class), 12), PlPrestaFormAccueilActivity.class);
        form.findViewById(R.id.img_valid_presta).performClick();

        // Static field left holding the id of the post the form just saved.
        int id = PlPrestaFormAccueilActivity.presta_detailPrestationId;
        waitFor(() -> db.getDetailPrestationById(id).getExternRef() > 0);
        Row stored = StandIn.store().find("post", "id", db.getDetailPrestationById(id).getExternRef());
        // All server columns are compared as strings.
        assertEquals(Arrays.asList(tour.getCode(), "2", "3", "2,3", "8", "0", "14400000"), Arrays.asList(stored.s("tour"),
                stored.s("nbRes"), stored.s("typeEvent"), stored.s("dow"), stored.s("hour"), stored.s("minute"), stored.s("duration")));

        list = next(form, PlPrestaListConsultActivity.class);
        View post = row(list.findViewById(R.id.lv_list_prestations), 0);
        // The list writes "À" with an accent, while the recap below writes "A" without one.
        assertEquals("2x Agent de securite", text(post, R.id.tv_resources));
        assertEquals("LUN | MAR", text(post, R.id.tv_days));
        assertEquals("DE 08:00 À 12:00", text(post, R.id.tv_schedule));
        post.findViewById(R.id.lyt_presta).performClick();
        PlPrestaRecapActivity recap = next(list, PlPrestaRecapActivity.class);
        assertEquals("2x Agent de securite", text(recap, R.id.tv_presta_recap_resources));
        assertEquals("LUN | MAR", text(recap, R.id.tv_presta_recap_days));
        assertEquals("DE 08:00 A 12:00", text(recap, R.id.tv_presta_recap_schedule));
    }

    @Test
    public void twoAgentsAreAssignedAThirdIsRefusedAndOneIsUnassigned() throws Exception {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(BehindCheck.open());
        _DetailPrestation post = new _DetailPrestation();
        post.setCodeTour(futureTour(db, "SALON-AGENTS").getCode());
        post.setNbResource(2);
        post.setTypeEvent(3);
        post.setDayOfWeek("2,3");
        post.setHour("8");
        post.setMinute("0");
        // 4 hours in ms, the same shape as the post built through the form.
        post.setDuration(4 * 3600000L);
        db.addDetailPrestation(post);
        assertTrue(tk.addDetailPrestationToTk(post) > 0);

        PlPrestaRecapActivity recap = shown(Robolectric.buildActivity(PlPrestaRecapActivity.class,
                new Intent().putExtra("detail_prestation", post.getId()).putExtra("tour", post.getCodeTour())).setup().get());
        row(recap.findViewById(R.id.gdv_events_of_prestation), 0).findViewById(R.id.lyt_affected_agent).performClick();
        PlAffectationActivity affect = next(recap, PlAffectationActivity.class);
        AdapterView<?> agents = affect.findViewById(R.id.lv_list_agent);
        waitFor(() -> agents.getAdapter() != null);
        // Agents 101, 102 and 103 are tapped in that order; the post needs only 2, so 103 is
        // refused and only the first two stay selected.
        for (int ref : new int[] {101, 102, 103}) {
            for (int i = 0; i < agents.getCount(); i++) {
                if (((_Technician) agents.getItemAtPosition(i)).getExternRef() == ref) row(agents, i).findViewById(R.id.lyt_pl_affectation).performClick();
            }
        }
        assertEquals(Arrays.asList(101, 102), affect.selectedTechsBeforeAffectation);
        assertEquals("2", text(affect, R.id.tv_nb_resources_affected));
        affect.findViewById(R.id.btn_valid_affectation).performClick();
        // Validation finishes on another thread, so the recap is awaited and its cells loaded
        // before use.
        recap = shown(awaitNext(affect, PlPrestaRecapActivity.class));
        assertEquals(Arrays.asList(101, 102), tk.getAffectedDetTechs(post.getExternRef()));
        AdapterView<?> cells = recap.findViewById(R.id.gdv_events_of_prestation);
        assertEquals(2, cells.getCount());
        // Opens unassignment for the first cell; after validation only 102 is left, so that cell
        // held 101.
        row(cells, 0).findViewById(R.id.lyt_affected_agent).performClick();
        PlDesaffectationActivity unassign = next(recap, PlDesaffectationActivity.class);
        unassign.validDesaffectation(null);
        // Unassignment is asynchronous; the next screen being started marks the end of the call.
        waitFor(() -> shadowOf(unassign).peekNextStartedActivity() != null);
        assertEquals(Arrays.asList(102), tk.getAffectedDetTechs(post.getExternRef()));
    }

    @Test
    public void theCalendarScreensOpenFromTheMenuAndTheTourPeriod() throws Exception {
        BehindCheck.open();
        PlanningMenuActivity menu = Robolectric.buildActivity(PlanningMenuActivity.class).setup().get();
        // The day calendar needs the prestation check loaded, so the menu is opened only after
        // that data is available.
        waitFor(() -> SQLiteDatabaseHandler.getInstance(menu).getCheckPresta() != null);
        menu.goToPlCalendarDay(null);
        PlCalendarDayActivity day = next(menu, PlCalendarDayActivity.class);
        String today = text(day, R.id.display_current_date);
        day.findViewById(R.id.previous_day).performClick();
        day.findViewById(R.id.previous_day).performClick();
        day.findViewById(R.id.next_day).performClick();
        day.findViewById(R.id.next_day).performClick();
        // Two steps back and two forward must return to the same date text.
        assertEquals(today, text(day, R.id.display_current_date));
        assertEquals(1, ((ViewGroup) day.findViewById(R.id.left_event_column)).getChildCount());

        PlPrestaListConsultActivity list = Robolectric.buildActivity(PlPrestaListConsultActivity.class,
                new Intent().putExtra("tour", "TOUR-NORD")).setup().get();
        // Tapping the tour period opens the month calendar for that tour.
        list.findViewById(R.id.tv_tour_periode).performClick();
        PlanningCalendarActivity calendar = next(list, PlanningCalendarActivity.class);
        // TOUR-NORD court de now-7d a now+60d : le jour courant est dans la periode surlignee
        DayView todayCell = dayView(calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Today's cell carries the dark green background used for days inside the tour period.
        assertEquals(ContextCompat.getColor(calendar, R.color.superAgGreenDark), ((ColorDrawable) todayCell.getBackground()).getColor());
    }

    // ------------------------------------------------------------------------------------------------------------

    private _Tour futureTour(SQLiteDatabaseHandler db, String code) {
        // Starts 100 days ahead (8,640,000,000 ms) and lasts 30 days, so the tour is never current
        // during the test.
        return tour(db, code, System.currentTimeMillis() + 100 * 86400000L);
    }

    /** Une tournee de 30 jours enregistree comme le fait le formulaire, qui n'en donne jamais la validite. */
    private _Tour tour(SQLiteDatabaseHandler db, String code, long start) {
        _Tour tour = new _Tour();
        tour.setCode(code);
        tour.setName(code);
        // The tour belongs to the user logged in through BehindCheck.
        tour.setUser(tk.getUser().getExternRef());
        tour.setDtStart(start);
        // 30 days = 2,592,000,000 ms after the start.
        tour.setDtEnd(tour.getDtStart() + 30 * 86400000L);
        db.addTour(tour);
        // Saved locally first, then through the toolkit, which must return a positive id.
        assertTrue(tk.addTourToTk(tour) > 0);
        return tour;
    }

    /**
     * Returns the recap only once its grid of cells has an adapter, so callers can read rows right
     * away.
     */
    private static PlPrestaRecapActivity shown(PlPrestaRecapActivity recap) throws InterruptedException {
        AdapterView<?> cells = recap.findViewById(R.id.gdv_events_of_prestation);
        waitFor(() -> cells.getAdapter() != null);
        return recap;
    }

    /**
     * Types the value, validates it, and returns the form screen that the validation starts.
     */
    private static PlTourFormAccueilActivity write(PlTourFormDescriptionActivity screen, String value) {
        ((EditText) screen.findViewById(R.id.edt_comment)).setText(value);
        screen.findViewById(R.id.btnValidComment).performClick();
        return next(screen, PlTourFormAccueilActivity.class);
    }

    /**
     * Minute is always 0; the same screen is returned so the caller captures the next one with
     * next.
     */
    private static PlPrestaFormHourActivity hour(PlPrestaFormHourActivity screen, int hour) {
        TimePicker picker = screen.findViewById(R.id.timepicker);
        picker.setHour(hour);
        picker.setMinute(0);
        screen.goToNexStep(null);
        return screen;
    }

    /** Touche le jour du mois affiche apres monthsAhead mois suivants. */
    private static void pickDay(Activity screen, int monthsAhead, int dayOfMonth) {
        ViewGroup calendar = screen.findViewById(R.id.calendar_view);
        // Clicks child 2 of the calendar's first child, once per month to move forward.
        for (int i = 0; i < monthsAhead; i++) ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
        dayView(screen, dayOfMonth).performClick();
    }

    private static DayView dayView(Activity screen, int dayOfMonth) {
        ViewGroup calendar = screen.findViewById(R.id.calendar_view);
        Calendar c = Calendar.getInstance();
        // Week rows are read from child index 2 onward. Days outside the shown month are hidden,
        // so only a visible cell matches, and the first match wins. If none matches, an
        // AssertionError naming the day is thrown.
        for (int w = 2; w < calendar.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                DayView day = (DayView) week.getChildAt(d);
                c.setTime(day.getDate());
                if (day.getVisibility() == View.VISIBLE && c.get(Calendar.DAY_OF_MONTH) == dayOfMonth) return day;
            }
        }
        throw new AssertionError("jour " + dayOfMonth);
    }
}
