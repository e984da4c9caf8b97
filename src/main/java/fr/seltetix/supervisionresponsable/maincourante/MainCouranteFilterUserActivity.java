package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;

import java.util.ArrayList;

/**
 * Screen for picking child users as a filter criterion. Every other filter value arrives in the
 * launching intent and is sent on unchanged, so this screen keeps no state of its own between
 * launches.
 */
public class MainCouranteFilterUserActivity extends MyActivity {

	ListView lv_list_user;
	private Button btn_user_ok;

	MainCouranteFilterUserAdapter adapter;
	ArrayList<_User> userList;
	private Button btn_user_raz;

	public ArrayList<Integer> selectedTechsIds;
	public ArrayList<Integer> selectedUsersIds;
	private boolean isAllSelected;

	// Variables reçues par l'intent
	public ArrayList<Integer> selectedTypeEventIds;
	public ArrayList<Integer> selectedEventFamilies;
	private long dateStart;
	private long dateEnd;
	private String emailDest;
	private boolean hasSelectedTech;
	private boolean hasSelectedUser;
	private boolean hasSelectedReport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_courante_filter_user);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvToolbarTitle.setText(getTitle());
		loadNotifToolbar(toolbar);

		LinearLayout lytRetourAccueil = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		((TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour)).setText("Annuler");
		lytRetourAccueil.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) { onBackPressed(); }
		});

		findViewsById();

		// If the intent has no extras, the fields keep their defaults, which may be null. Only the
		// user list gets an empty default here, because addUserId, the adapter and changeBtnRaz
		// read it directly.
		getSelectedDatas();
		if (selectedUsersIds == null) {
			selectedUsersIds = new ArrayList<>();
		}

		// On charge les utilisateurs enfants
		userList = SQLiteDatabaseHandler.getInstance(this).getChildUsers();

		//on passe la liste à l'adapter
		adapter = new MainCouranteFilterUserAdapter(this, userList);

		lv_list_user.setAdapter(adapter);

		btn_user_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tells the next screen that the user step was done. It is sent as
				// HAS_SELECTED_USER.
				hasSelectedUser = true;

				goToMainCouranteFilterAccueil(selectedUsersIds);
			}
		});

		// Must run after selectedUsersIds and userList are set, since it compares their sizes.
		changeBtnRaz();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else {
			Navigation.navigate(item, this );
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
		return true;
	}

	/**
	 * Récupère les utilisateur sélectionnés et les envoi à la vue suivante
	 *
	 * @param selectedUsers ArrayList des id externalreference des utilisateurs sélectionnés
	 */
	public void goToMainCouranteFilterAccueil(ArrayList<Integer> selectedUsers) {

		// On prépare l'intent pour aller à la vue suivante
		Intent intent = new Intent(this, MainCouranteFilterAccueilActivity.class);

		// on envoi la liste des user sélectionnés et les parametres de filtre
		intent.putExtra("technician", selectedTechsIds);
		intent.putExtra("user", selectedUsersIds);
		intent.putExtra("type_event", selectedTypeEventIds);
		intent.putExtra("event_family", selectedEventFamilies);

		intent.putExtra("DATE_START", dateStart);
		intent.putExtra("DATE_END", dateEnd);
		intent.putExtra("EMAIL_DEST", emailDest);

		// Et l'information de provenance

		intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
		intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
		intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);

		// All state goes through the extras, and finish() drops this screen from the back stack.
		startActivity(intent);
		finish();
	}


	private void findViewsById() {
		lv_list_user = (ListView) findViewById(R.id.lv_list_user);
		btn_user_ok = (Button) findViewById(R.id.btn_user_ok);
		btn_user_raz = (Button) findViewById(R.id.btn_user_raz);
	}

	//MÉTHODES POUR MODIFIER LA LISTE D'USER SÉLECTIONNÉS ------------------------------

	/**
	 * Ajoute le ExternalReference de chaque User sélectionné dans une liste correspondante
	 */
	public void addUserId(int externalReference){
		// Keeps ids unique, so one checkbox tick never adds the same reference twice.
		if(!selectedUsersIds.contains(externalReference)){
			selectedUsersIds.add(externalReference);
		}
	}

	/**
	 * Supprimme le ExternalReference de chaque User déselectionné dans une liste corespondante
	 */
	public void deleteUserId(int externalReference){
		if(selectedUsersIds.contains(externalReference)){
			// Removes by index: remove(int) on this list would treat the reference as a position,
			// not as a value.
			int externalReferenceIndex = selectedUsersIds.indexOf(externalReference);
			selectedUsersIds.remove(externalReferenceIndex);
		}
	}

	/**
	 * met la liste selectedUsersIds à null dans le but de redemarer le processus de sélection sur une liste vide
	 */
	public void deleteAllSelectedUsersIds(){
		// Null is passed in the relaunch intent. The new instance's onCreate replaces it with an
		// empty list.
		selectedUsersIds = null;
	}

	//MÉTHODES POUR RÉCUPERER L'ENSEMBLE DES PARAMÈTRES SÉLECTIONNÉS JUSQU'À LORS
	//TECHNICIEN, TYPE_EVENT, FAMILLE_EVENT, DATE, INTERLOCUTEUR

	/**
	 * Méthode appellée au lancement de MainCouranteFilterUserActivity
	 * permet de récupérer les paramètres correspondants au filtre
	 * Si c'est la première sélection de user on récupère null
	 * Si ce n'est pas la première sélection de user on récupère la liste déjà crée.
	 */
	public void getSelectedDatas() {
		//On récupère tout les paramètres du filtre
		try {
			Intent intentReceiver = getIntent();

			// getExtras() is null when no extras were sent. The exception is caught, and any field
			// after the failing read keeps its previous value.
			selectedTechsIds = getIntent().getExtras().getIntegerArrayList("technician");
			selectedUsersIds = getIntent().getExtras().getIntegerArrayList("user");
			selectedTypeEventIds = getIntent().getExtras().getIntegerArrayList("type_event");
			selectedEventFamilies = getIntent().getExtras().getIntegerArrayList("event_family");
			dateStart = intentReceiver.getExtras().getLong("DATE_START");
			dateEnd = intentReceiver.getExtras().getLong("DATE_END");
			emailDest = intentReceiver.getExtras().getString("EMAIL_DEST");

			hasSelectedTech = intentReceiver.getExtras().getBoolean("HAS_SELECTED_TECH");
			hasSelectedUser = intentReceiver.getExtras().getBoolean("HAS_SELECTED_USER");
			hasSelectedReport = intentReceiver.getExtras().getBoolean("HAS_SELECTED_REPORT");

		} catch (Exception e) {
		}
	}

	//MÉTHODES POUR GERER LE BTN RAZ---------------------------------------------

	/**
	 * méthode apellée au clic du btn raz
	 *
	 * si le bouton est sur "tout" alors on selectionne tout les éléments
	 * sinon on supprime la totalité de la liste
	 *
	 * on relance l'activité en cours dans tout les cas
 	 */
	public void clickOnBtnRaz(View btn){

		// isAllSelected is true only when nothing is selected, so the button selects all.
		// Otherwise it clears everything.
		if (isAllSelected) {
			selectAllUsers();
		} else {
			deleteAllSelectedUsersIds();
		}

		// Relaunching rebuilds the list rows and the button label from the new selection.
		refreshActivityToRaz();

	}

	/**
	 * Méthode qui change le texte du bouton Raz/Tout :
	 * Si la liste n'est pas vide, le texte vaut "Raz"
	 * Sinon, le texte vaut "Tout".
	 */
	public void changeBtnRaz() {
		// Order matters: the empty check below must run second so that "tout" wins when both hold.
		// If more ids are selected than there are child users, neither branch runs and
		// isAllSelected stays false.
		if(selectedUsersIds.size() <= userList.size()) {
			btn_user_raz.setText("raz");
			btn_user_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
			isAllSelected = false;
		}
		if (selectedUsersIds.size() == 0) {
			btn_user_raz.setText("tout");
			btn_user_raz.setBackgroundResource(R.drawable.style_btn_bluedark);
			isAllSelected = true;
		}
	}

	/**
	 * Méthode qui relance l'activité en cours
	 */
	public void refreshActivityToRaz() {
		// On prépare l'intent pour relancer la vue
		Intent intent = new Intent(this, MainCouranteFilterUserActivity.class);

		// on envoi la liste des user selectionnés et les parametres
		// de filtre
		intent.putExtra("technician", selectedTechsIds);
		intent.putExtra("user", selectedUsersIds);
		intent.putExtra("type_event", selectedTypeEventIds);
		intent.putExtra("event_family", selectedEventFamilies);

		intent.putExtra("DATE_START", dateStart);
		intent.putExtra("DATE_END", dateEnd);
		intent.putExtra("EMAIL_DEST", emailDest);

		// Et l'information de provenance
		intent.putExtra("HAS_SELECTED_TECH", hasSelectedTech);
		intent.putExtra("HAS_SELECTED_USER", hasSelectedUser);
		intent.putExtra("HAS_SELECTED_REPORT", hasSelectedReport);

		startActivity(intent);
		finish();
	}

	/**
	 * Méthode qui sélectionne tous les éléments de la liste
	 */
	public void selectAllUsers() {
		// Only reached when the selection is empty, so no contains check is needed unless userList
		// repeats a reference.
		for(_User user : userList) {
			selectedUsersIds.add(user.getExternRef());
		}
	}
}
