/*
 * Lists the logins of the accounts carried by the alias received in the "alias" extra, filters
 * that list as the user types in the search view, and opens EnrolmentConfirmUserActivity with the
 * alias and the chosen account. onCreate fills the adapter once from alias.getAccounts().
 * onQueryTextChange rebuilds the adapter from the same accounts, using
 * ConnexionUsersListAdapter.matches. A click maps the displayed login back to its _User by
 * scanning the accounts. The alias field is the state shared by these three paths.
 */
package fr.seltetix.supervisionresponsable.enrolment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.util.ArrayList;

/**
 * Liste des comptes de l'alias du responsable : le compte choisi reçoit l'enrôlement
 */
public class EnrolmentUsersListActivity extends MyActivity implements SearchView.OnQueryTextListener {
    ListView lv;
    SearchView search_view;
    ArrayAdapter<String> adapter;
    private _Alias alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_connexion_users_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // If the extra is missing, alias stays null and the list starts empty.
        alias = getIntent().getParcelableExtra("alias");
        ArrayList<String> logins = new ArrayList<String>();
        if (alias != null) {
            for (_User u : alias.getAccounts()) {
                logins.add(u.getLogin());
            }
        }

        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);
        // The adapter is built on the logins list, and later clear/add calls on the adapter change
        // what the list view shows.
        adapter = new ArrayAdapter<String>(this, R.layout.enrolment_adapter_connexion_users_list, R.id.tv_user_name, logins);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The login is read from the adapter rather than from alias.getAccounts(), because
                // after filtering the positions no longer line up. For example, with accounts a, b
                // and c and a filter that keeps only c, position 0 is c.
                String login = adapter.getItem(position);
                // When two accounts share a login, the first one in account order is selected.
                for (_User u : alias.getAccounts()) {
                    if (u.getLogin().equals(login)) {
                        selectUser(u);
                        return;
                    }
                }
            }
        });
        search_view.setOnQueryTextListener(this);
    }

    /**
     * Même recherche que la liste des comptes de la connexion (ConnexionUsersListAdapter).
     */
    @Override
    public boolean onQueryTextChange(String query) {
        // The list is rebuilt from the full account list on each change rather than by narrowing
        // the current contents, so deleting characters brings accounts back.
        adapter.clear();
        for (_User u : alias.getAccounts()) {
            if (ConnexionUsersListAdapter.matches(u.getLogin(), query)) {
                adapter.add(u.getLogin());
            }
        }
        // Returning false lets the search view also apply its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public void selectUser(_User user) {
        Intent i = new Intent(this, EnrolmentConfirmUserActivity.class);
        // Both extras are passed on, so the next screen gets the alias together with the chosen
        // account.
        i.putExtra("alias", alias);
        i.putExtra("user", user);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
