/*
 * Builds one checkbox row per child user for the filter screen and keeps the owning activity's
 * selectedUsersIds in step with the boxes. Each row reads its checked state from that list when
 * drawn. A click on the row area or on the box goes through click, which adds or removes the
 * user's external reference through the activity.
 */
package fr.seltetix.supervisionresponsable.maincourante;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;

import java.util.ArrayList;

public class MainCouranteFilterUserAdapter extends BaseAdapter {

	private ArrayList<_User> userList;
	private MainCouranteFilterUserActivity _activity;

	MainCouranteFilterUserAdapter(MainCouranteFilterUserActivity activity, ArrayList<_User> userList) {
		this._activity = activity;
		this.userList = userList;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first index whose entry equals the item, so this is the position
		// itself unless an earlier entry compares equal.
		return userList.indexOf(getItem(position));
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.adapter_maincourante_filter_user, viewGroup, false);

		TextView tvUser = (TextView) rowView.findViewById(R.id.tv_user_name);
		final CheckBox cb_user = (CheckBox) rowView.findViewById(R.id.cb_user);

		LinearLayout lyt_maincour_reports = (LinearLayout) rowView.findViewById(R.id.lyt_maincour_reports);

		final _User user = userList.get(i);
		tvUser.setText(user.getLogin());

		//On coche la checkbox si l'utilisateur a déjà été précedemment sélectionné
		if(_activity.selectedUsersIds.contains(user.getExternRef())){
			cb_user.setChecked(true);
		}

		lyt_maincour_reports.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				click(cb_user, user, cb_user.isChecked());
			}
		});

		cb_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The checkbox toggles itself before this listener runs, so negating gives the
				// state from before the click, which matches what the row listener passes.
				click(cb_user, user, !cb_user.isChecked());
			}
		});

		return rowView;
	}

	/**
	 * isChecked is the state before the click: false adds the id and checks the box, true removes
	 * the id and unchecks it.
	 */
	public void click(CheckBox cb_user, _User user, boolean isChecked) {

		if (!isChecked) {
			_activity.addUserId(user.getExternRef());
			cb_user.setChecked(true);

		} else {
			_activity.deleteUserId(user.getExternRef());
			cb_user.setChecked(false);

		}
	}
}
