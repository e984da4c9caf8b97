/*
 * Hosts the filter summary screen of the main log: it reads the current filter state (selected
 * accounts, agents, event families and types, date range, email recipient) from the launching
 * Intent, shows it, and hands it on unchanged to each sub-filter screen it opens. onCreate binds
 * views, then getSelectedDatas loads the extras and, via getDatas, the full user, technician and
 * event-family lists from SQLiteDatabaseHandler. That order matters, because changeBtnRaz and the
 * showDatas methods read both the selections and the full lists. The reset button either selects
 * everything or clears the selections, then relaunches this screen with the new state.
 * exportJournal turns the same state into an _EventRequest and starts ThreadExportJournal.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventFamily;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._ExportNotification;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.thread.ThreadExportJournal;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

import java.util.ArrayList;

public class MainCouranteFilterAccueilActivity extends MyActivity {

	/**
	 * Ids of selected technicians and users, matched against getExternRef() of the database rows;
	 * after getDatas runs they are never null, even if the extras were missing.
	 */
	private ArrayList<Integer> selectedTechsIds;
	private ArrayList<Integer> selectedUsersIds;
	/**
	 * Event type ids sent in the request; getReportsList adds to them the types of the selected
	 * families.
	 */
	private ArrayList<Integer> selectedTypeEventIds;
	/**
	 * Ids of selected event families, matched against _EventFamily.getId(), not an extern ref.
	 */
	private ArrayList<Integer> selectedEventFamilies;

	/**
	 * Period bounds taken from the extras; a value of 0 (missing extra) means no period, both for
	 * display and for the request.
	 */
	private long dateStart;
	private long dateEnd;
	private String emailDest;
	/**
	 * These three flags are never read here; they are only carried from the incoming Intent to
	 * every outgoing one so other screens keep them.
	 */
	private boolean hasSelectedTech;
	private boolean hasSelectedUser;
	private boolean hasSelectedReport;

	private TextView tv_maincour_user,
			tv_maincour_selected_user1,
			tv_maincour_selected_user2,
			tv_maincour_selected_user3,
			tv_maincour_agent,
			tv_maincour_selected_agent1,
			tv_maincour_selected_agent2,
			tv_maincour_selected_agent3,
			tv_maincour_periode,
			tv_maincour_periode_date_start,
			tv_maincour_periode_date_end,
			tv_maincour_report,
			tv_maincour_selected_report1,
			tv_maincour_selected_report2,
			tv_maincour_selected_report3;

	private LinearLayout lyt_maincour_selected_user1,
			lyt_maincour_selected_user2,
			lyt_maincour_selected_user3,
			lyt_maincour_selected_agent1,
			lyt_maincour_selected_agent2,
			lyt_maincour_selected_agent3,
			lyt_maincour_periode_date_start,
			lyt_maincour_periode_date_end,
			lyt_maincour_selected_report1,
			lyt_maincour_selected_report2,
			lyt_maincour_selected_report3;


	private Button btn_raz;
	/**
	 * Set by changeUserRaz and changeTechRaz; true only when the matching selection is empty,
	 * which makes the reset button select everything.
	 */
	private boolean isUsersAllSelected;
	private boolean isTechAllSelected;

	
		/**
		 * Full lists read from the database by getDatas; the selectAll methods use them as the
		 * source of ids and changeBtnRaz compares sizes against them.
		 */
		ArrayList<_User> userList;
		ArrayList<_Technician> techList;

		private boolean isEventsFamilyAllSelected;


		ArrayList<_EventFamily> eventFamilyList;

	/**
	 * Steps are ordered: views must be bound before changeBtnRaz and showDatasViews write to them,
	 * and getSelectedDatas must run first so the lists and flags they read exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_courante_filter_accueil);

		// Find the toolbar view inside the activity layout
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		// Sets the Toolbar to act as the ActionBar for this Activity window.
		// Make sure the toolbar exists in the activity and is not null
		setSupportActionBar(toolbar);

		// The title text view is a child of the custom toolbar, so the activity title is copied
		// into it by hand.
		TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvToolbarTitle.setText(getTitle());

		loadNotifToolbar(toolbar);
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		// The toolbar back area goes through onBackPressed, which returns to the main log screen
		// with the current filters rather than simply popping the stack.
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		findViewsById();
		getSelectedDatas();
		changeBtnRaz();

		showDatasViews();

	}

	/**
	 * Caches every view that the display methods and changeBtnRaz update; it has to run after
	 * setContentView, or findViewById returns null.
	 */
	private void findViewsById() {
		
		tv_maincour_user = (TextView) findViewById(R.id.tv_maincour_user);
		lyt_maincour_selected_user1 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_user1);
		lyt_maincour_selected_user2 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_user2);
		lyt_maincour_selected_user3 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_user3);
		tv_maincour_selected_user1 = (TextView) findViewById(R.id.tv_maincour_selected_user1);
		tv_maincour_selected_user2 = (TextView) findViewById(R.id.tv_maincour_selected_user2);
		tv_maincour_selected_user3 = (TextView) findViewById(R.id.tv_maincour_selected_user3);

		tv_maincour_agent = (TextView) findViewById(R.id.tv_maincour_agent);
		lyt_maincour_selected_agent1 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_agent1);
		lyt_maincour_selected_agent2 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_agent2);
		lyt_maincour_selected_agent3 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_agent3);
		tv_maincour_selected_agent1 = (TextView) findViewById(R.id.tv_maincour_selected_agent1);
		tv_maincour_selected_agent2 = (TextView) findViewById(R.id.tv_maincour_selected_agent2);
		tv_maincour_selected_agent3 = (TextView) findViewById(R.id.tv_maincour_selected_agent3);

		tv_maincour_periode = (TextView) findViewById(R.id.tv_maincour_periode);
		lyt_maincour_periode_date_start = (LinearLayout) findViewById(R.id.lyt_maincour_periode_date_start);
		lyt_maincour_periode_date_end = (LinearLayout) findViewById(R.id.lyt_maincour_periode_date_end);
		tv_maincour_periode_date_start = (TextView) findViewById(R.id.tv_maincour_periode_date_start);
		tv_maincour_periode_date_end = (TextView) findViewById(R.id.tv_maincour_periode_date_end);

		tv_maincour_report = (TextView) findViewById(R.id.tv_maincour_report);
		lyt_maincour_selected_report1 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_report1);
		lyt_maincour_selected_report2 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_report2);
		lyt_maincour_selected_report3 = (LinearLayout) findViewById(R.id.lyt_maincour_selected_report3);
		tv_maincour_selected_report1 = (TextView) findViewById(R.id.tv_maincour_selected_report1);
		tv_maincour_selected_report2 = (TextView) findViewById(R.id.tv_maincour_selected_report2);
		tv_maincour_selected_report3 = (TextView) findViewById(R.id.tv_maincour_selected_report3);

		btn_raz = (Button) findViewById(R.id.btn_raz);

	}


	/**
	 * The home button goes back like the toolbar back area; any other item goes to
	 * Navigation.navigate. Both paths then fall through to the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else {
			Navigation.navigate(item, this);
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Replaces the default back behaviour so the main log screen receives the filter state;
	 * without this the selections made here would be lost.
	 */
	@Override
	public void onBackPressed() {
		goToMainCouranteAccueil();
	}

	/**
	 * Each sub-filter screen gets the same ten extras, so it can change its own part and pass the
	 * rest back. This instance is not finished, so it stays on the back stack.
	 */
	public void goToMainCouranteFilterUser(View view) {
		Intent intent = new Intent(this, MainCouranteFilterUserActivity.class);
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
		startActivity(intent);
	}

	public void goToMainCouranteFilterAgent(View view) {
		Intent intent = new Intent(this, MainCouranteFilterAgentActivity.class);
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
		startActivity(intent);
	}

	public void goToFilterPeriode(View view) {
		Intent intent = new Intent(this, MainCouranteFilterDateActivity.class);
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
		startActivity(intent);
	}

	public void goToFilterReport(View view) {
		Intent intent = new Intent(this, MainCouranteFilterReportActivity.class);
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
		startActivity(intent);
	}

	/**
	 * Click-handler form used from the layout; it behaves the same as the no-argument overload and
	 * also finishes this screen.
	 */
	public void goToMainCouranteAccueil(View view) {
		Intent intent = new Intent(this, MainCouranteAccueilActivity.class);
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
		startActivity(intent);
		finish();
	}

	public void goToMainCouranteAccueil() {
		Intent intent = new Intent(this, MainCouranteAccueilActivity.class);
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
		startActivity(intent);
		finish();
	}


	/**
	 * Refreshes the four summary blocks from the current fields; it is called once from onCreate,
	 * after the data has been loaded.
	 */
	public void showDatasViews(){
		showDatasUsers();
		showDatasAgents();
		showDatasPeriod();
		showDatasReports();
	}

	/**
	 * Shows the number of selected accounts and the logins of at most the first three, each looked
	 * up by extern ref. The third always gets "..." appended, even when exactly three are
	 * selected: with 5 ids the header reads "5 comptes" and rows 1 to 3 become visible.
	 */
	public void showDatasUsers(){
		if (selectedUsersIds != null && selectedUsersIds.size()>0) {
			tv_maincour_user.setText(selectedUsersIds.size()+" comptes");
			tv_maincour_user.setTypeface(Typeface.DEFAULT_BOLD);
			tv_maincour_user.setTextAppearance(this, android.R.style.TextAppearance_Medium);
			tv_maincour_user.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
			if (selectedUsersIds.size() >= 1) {
				_User user1 = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(selectedUsersIds.get(0));
				lyt_maincour_selected_user1.setVisibility(View.VISIBLE);
				tv_maincour_selected_user1.setText(user1.getLogin());
			}
			if (selectedUsersIds.size() >= 2) {
				_User user2 = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(selectedUsersIds.get(1));
				lyt_maincour_selected_user2.setVisibility(View.VISIBLE);
				tv_maincour_selected_user2.setText(user2.getLogin());
			}
			if (selectedUsersIds.size() >= 3) {
				_User user3 = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(selectedUsersIds.get(2));
				lyt_maincour_selected_user3.setVisibility(View.VISIBLE);
				tv_maincour_selected_user3.setText(user3.getLogin() + "...");
			}
		}else{
			tv_maincour_user.setText("0 compte");
			tv_maincour_user.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
		}
	}

	/**
	 * Same layout as showDatasUsers for agents, showing name then first name. Here the empty case
	 * builds its text from the size, so it reads "0 agent".
	 */
	public void showDatasAgents(){
		if (selectedTechsIds != null){
			if (selectedTechsIds.size()>0){
				tv_maincour_agent.setText(selectedTechsIds.size()+" agents");
				tv_maincour_agent.setTypeface(Typeface.DEFAULT_BOLD);
				tv_maincour_agent.setTextAppearance(this, android.R.style.TextAppearance_Medium);
				tv_maincour_agent.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
				if (selectedTechsIds.size() >= 1) {
				_Technician technician1 = SQLiteDatabaseHandler.getInstance(this).getTechnicianByExternRef(selectedTechsIds.get(0));
				lyt_maincour_selected_agent1.setVisibility(View.VISIBLE);
				tv_maincour_selected_agent1.setText(technician1.getName() + " " + technician1.getFirstname());
				}
				if (selectedTechsIds.size() >= 2) {
				_Technician technician2 = SQLiteDatabaseHandler.getInstance(this).getTechnicianByExternRef(selectedTechsIds.get(1));
				lyt_maincour_selected_agent2.setVisibility(View.VISIBLE);
				tv_maincour_selected_agent2.setText(technician2.getName() + " " + technician2.getFirstname());
				}
				if (selectedTechsIds.size() >= 3) {
				_Technician technician3 = SQLiteDatabaseHandler.getInstance(this).getTechnicianByExternRef(selectedTechsIds.get(2));
				lyt_maincour_selected_agent3.setVisibility(View.VISIBLE);
				tv_maincour_selected_agent3.setText(technician3.getName() + " " + technician3.getFirstname() + "...");
				}
			}else{
				tv_maincour_agent.setText(selectedTechsIds.size()+" agent");
				tv_maincour_agent.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
			}
		}
	}

	/**
	 * The period block changes only when both bounds are positive; otherwise the header and date
	 * rows keep their layout defaults. Each bound is formatted with SupervisionData.dtDateAndHour.
	 */
	private void showDatasPeriod() {
		if (dateStart>0&&dateEnd>0) {
			tv_maincour_periode.setTypeface(Typeface.DEFAULT_BOLD);
			tv_maincour_periode.setTextAppearance(this, android.R.style.TextAppearance_Medium);
			tv_maincour_periode.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
			lyt_maincour_periode_date_start.setVisibility(View.VISIBLE);
			lyt_maincour_periode_date_end.setVisibility(View.VISIBLE);
			String dStart = SupervisionData.dtDateAndHour.format(dateStart);
			String dEnd = SupervisionData.dtDateAndHour.format(dateEnd);
			tv_maincour_periode_date_start.setText("du "+dStart);
			tv_maincour_periode_date_end.setText("au "+dEnd);
		}
	}

	/**
	 * The count is of selected families, not of the event types derived from them, so 2 families
	 * covering 7 types shows "2 événements".
	 */
	public void showDatasReports() {
		if (selectedEventFamilies != null && selectedEventFamilies.size()>0) {
			tv_maincour_report.setText(selectedEventFamilies.size()+" \u00e9v\u00e9nements");
			tv_maincour_report.setTypeface(Typeface.DEFAULT_BOLD);
			tv_maincour_report.setTextAppearance(this, android.R.style.TextAppearance_Medium);
			tv_maincour_report.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
			if (selectedEventFamilies.size() >= 1) {
				_EventFamily eventFamily1 = SQLiteDatabaseHandler.getInstance(this).getEventFamilyById(selectedEventFamilies.get(0));
				lyt_maincour_selected_report1.setVisibility(View.VISIBLE);
				tv_maincour_selected_report1.setText(eventFamily1.getName());
			}
			if (selectedEventFamilies.size() >= 2) {
				_EventFamily eventFamily2 = SQLiteDatabaseHandler.getInstance(this).getEventFamilyById(selectedEventFamilies.get(1));
				lyt_maincour_selected_report2.setVisibility(View.VISIBLE);
				tv_maincour_selected_report2.setText(eventFamily2.getName());
			}
			if (selectedEventFamilies.size() >= 3) {
				_EventFamily eventFamily3 = SQLiteDatabaseHandler.getInstance(this).getEventFamilyById(selectedEventFamilies.get(2));
				lyt_maincour_selected_report3.setVisibility(View.VISIBLE);
				tv_maincour_selected_report3.setText(eventFamily3.getName() + "...");
			}
		}else{
			tv_maincour_report.setText("0 \u00e9v\u00e9nement");
			tv_maincour_report.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
		}
	}

	/**
	 * Missing keys give null lists, 0 dates and false flags. If there is no extras bundle,
	 * getExtras() returns null and the first call throws; the catch keeps the defaults. getDatas
	 * then runs in every case, so it always turns null selections into empty lists.
	 */
	public void getSelectedDatas() {
		try {
			Intent intent = getIntent();
			selectedTechsIds = getIntent().getExtras().getIntegerArrayList("technician");
			selectedUsersIds = getIntent().getExtras().getIntegerArrayList("user");
			selectedTypeEventIds = getIntent().getExtras().getIntegerArrayList("type_event");
			selectedEventFamilies = getIntent().getExtras().getIntegerArrayList("event_family");
			dateStart = intent.getExtras().getLong("DATE_START");
			dateEnd = intent.getExtras().getLong("DATE_END");
			emailDest = intent.getExtras().getString("EMAIL_DEST");
			hasSelectedTech = intent.getExtras().getBoolean("HAS_SELECTED_TECH");
			hasSelectedUser = intent.getExtras().getBoolean("HAS_SELECTED_USER");
			hasSelectedReport = intent.getExtras().getBoolean("HAS_SELECTED_REPORT");

		}catch (Exception e) {
		}

		getDatas();
	}

	/**
	 * Only non-empty selections become criteria, so an empty selection does not narrow the search.
	 * Families are not sent themselves; they reach the request only as the type ids that
	 * getReportsList derived from them.
	 */
	public _EventRequest getEventRequest() {

		_EventRequest eventRequest = new _EventRequest();

		// Privilégiez des recherches récursives
		eventRequest.setRecursive(true);

		// ajoutez les types d'événements demandés (optionnel)
		if (selectedTypeEventIds != null && selectedTypeEventIds.size()>0) {
			eventRequest.setTypes(selectedTypeEventIds);
		}

		// ajoutez les techniciens demandés (optionnel)
		if (selectedTechsIds != null && selectedTechsIds.size() > 0) {
			eventRequest.setTechs(selectedTechsIds);
		}

		// ajoutez les utilisateurs demandés (optionnel)
		if (selectedUsersIds != null && selectedUsersIds.size() > 0) {
			eventRequest.setUsers(selectedUsersIds);
		}

		// ajoutez les bornes de date (optionnel)
		if (dateStart>0&&dateEnd>0) {
			eventRequest.setStartMin(dateStart);
			eventRequest.setStartMax(dateEnd);
		}

		return eventRequest;
	}


	public _ExportNotification getExportNotification() {
		// Création d'un objet _ExportNotification pour renseigner les paramètres d'envoi
		_ExportNotification exportNotification = new _ExportNotification();
		// On renseigne l'ensemble des destinataires séparés par un point virgule
		exportNotification.setDest(emailDest);
		// On renseigne l'ensemble des destinataires en copie séparés par un point virgule
		exportNotification.setCopy("user3@company.example");

		// Type d'export
		exportNotification.setType(1);
		return exportNotification;
	}

	/**
	 * The request and notification are built from the state at click time, so later changes on
	 * this screen do not affect an export already started.
	 */
	public void exportJournal(View view){
		// Récupération des filtres
		_EventRequest eventRequest = getEventRequest();
		_ExportNotification exportNotification = getExportNotification();

		// Exécution de la requête
		new ThreadExportJournal(this, eventRequest, 1, exportNotification).start();
	}


	/**
	 * isUsersAllSelected ends up true only for an empty selection. Any count from 1 up to the list
	 * size clears it, and a larger count leaves the previous value, which is false on a fresh
	 * instance.
	 */
	public void changeUserRaz() {

		if (selectedUsersIds.size()<=userList.size()) {
			isUsersAllSelected = false;
		}

		if (selectedUsersIds.size() == 0) {
			isUsersAllSelected = true;
		}


	}

	/**
	 * Same rule for technicians: the flag is true only when no technician is selected.
	 */
	public void changeTechRaz() {

		if (selectedTechsIds.size() <= techList.size()) {
			isTechAllSelected = false;
		}

		if (selectedTechsIds.size() == 0) {
			isTechAllSelected = true;
		}
	}

	/**
	 * Same rule for event families; selected types do not affect the flag.
	 */
	public void changeReportsRaz() {
		if (selectedEventFamilies.size()<=eventFamilyList.size()) {
			isEventsFamilyAllSelected = false;
		}

		if (selectedEventFamilies.size()==0) {
			isEventsFamilyAllSelected = true;
		}

		selectedTypeEventIds.size();
		selectedTypeEventIds.size();
		selectedTypeEventIds.size();

	}

	/**
	 * Picks the reset button label. When every selection fits within its list, the label is "raz".
	 * The second check overrides that with "tout" when all three selections are empty. Example: 0
	 * users, 0 agents, 0 families gives "tout", while 2 users gives "raz".
	 */
	public void changeBtnRaz() {
		changeUserRaz();
		changeTechRaz();
		changeReportsRaz();
		if (selectedTechsIds.size()<=techList.size()&&selectedUsersIds.size()<=userList.size()&&selectedEventFamilies.size()<=eventFamilyList.size()) {
			btn_raz.setText("raz");
			btn_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
		}
		if (selectedTechsIds.size()==0&&selectedUsersIds.size()==0&&selectedEventFamilies.size()==0) {
			btn_raz.setText("tout");
			btn_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
		}
	}


	/**
	 * The button toggles: with everything empty (the "tout" label) it fills all selections;
	 * otherwise it clears them. In both cases the screen is relaunched so the summary and label
	 * are rebuilt from the new extras.
	 */
	public void clickOnBtnRaz(View view) {
		if (isSelectedAll()) {
			selectAll();
		}else {
			razAll();
		}
		refreshActivityToRaz();
	}

	/**
	 * Appends every user extern ref. It is only reached when the selection is empty, so no
	 * duplicates arise.
	 */
	public void selectAllUsers() {
		for (_User user : userList) {
			selectedUsersIds.add(user.getExternRef());
		}
	}

	public void selectAllTechs() {
		for (_Technician tech : techList) {
			selectedTechsIds.add(tech.getExternRef());
		}
	}

	/**
	 * Only family ids are added here; their event types are derived by getReportsList when the
	 * relaunched screen loads.
	 */
	public void selectAllEventFamilies() {
		for (_EventFamily eventFamily : eventFamilyList) {
			selectedEventFamilies.add(eventFamily.getId());
		}
	}

	public void selectAll() {
		selectAllTechs();
		selectAllUsers();
		selectAllEventFamilies();
	}


	public boolean isSelectedAll(){
		return isUsersAllSelected&&isTechAllSelected&&isEventsFamilyAllSelected;
	}

	/**
	 * Clears the selections and derived types by setting them to null; the period and the
	 * recipient are kept. The null lists travel as null extras and become empty lists again in the
	 * new instance's getDatas.
	 */
	public void razAll() {
		deleteAllSelectedUsersIds();
		deleteAllSelectedTechIds();
		deleteAllSelectedReports();
	}

	public void deleteAllSelectedUsersIds() {
		selectedUsersIds = null;
	}

	public void deleteAllSelectedTechIds() {
		selectedTechsIds = null;
	}

	public void deleteAllSelectedReports() {

		selectedEventFamilies = null;
		selectedTypeEventIds = null;
	}

	/**
	 * Relaunches this same activity with the updated state. This instance is not finished.
	 */
	public void refreshActivityToRaz() {
		Intent intent = new Intent(this, MainCouranteFilterAccueilActivity.class);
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
		startActivity(intent);
	}

	/**
	 * Ensures the selection list exists before anything calls size() on it, then reloads all
	 * users.
	 */
	public void getuserList(){

		if (selectedUsersIds==null) {
			selectedUsersIds = new ArrayList<Integer>();
		}
		userList = SQLiteDatabaseHandler.getInstance(this).getAllUsers();
	}

	public void getTechList(){
		if (selectedTechsIds==null) {
			selectedTechsIds = new ArrayList<Integer>();
		}
		techList = SQLiteDatabaseHandler.getInstance(this).getAllTechnicians();
	}

	public void getReportsList(){

		if (selectedEventFamilies==null) {
			selectedEventFamilies = new ArrayList<Integer>();
		}

		if (selectedTypeEventIds==null) {
			selectedTypeEventIds = new ArrayList<Integer>();
		}

		eventFamilyList = SQLiteDatabaseHandler.getInstance(this).getEventsFamilyList();
		// Type ids are derived only when at least one family is selected, from the selected
		// families only. They are appended, without duplicates, to whatever arrived in the
		// type_event extra.
		if (selectedEventFamilies.size()>0) {
			ArrayList<Integer> typesEventsExternRef;
			int i;
			for (_EventFamily eventFamily : eventFamilyList) {
				if (!selectedEventFamilies.contains(eventFamily.getId())) continue;
				// Types are looked up by the family's getType(), not its id. For example, if
				// family 4 is selected, its types give refs [10, 11] and the extra held [11], the
				// list becomes [11, 10].
				typesEventsExternRef = SQLiteDatabaseHandler.getInstance(this).getTypesEventsExternRefByEventFamily(eventFamily.getType());
				//sauvegarder externRefs_types_events dans ArrayList<Integer>
				if (typesEventsExternRef!=null && typesEventsExternRef.size()>0) {
					for (i=0;i<typesEventsExternRef.size();i++) {
						if (!selectedTypeEventIds.contains(typesEventsExternRef.get(i))) selectedTypeEventIds.add(typesEventsExternRef.get(i));
					}
				}

			}
		}
	}

	/**
	 * The three loaders are independent of each other. Together they guarantee non-null selection
	 * lists and loaded full lists before changeBtnRaz and the display methods run.
	 */
	public void getDatas() {
		getTechList();
		getuserList();
		getReportsList();

	}


}
