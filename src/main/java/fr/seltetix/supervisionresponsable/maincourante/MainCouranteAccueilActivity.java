/*
 * Home screen for exporting an event journal: it shows the current filter (accounts, agents, event
 * families, period, recipient email) and starts the export. The filter state lives in fields and
 * travels between screens only as Intent extras under fixed keys; each goTo method packs the whole
 * state and getSelectedDatas unpacks it in onCreate. When a list arrives empty and its
 * HAS_SELECTED flag is false, the show methods fill it with every matching row from
 * SQLiteDatabaseHandler, so by default the filter covers everything. exportJournal relies on
 * showDatasViews having already run, since that sets mailIsOk and those default lists.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventFamily;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._ExportNotification;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.thread.ThreadExportJournal;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainCouranteAccueilActivity extends MyActivity {

    /**
     * Selected id lists that are passed through every screen. Agents and accounts hold extern
     * refs; event families hold family ids, and type events hold the extern refs derived from
     * those families.
     */
    private ArrayList<Integer> selectedTechsIds;
    private ArrayList<Integer> selectedUsersIds;
    private ArrayList<Integer> selectedEventFamilies;
    private ArrayList<Integer> selectedTypeEventIds;
    private TextView tv_maincour_accueil_user;
    private TextView tv_maincour_accueil_report;
    private TextView tv_maincour_accueil_agent;
    private TextView tv_maincour_accueil_periode;
    private TextView tv_maincour_accueil_duration;

    /**
     * Period bounds in epoch milliseconds; 0 means not chosen, and getDatasPeriod then replaces
     * it.
     */
    private long dateStart;
    private long dateEnd;
    private String emailDest = "";
    /**
     * True when the user made an explicit choice on the matching filter screen. An empty list with
     * its flag true means "none selected", not "all".
     */
    private boolean hasSelectedTech;
    private boolean hasSelectedUser;
    private boolean hasSelectedReport;
    ArrayList<_User> userList;
    ArrayList<_Technician> techList;
    ArrayList<_EventFamily> eventFamilyList;
    /**
     * Set only by showEmail; exportJournal refuses to run while it is false.
     */
    private boolean mailIsOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_courante_accueil);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout layoutRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        layoutRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // getSelectedDatas must run before showDatasViews, because the show methods decide between
        // the passed selection and the database defaults based on the extras it reads.
        findViewsById();
        getSelectedDatas();
        showDatasViews();
    }

    private void findViewsById() {
        tv_maincour_accueil_user = (TextView) findViewById(R.id.tv_maincour_accueil_user);
        tv_maincour_accueil_report = (TextView) findViewById(R.id.tv_maincour_accueil_report);
        tv_maincour_accueil_agent = (TextView) findViewById(R.id.tv_maincour_accueil_agent);
        tv_maincour_accueil_periode = (TextView) findViewById(R.id.tv_maincour_accueil_periode);
        tv_maincour_accueil_duration = (TextView) findViewById(R.id.tv_maincour_accueil_duration);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item goes back to the main screen; any other item is routed by Navigation.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never pops to a previous screen here; it always starts AccueilActivity fresh and
        // finishes this one.
        goToAccueil();
    }

    /**
     * Passes the full filter state, not just this screen's part, so the next screen can hand it
     * all back. finish drops this instance from the back stack.
     */
    public void goToMainCouranteFilterUser(View view) {
        Intent intent = new Intent(this, MainCouranteFilterUserActivity.class);
        /* Passage des paramètres */
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        /* Lancer l'activité */
        startActivity(intent);
        finish();
    }

    public void goToMainCouranteFilterAgent(View view) {
        Intent intent = new Intent(this, MainCouranteFilterAgentActivity.class);
        /* Passage des paramètres */
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        /* Lancer l'activité */
        startActivity(intent);
        finish();

    }

    /**
     * Unlike the other filter screens, this one does not call finish, so this activity stays
     * beneath the email screen.
     */
    public void goToMainCouranteFilterEmail(View view) {
        Intent intent = new Intent(this, MainCouranteEmailActivity.class);
        /* Passage des paramètres */
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        /* Lancer l'activité */
        startActivity(intent);
    }

    public void goToFilterPeriode(View view) {
        Intent intent = new Intent(this, MainCouranteFilterDateActivity.class);
        /* Passage des paramètres */
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        /* Lancer l'activité */
        startActivity(intent);
        finish();
    }

    public void goToFilterReport(View view) {
        Intent intent = new Intent(this, MainCouranteFilterReportActivity.class);
        /* Passage des paramètres */
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        /* Lancer l'activité */
        startActivity(intent);
        finish();
    }

    public void goToAccueil() {
        Intent intent = new Intent(this, AccueilActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Period defaults must be set before showDuration reads them, and showEmail must run for
     * mailIsOk to be set. The users, agents and reports calls also fill the lists that
     * exportJournal requires to be non-empty.
     */
    public void showDatasViews() {
        showDatasUsers();
        showDatasAgents();
        getDatasPeriod();
        showDatasReports();
        showDuration();
        showEmail();
    }

    /**
     * With no extras, getExtras returns null and the first dereference throws; the catch then
     * leaves the lists null, the dates 0, the flags false and emailDest at its initial value,
     * which the show methods treat as "use defaults". A missing EMAIL_DEST key with other extras
     * present yields null instead.
     */
    public void getSelectedDatas() {
        try {
            Intent i = getIntent();
            selectedTechsIds = getIntent().getExtras().getIntegerArrayList("technician");
            selectedUsersIds = getIntent().getExtras().getIntegerArrayList("user");
            selectedTypeEventIds = getIntent().getExtras().getIntegerArrayList("type_event");
            selectedEventFamilies = getIntent().getExtras().getIntegerArrayList("event_family");
            dateStart = i.getExtras().getLong("DATE_START");
            dateEnd = i.getExtras().getLong("DATE_END");
            emailDest = i.getExtras().getString("EMAIL_DEST");
            hasSelectedTech = i.getExtras().getBoolean("HAS_SELECTED_TECH");
            hasSelectedUser = i.getExtras().getBoolean("HAS_SELECTED_USER");
            hasSelectedReport = i.getExtras().getBoolean("HAS_SELECTED_REPORT");
        } catch (Exception e) {
        }
    }

    /**
     * Three cases: a non-empty selection is just counted; an empty selection with hasSelectedTech
     * shows "0 agent" in red; otherwise every technician from the database is counted and its
     * extern ref added. The label is plural only when the count exceeds one, e.g. 1 gives "1
     * agent" and 3 gives "3 agents".
     */
    public void showDatasAgents() {
        if (selectedTechsIds == null) {
            selectedTechsIds = new ArrayList<>();
        }

        if (selectedTechsIds.size() == 0) {
            if (hasSelectedTech) {
                tv_maincour_accueil_agent.setText(selectedTechsIds.size() + " agent");
                tv_maincour_accueil_agent.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
            } else {
                // When the database returns null or no technicians, the label keeps its layout
                // text and the list stays empty, which later blocks exportJournal.
                techList = SQLiteDatabaseHandler.getInstance(this).getAllTechnicians();
                if (techList != null && techList.size() > 0) {
                    if (techList.size() > 1) {
                        tv_maincour_accueil_agent.setText(techList.size() + " agents");
                    } else {
                        tv_maincour_accueil_agent.setText(techList.size() + " agent");
                    }
                    for (_Technician technician : techList) {
                        selectedTechsIds.add(Integer.valueOf(technician.getExternRef()));
                    }
                }
            }
        } else {
            if (selectedTechsIds.size() > 1) {
                tv_maincour_accueil_agent.setText(selectedTechsIds.size() + " agents");
            } else {
                tv_maincour_accueil_agent.setText(selectedTechsIds.size() + " agent");
            }
        }
    }

    /**
     * Same three-way logic as showDatasAgents, applied to child user accounts, with
     * "compte"/"comptes" labels and the HAS_SELECTED_USER flag.
     */
    public void showDatasUsers() {
        if (selectedUsersIds == null) {
            selectedUsersIds = new ArrayList<>();
        }

        if (selectedUsersIds.size() == 0) {
            if (hasSelectedUser) {
                tv_maincour_accueil_user.setText(selectedUsersIds.size() + " compte");
                tv_maincour_accueil_user.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
            } else {
                userList = SQLiteDatabaseHandler.getInstance(this).getChildUsers();
                if (userList != null && userList.size() > 0) {
                    if (userList.size() > 1) {
                        tv_maincour_accueil_user.setText(userList.size() + " comptes");
                    } else {
                        tv_maincour_accueil_user.setText(userList.size() + " compte");
                    }
                    for (_User user : userList) {
                        selectedUsersIds.add(Integer.valueOf(user.getExternRef()));
                    }
                }
            }
        } else {
            if (selectedUsersIds.size() > 1) {
                tv_maincour_accueil_user.setText(selectedUsersIds.size() + " comptes");
            } else {
                tv_maincour_accueil_user.setText(selectedUsersIds.size() + " compte");
            }
        }
    }

    /**
     * Counts event families. By default it selects every family and also collects the type-event
     * extern refs of each family, so the request can filter by type. When families arrive already
     * selected, selectedTypeEventIds is kept exactly as passed.
     */
    public void showDatasReports() {
        if (selectedTypeEventIds == null) {
            selectedTypeEventIds = new ArrayList<>();
        }
        if (selectedEventFamilies == null) {
            selectedEventFamilies = new ArrayList<>();
        }
        if (selectedEventFamilies.size() == 0) {
            if (hasSelectedReport) {
                tv_maincour_accueil_report.setText(selectedEventFamilies.size() + " événement");
                tv_maincour_accueil_report.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));

            } else {
                eventFamilyList = SQLiteDatabaseHandler.getInstance(this).getEventsFamilyList();
                if (eventFamilyList != null && eventFamilyList.size() > 0) {
                    if (eventFamilyList.size() > 1) {
                        tv_maincour_accueil_report.setText(eventFamilyList.size() + " événements");
                    } else {
                        tv_maincour_accueil_report.setText(eventFamilyList.size() + " événement");
                    }
                    for (_EventFamily eventfamily : eventFamilyList) {
                        selectedEventFamilies.add(Integer.valueOf(eventfamily.getId()));
                        // Type events are looked up by the family's type, while the family list
                        // stores the family id, so the two lists are keyed differently.
                        ArrayList<Integer> typeseventslist = SQLiteDatabaseHandler.getInstance(this).getTypesEventsExternRefByEventFamily(eventfamily.getType());
                        if (typeseventslist != null && typeseventslist.size() > 0) {
                            for (int i = 0; i < typeseventslist.size(); i++) {
                                selectedTypeEventIds.add(typeseventslist.get(i));
                            }
                        }
                    }
                }
            }
        } else {
            if (selectedEventFamilies.size() > 1) {
                tv_maincour_accueil_report.setText(selectedEventFamilies.size() + " événements");
            } else {
                tv_maincour_accueil_report.setText(selectedEventFamilies.size() + " événement");
            }
        }
    }

    /**
     * Like the email screen, this launch does not finish this activity.
     */
    public void goToMainCouranteFilterAccueil(View view) {
        Intent intent = new Intent(this, MainCouranteFilterAccueilActivity.class);
        /* Passage des paramètres */
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST", emailDest);
        intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);
        /* Lancer l'activité */
        startActivity(intent);
    }

    /**
     * Applies only when neither bound is set, giving a 24-hour window ending at 08:00 today. For
     * example, at 15:30 on the 10th, start becomes 08:00 on the 9th and end becomes 08:00 on the
     * 10th. If only one bound is set, both are left as they are.
     */
    private void getDatasPeriod() {
        if (dateStart <= 0 && dateEnd <= 0) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -1);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.set(Calendar.HOUR_OF_DAY, 8);
            dateStart = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, 1);
            dateEnd = c.getTimeInMillis();
        }
    }

    private void showDuration() {
        // The span is end minus start in milliseconds; with the default window that is 86400000.
        String duration = Utils.showDuration(dateEnd - dateStart);
        tv_maincour_accueil_duration.setText("Période : " + duration);
    }

    /**
     * A non-empty emailDest is validated and shown as it is. An empty or null one falls back to
     * the supervisor's email, which then becomes emailDest for the export. If the supervisor's
     * email is empty too, mailIsOk is false and a red prompt is shown. In every branch the same
     * TextView shows the recipient.
     */
    private void showEmail() {
        _Technician superv = SQLiteDatabaseHandler.getInstance(this).getSuperviseur();
        if (emailDest != null) {
            if (!emailDest.equals("")) {
                if (!isEmailValid(emailDest)) {
                    tv_maincour_accueil_periode.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
                    mailIsOk = false;
                } else {
                    mailIsOk = true;
                }
                // When several addresses are given, only the first is shown, followed by "...".
                tv_maincour_accueil_periode.setText(displayEmailTextView(emailDest));
            } else {
                // no mail custom
                if (!superv.getEmail().equals("")) {
                    emailDest = superv.getEmail();
                    if (!isEmailValid(emailDest)) {
                        tv_maincour_accueil_periode.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
                        mailIsOk = false;
                    } else {
                        mailIsOk = true;
                    }
                    tv_maincour_accueil_periode.setText(displayEmailTextView(emailDest));
                } else {
                    mailIsOk = false;
                    tv_maincour_accueil_periode.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
                    tv_maincour_accueil_periode.setText("Saisir un destinataire");
                }
            }
        } else {
            // no data
            if (!superv.getEmail().equals("")) {
                emailDest = superv.getEmail();
                if (!isEmailValid(emailDest)) {
                    tv_maincour_accueil_periode.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
                    mailIsOk = false;
                } else {
                    mailIsOk = true;
                }
                tv_maincour_accueil_periode.setText(displayEmailTextView(emailDest));
            } else {
                mailIsOk = false;
                tv_maincour_accueil_periode.setText("Saisir un destinataire");
                tv_maincour_accueil_periode.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
            }
        }
    }

    /**
     * Recursive is always set. Each filter is applied only when its list is non-empty, and the
     * period only when both bounds are positive, so an unset part places no constraint on the
     * request.
     */
    public _EventRequest getEventRequest() {
        _EventRequest req = new _EventRequest();
        req.setRecursive(true);
        if (selectedTypeEventIds != null && selectedTypeEventIds.size() > 0) {
            req.setTypes(selectedTypeEventIds);
        }
        if (selectedTechsIds != null && selectedTechsIds.size() > 0) {
            req.setTechs(selectedTechsIds);
        }
        if (selectedUsersIds != null && selectedUsersIds.size() > 0) {
            req.setUsers(selectedUsersIds);
        }
        if (dateStart > 0 && dateEnd > 0) {
            req.setStartMin(dateStart);
            req.setStartMax(dateEnd);
        }
        return req;
    }

    public _ExportNotification getExportNotification() {
        _ExportNotification exportNotif = new _ExportNotification();
        exportNotif.setDest(emailDest);
        // Fixed export type and subject prefix; the recipient string may hold several addresses
        // separated by ';'.
        exportNotif.setType(1);
        exportNotif.setSubject("[SPMC]");
        return exportNotif;
    }

    /**
     * Runs only if the network and the service endpoint are reachable; otherwise the error screen
     * opens. When the check passes but mailIsOk is false, a list is empty or a bound is not
     * positive, the method returns without starting anything or giving any feedback.
     */
    public void exportJournal(View view) {

        // check connection
        if(ConnectionDetector.getInstance().isConnectingInternetAndToolkit(this, "http://admin.service.example/services/ATK?wsdl")) {
            // all good, run export
            if (mailIsOk) {
                if (selectedTypeEventIds != null && selectedTypeEventIds.size() > 0) {
                    if (selectedTechsIds != null && selectedTechsIds.size() > 0) {
                        if (selectedUsersIds != null && selectedUsersIds.size() > 0) {
                            if (dateStart > 0 && dateEnd > 0) {
                                _EventRequest eventRequest = getEventRequest();
                                _ExportNotification exportNotif = getExportNotification();
                                // The export runs on its own thread with this activity as its
                                // context, so the UI thread is not blocked by the request.
                                new ThreadExportJournal(MainCouranteAccueilActivity.this, eventRequest, 1, exportNotif).start();
                            }
                        }
                    }
                }
            }
        }else{
            // toolkit not available
            ConnectionDetector.getInstance().goToErrorConnexionActivity(this);
        }
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = true;
        String[] emailtab = email.split(";");

        for (String s : emailtab
                ) {
            // The local part takes word characters, dots and hyphens; the domain is one or more
            // labels each ending in a dot, then a 2 to 4 letter ending. CASE_INSENSITIVE lets
            // [A-Z] also accept lowercase.
            String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
            CharSequence inputStr = s;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(inputStr);
            if (!matcher.matches()) {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Shortens a multi-address string for the label only; emailDest itself keeps every address.
     */
    public String displayEmailTextView(String email) {
        String[] emailtab = email.split(";");
        if (emailtab.length > 1) {
            return emailtab[0] + "...";
        } else {
            return email;
        }

    }


}
