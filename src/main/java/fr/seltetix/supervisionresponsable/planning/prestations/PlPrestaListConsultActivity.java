package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._PrestationFactory;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.planning.PlanningCalendarActivity;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlPrestaListConsultActivity extends MyActivity {

    private String tagMonitor = "PlPrestaListConsult";
    private String codeTour;

    private TextViewSpBold tv_tour_name;
    private TextViewSpBold tv_tour_periode;
    private TextView tv_tour_total_duration;
    private TextViewSpBold tv_presta_mode_title;
    private LinearLayout lyt_presta_empty;

    /**
     * Never null once onCreate has run; activModifMode refills this same instance instead of
     * replacing it.
     */
    ArrayList<_DetailPrestation> detailPrestationsList;
    PlPrestaListConsultAdapter adapter;

    /**
     * Taken from the IS_MODIF_PRESTA_MODE extra, so it is false when the extra is absent;
     * activModifMode flips it.
     */
    private boolean isModifPrestaMode;

    ListView lv_list_prestations;
    private _Tour tour;

    /**
     * Passed to the form screen as the REQUEST_CODE_FROM_ACTIVITY extra; startActivity is used,
     * not startActivityForResult, so it travels only as an extra.
     */
    public static int requestCodeFromPrestaRecapActivity = 100;

    ImageView img_add_presta;
    ImageView img_update_presta;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_presta_list_consult);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout ll = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tv = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tv.setText("Retour");
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Order matters: views must be bound before getTourDatas writes into them, tour must be
        // loaded before its details are fetched, and the list must exist before the duration and
        // empty-view checks read it.
        findViewsById();

        getTourDatas();

        getDetailsPrestationsList();

        getTourTotalDuration();

        enableEmptyPrestaView();
        activModifModeView();

        adapter = new PlPrestaListConsultAdapter(PlPrestaListConsultActivity.this, detailPrestationsList);
        lv_list_prestations.setAdapter(adapter);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed(){
        // Back leads to the tour list screen instead of just closing this one.
        goToTourListConsult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_deconnexion, menu);
        return true;
    }




    /**
     * Opens the form for a new detail with only the tour code and the request-code extra, with no
     * detail_prestation id, unlike goToPrestaFormAccueilForModif.
     */
    public void goToPrestationFormForNewDetailPresta(View v){
        Intent in = new Intent(this, PlPrestaFormAccueilActivity.class);
        in.putExtra("tour", codeTour);

        // Retrouver l'activité
        in.putExtra("REQUEST_CODE_FROM_ACTIVITY", requestCodeFromPrestaRecapActivity);
        startActivity(in);
        finish();
    }

    /**
     * Passes the tour's start and end times in milliseconds and keeps this activity alive, so Back
     * returns here.
     */
    public void goToPlanningCalendar(View v){
        Intent intent = new Intent(this, PlanningCalendarActivity.class);
        intent.putExtra("DATE_START", tour.getDtStart());
        intent.putExtra("DATE_END", tour.getDtEnd());
        startActivity(intent);
    }

    public void goToTourList(View v){
        startActivity(new Intent(this, PlTourListConsultActivity.class));
        finish();
    }

    public void goToTourListConsult(){
        startActivity(new Intent(this, PlTourListConsultActivity.class));
        finish();
    }

    private void findViewsById(){

        lv_list_prestations = (ListView) findViewById(R.id.lv_list_prestations);

        tv_tour_name = (TextViewSpBold) findViewById(R.id.tv_tour_name);
        tv_tour_periode = (TextViewSpBold) findViewById(R.id.tv_tour_periode);
        tv_tour_total_duration = (TextViewSpBold) findViewById(R.id.tv_tour_total_duration);
        tv_presta_mode_title = (TextViewSpBold) findViewById(R.id.tv_presta_mode_title);

        lyt_presta_empty = (LinearLayout) findViewById(R.id.lyt_presta_empty);

        img_add_presta = (ImageView) findViewById(R.id.img_add_presta);
        img_update_presta = (ImageView) findViewById(R.id.img_update_presta);
    }



    /**
     * Opens the recap of one detail; the tour code is sent along with the detail id.
     */
    public void goToPrestaRecap(int detailPrestationId){
        Intent i = new Intent(this, PlPrestaRecapActivity.class);
        i.putExtra("detail_prestation", detailPrestationId);
        i.putExtra("tour", codeTour);
        startActivity(i);
        finish();
    }

    /**
     * If the intent has no extras, getExtras() returns null and the exception is swallowed,
     * leaving codeTour null and isModifPrestaMode false. The tour is then not loaded and the
     * header stays empty.
     */
    public void getTourDatas(){
        try{
            Intent i = getIntent();
            codeTour = i.getExtras().getString("tour");
            isModifPrestaMode = i.getExtras().getBoolean("IS_MODIF_PRESTA_MODE");
        }catch (Exception e){

        }

        if(codeTour != null && !codeTour.equals("")){
            tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(codeTour);



            if(tour != null){
                tv_tour_name.setText(tour.getName());

                Date dtStart = new Date();
                dtStart.setTime(tour.getDtStart());
                String startDate = SupervisionData.dtDate.format(dtStart);

                Date dtEnd = new Date();
                dtEnd.setTime(tour.getDtEnd());
                String endDate = SupervisionData.dtDate.format(dtEnd);

                // A dtEnd of Long.MAX_VALUE marks a tour without an end date, so only the start is
                // shown ("A partir du …"); otherwise both bounds are shown.
                if(tour.getDtEnd() == Long.MAX_VALUE){
                    tv_tour_periode.setText("A partir du "+startDate);
                }else{
                    tv_tour_periode.setText("Du "+startDate+" au "+endDate);
                }
            }
        }
    }

    /**
     * Turns a comma-separated list of day codes, with 1 = Sunday through 7 = Saturday, into French
     * abbreviations. "2,4,1" gives "LUN | MER | DIM". An unknown code adds no text but still gets
     * a separator, and an empty or null value leaves the TextView unchanged.
     */
    public void showDaysOfWeek(_DetailPrestation p, TextView textView){
        if(p.getDayOfWeek() != null && !p.getDayOfWeek().equals("")){
            String selectedDaysOfWeek = p.getDayOfWeek();

            String result = "";

            List<String> daysOfWeekArray = new ArrayList<String>(Arrays.asList(selectedDaysOfWeek.split(",")));
            for(int i = 0; i < daysOfWeekArray.size(); i++){
                if(daysOfWeekArray.get(i).equals("2")){
                    result += "LUN";
                }else if(daysOfWeekArray.get(i).equals("3")){
                    result += "MAR";
                }else if(daysOfWeekArray.get(i).equals("4")){
                    result += "MER";
                }else if(daysOfWeekArray.get(i).equals("5")){
                    result += "JEU";
                }else if(daysOfWeekArray.get(i).equals("6")){
                    result += "VEN";
                }else if(daysOfWeekArray.get(i).equals("7")){
                    result += "SAM";
                }else if(daysOfWeekArray.get(i).equals("1")){
                    result += "DIM";
                }

                if (i < daysOfWeekArray.size() - 1){
                    result += " | ";
                }
            }
            textView.setText(result);
        }
    }

    /**
     * Expands comma-separated days and "a-b" ranges. "1,3-5" has two tokens, so the label becomes
     * plural: "jours : 1,3,4,5," and then the trailing comma is cut. The plural depends on the
     * token count, so "3-5" alone gives "jour : 3,4,5". Tokens that fail to parse are skipped, and
     * if none parse, the cut removes the trailing space instead, giving "jour :".
     */
    public void showSeveralDays(String strSelectedDays, TextView textView){
        if(strSelectedDays != null && !strSelectedDays.equals("")){
            List<String> daysArray = new ArrayList<String>(Arrays.asList(strSelectedDays.split(",")));

            String result = "jour";

            if(daysArray.size() > 1){
                result += "s";
            }
            result += " : ";

            for(String day : daysArray){
                if(day.contains("-")){
                    try{
                        String[] tmpDays =day.split("-");
                        int day1 = Integer.parseInt(tmpDays[0]);
                        int day2 = Integer.parseInt(tmpDays[1]);

                        // A reversed range such as "5-3" adds nothing, because the loop condition
                        // fails at once.
                        for(int d=day1; d<=day2; d++){
                            result += d+",";
                        }
                    }catch(Exception e){}
                }else{
                    try{
                        int d = Integer.parseInt(day);
                        result += d+",";
                    }catch(Exception e){}
                }
            }

            result = result.substring(0, result.length()-1);
            textView.setText(result);
        }
    }

    /**
     * Same expansion as showSeveralDays, but the label "mois" is never pluralised: "1,6-8" gives
     * "mois : 1,6,7,8".
     */
    public void showSeveralMonths(String strSelectedMonths, TextView textView){
        if(strSelectedMonths != null && !strSelectedMonths.equals("")){
            List<String> monthsArray = new ArrayList<String>(Arrays.asList(strSelectedMonths.split(",")));
            String result = "mois : ";

            for(String month : monthsArray){
                if(month.contains("-")){
                    try{
                        String[] tmpMonths =month.split("-");
                        int month1 = Integer.parseInt(tmpMonths[0]);
                        int month2 = Integer.parseInt(tmpMonths[1]);

                        for(int m=month1; m<=month2; m++){
                            result += m+",";
                        }
                    }catch(Exception e){}
                }else{
                    try{
                        int m = Integer.parseInt(month);
                        result += m+",";
                    }catch(Exception e){}
                }
            }

            result = result.substring(0, result.length()-1);
            textView.setText(result);
        }
    }

    /**
     * Same expansion as showSeveralDays, with "année"/"années" chosen by the token count:
     * "2020-2022" gives "année : 2020,2021,2022".
     */
    public void showSeveralYears(String strSelectedYears, TextView textView){
        if(strSelectedYears != null && !strSelectedYears.equals("")){
            List<String> yearsArray = new ArrayList<String>(Arrays.asList(strSelectedYears.split(",")));
            String result = "année";

            if(yearsArray.size() > 1){
                result += "s";
            }
            result += " : ";

            for(String year : yearsArray){
                if(year.contains("-")){
                    try{
                        String[] tmpYears =year.split("-");
                        int year1 = Integer.parseInt(tmpYears[0]);
                        int year2 = Integer.parseInt(tmpYears[1]);

                        for(int y=year1; y<=year2; y++){
                            result += y+",";
                        }
                    }catch(Exception e){}
                }else{
                    try{
                        int y = Integer.parseInt(year);
                        result += y+",";
                    }catch(Exception e){}
                }
            }

            result = result.substring(0, result.length()-1);
            textView.setText(result);
        }
    }

    /**
     * Looks up the type event by the detail's extern ref and prints count and name, for example 3
     * and a type named "Agent" give "3x Agent".
     */
    public void showRessources(_DetailPrestation detailPrestation, TextView textView){
        _TypeEvent typeEvent = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(detailPrestation.getTypeEvent());
        textView.setText(detailPrestation.getNbResource()+"x "+ typeEvent.getName());
    }

    public void showHoraires(_DetailPrestation detailPrestation, TextView textView){
        // Both bounds must be positive; otherwise the TextView keeps whatever text it had.
        if(detailPrestation.getScheduleStart() > 0 && detailPrestation.getScheduleEnd() > 0){
            textView.setText("DE "+SupervisionData.dtHourAnMinute.format(detailPrestation.getScheduleStart()) +
                    " À "+ SupervisionData.dtHourAnMinute.format(detailPrestation.getScheduleEnd()));
        }
    }

    /**
     * Falls back to an empty list when no tour was loaded, so the size checks and the adapter
     * always get a list.
     */
    public void getDetailsPrestationsList(){
        if(tour != null){
            detailPrestationsList = SQLiteDatabaseHandler.getInstance(this).getPrestationsByCodeTour(tour.getCode());
        }else{
            detailPrestationsList = new ArrayList<_DetailPrestation>();
        }
    }

    /**
     * Fetches the technicians assigned to one detail on a background thread, then updates the row
     * on the UI thread, where Android views must be changed. The status icon is red for 0, yellow
     * when fewer than nbResource, and green when equal. With nbResource = 3: 0 gives red, 2 gives
     * yellow, 3 gives green, and 4 leaves the icon unchanged.
     */
    public void threadGetAffectedTechs(final _DetailPrestation detailPresta, final ImageView img, final ImageView imgModif, final LinearLayout lyt_presta){
        Thread t = new Thread(){
            @Override
            public void run() {
                super.run();


                // Blocking call; it runs here so it does not block the UI thread.
                final ArrayList<Integer> affectedTechsIds = ToolkitManager.getInstance().getAffectedDetTechs(detailPresta.getExternRef());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int nbAffectedTechs = affectedTechsIds.size();

                        if(nbAffectedTechs == 0){
                            img.setImageResource(R.drawable.ic_svg_affect_control_red);
                        }else if(nbAffectedTechs > 0 && nbAffectedTechs < detailPresta.getNbResource()){
                            img.setImageResource(R.drawable.ic_svg_affect_control_yellow);
                        }else if(nbAffectedTechs == detailPresta.getNbResource()){
                            img.setImageResource(R.drawable.ic_svg_affect_control_green);
                        }


                        // The mode is read when the result arrives, not when the thread was
                        // started.
                        if(isModifPrestaMode){
                            // In modification mode only a detail with no assigned technician can
                            // be edited; any other row is disabled and shows the red cancel icon.
                            if(nbAffectedTechs == 0){
                                imgModif.setImageResource(R.drawable.ic_svg_pencil_green);
                                lyt_presta.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goToPrestaFormAccueilForModif(detailPresta.getId());
                                    }
                                });
                            }else{
                                lyt_presta.setEnabled(false);
                                lyt_presta.setClickable(false);
                                imgModif.setImageResource(R.drawable.ic_svg_cancel_red);
                            }
                        }else{
                            // In consultation mode every row opens the recap, whatever its
                            // assignment count.
                            lyt_presta.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToPrestaRecap(detailPresta.getId());
                                }
                            });
                        }
                    }
                });
            }
        };
        t.start();
    }

    public void getTourTotalDuration(){
        // The factory gets the tour and no single detail; the total is computed over the whole
        // loaded list.
        _PrestationFactory prestationFactory = new _PrestationFactory(tour, null);
        String convertedTotalPrestaDuration = prestationFactory.getConvertTotalDurationOfTour(detailPrestationsList);
        tv_tour_total_duration.setText(convertedTotalPrestaDuration);
    }

    public void goToPrestaFormAccueilForModif(int detailPrestaId){
        Intent i = new Intent(this, PlPrestaFormAccueilActivity.class);
        // The current mode flag is forwarded along with the detail id and the tour code.
        i.putExtra("IS_MODIF_PRESTA_MODE", isModifPrestaMode);
        i.putExtra("detail_prestation", detailPrestaId);
        i.putExtra("tour", codeTour);
        startActivity(i);
        finish();
    }

    /**
     * Flips the mode, reloads the details from the database by codeTour, refreshes the button
     * styles, and attaches a new adapter so that every row is rebuilt and rewired for the new
     * mode.
     */
    public void activModifMode(View v){
        if(isModifPrestaMode){
            isModifPrestaMode = false;
        }else{
            isModifPrestaMode = true;
        }

        long current_date = Calendar.getInstance().getTimeInMillis();

        ArrayList<_DetailPrestation> allDetailPrestations = new ArrayList<_DetailPrestation>();

        ArrayList<_DetailPrestation> detailPrestationsListUpdate = SQLiteDatabaseHandler.getInstance(this).getPrestationsByCodeTour(codeTour);

        // Clearing and refilling keeps the same list instance that the previous adapter held.
        detailPrestationsList.clear();
        detailPrestationsList.addAll(detailPrestationsListUpdate);

        activModifModeView();

        adapter = new PlPrestaListConsultAdapter(PlPrestaListConsultActivity.this, detailPrestationsList);
        lv_list_prestations.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public void enableEmptyPrestaView(){
        // A null or empty list shows the empty panel and hides the list; otherwise the reverse.
        if(detailPrestationsList == null || detailPrestationsList.size() <= 0){
            lyt_presta_empty.setVisibility(View.VISIBLE);
            lv_list_prestations.setVisibility(View.GONE);
        }else{
            lyt_presta_empty.setVisibility(View.GONE);
            lv_list_prestations.setVisibility(View.VISIBLE);
        }
    }

    public void getResourcesDuration(_DetailPrestation detailPresta, TextView textView){
        // The factory gets both the tour and the detail, and the duration is converted for that
        // single detail.
        _PrestationFactory prestationFactory = new _PrestationFactory(tour, detailPresta);
        String convertedTotalDurationOfDetailPresta = prestationFactory.getConvertTotalDurationOfDetailPresta(detailPresta);
        textView.setText(convertedTotalDurationOfDetailPresta);
    }

    public void activModifModeView(){
        // In modification mode the add button is greyed and disabled and the update button shows a
        // disk icon; consultation restores the add button and shows a pencil. The update button is
        // never disabled in either mode.
        if(isModifPrestaMode){
            img_add_presta.setBackgroundResource(R.drawable.style_btn_gray_middle);
            img_add_presta.setEnabled(false);
            img_update_presta.setBackgroundResource(R.drawable.style_btn_greendark);
            img_update_presta.setImageResource(R.drawable.ic_svg_disk_white);
            tv_presta_mode_title.setText("Modification\ndes détails");
        }else{
            img_update_presta.setBackgroundResource(R.drawable.style_btn_gray_middle);
            img_add_presta.setBackgroundResource(R.drawable.style_btn_greendark);
            img_update_presta.setImageResource(R.drawable.ic_svg_pencil_white);
            img_add_presta.setEnabled(true);
            tv_presta_mode_title.setText("Consultation\ndes détails");
        }
    }
}
