/*
 * Turns each consigne of the list shared with ConsigneGarbageListActivity into a row showing
 * audience counts and an acceptance bar, the publishing user, a date line, shortened title and
 * description, and status icons. Every getView call inflates a new row and a new ViewHolder, so
 * nothing carries over between rows. Per row it also queries the local database for the user and
 * the attached pictures. Clicks call back into the activity: the row body opens the preview, and
 * the trash area checks connectivity and then either shows the delete confirmation or the
 * connection error screen.
 */
package fr.seltetix.supervisionresponsable.consignes;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;

public class ConsigneGarbageListAdapter extends BaseAdapter {
	
	private ConsigneGarbageListActivity _activity;
	/**
	 * Same list object as the activity's; getCount and getItem read it directly.
	 */
	private ArrayList<_Consigne> consignes;

	
	public ConsigneGarbageListAdapter(ConsigneGarbageListActivity activity, ArrayList<_Consigne> consignes) {
		this._activity = activity;
		this.consignes = consignes;
	}

	@Override
	public int getCount() {
		return consignes.size();
	}

	@Override
	public Object getItem(int location) {
		return consignes.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Used only as a local grouping of views inside one getView call, since a new holder is built
	 * each time.
	 */
	private static class ViewHolder {
		public LinearLayout lyt_consigne,lyt_garbage;
		public TextView tv_consigne_title,tv_consigne_description,tv_consigne_broadcast_date,tv_audience,tv_consigne_user;
		public ImageView img_priority,img_joinedfile,img_permanent,img_validity_date,img_check_consigne;
		public ProgressBar progressBar;
	}
	
	@Override
	public View getView(int position, View vue, ViewGroup parent) {
		
		// Récupérer la consigne sélectionnée dans la liste
		final _Consigne consigne = consignes.get(position);
		// Créer un objet LayoutInflator pour instancier la vue 
		LayoutInflater inflater = _activity.getLayoutInflater();
		// The recycled vue argument is never reused; a fresh row is inflated on every call.
		final ViewHolder holder = new ViewHolder();

		// Instancier la vue à partir du layout correspondant
		View rowView;
		rowView = inflater.inflate(R.layout.adapter_consigne_garbage_list, parent, false);
		holder.tv_consigne_title = (TextView) rowView.findViewById(R.id.tv_consigne_title);
		holder.tv_consigne_description = (TextView) rowView.findViewById(R.id.tv_consigne_description);
		holder.tv_consigne_broadcast_date = (TextView) rowView.findViewById(R.id.tv_consigne_broadcast_date);
		holder.img_priority = (ImageView) rowView.findViewById(R.id.img_priority);
		holder.img_joinedfile = (ImageView) rowView.findViewById(R.id.img_joinedfile);
		holder.img_check_consigne = (ImageView) rowView.findViewById(R.id.img_check_consigne);
		holder.img_permanent = (ImageView) rowView.findViewById(R.id.img_permanent);
		holder.lyt_garbage = (LinearLayout) rowView.findViewById(R.id.lyt_garbage);
		holder.img_validity_date = (ImageView) rowView.findViewById(R.id.img_validity_date);
		holder.lyt_consigne = (LinearLayout) rowView.findViewById(R.id.lyt_consigne);
		holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar);
		holder.tv_audience = (TextView) rowView.findViewById(R.id.tv_audience);
		holder.tv_consigne_user = (TextView) rowView.findViewById(R.id.tv_consigne_user);
		// For example, 3 accepted out of 10 gives "Lues et acceptées : <b>3</b> / 10", with the
		// bold rendered by Html.fromHtml below.
		String sAud = "Lues et acceptées : <b>"+consigne.getConsigneAudience().getAccept()+"</b> / "+consigne.getConsigneAudience().getTotal();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			holder.tv_audience.setText(Html.fromHtml(sAud, Html.FROM_HTML_MODE_LEGACY)); 
		else
			holder.tv_audience.setText(Html.fromHtml(sAud));

		// The cast drops any fractional part of the rate, e.g. 66.7 becomes 66.
		holder.progressBar.setProgress((int) consigne.getConsigneAudience().getRateAccept());
		// A positive user reference is looked up in the local database; otherwise the current
		// toolkit user is shown. When either lookup returns null, the user line keeps the layout's
		// text.
		if(consigne.getUser()>0) {
			_User u = SQLiteDatabaseHandler.getInstance(_activity).getUserByExternRef(consigne.getUser());
			if(u != null) {
				String lastName = "Diffusée sur "+u.getLastName();
				String lastNameProperty = Utils.displayShortString(lastName, 33);
				String login = "Diffusée sur "+u.getLogin();
				String loginProperty = Utils.displayShortString(login, 33);

				// The last name is used unless it is empty or "-", in which case the login is
				// shown; both strings go through Utils.displayShortString with a limit of 33.
				if(!u.getLastName().equals("")) {
					if(!u.getLastName().equals("-")) {
						holder.tv_consigne_user.setText(lastNameProperty);
					} else {
						holder.tv_consigne_user.setText(loginProperty);
					}
				} else {
					holder.tv_consigne_user.setText(loginProperty);
				}

			}
		} else {
			_User u = ToolkitManager.getInstance().getUser();
			if(u!=null) {
				String lastName = "Diffusée sur "+u.getLastName();
				String lastNameProperty = Utils.displayShortString(lastName, 33);
				String login = "Diffusée sur "+u.getLogin();
				String loginProperty = Utils.displayShortString(login, 33);

				if(!u.getLastName().equals("")) {
					if(!u.getLastName().equals("-")) {
						holder.tv_consigne_user.setText(lastNameProperty);
					} else {
						holder.tv_consigne_user.setText(loginProperty);
					}
				} else {
					holder.tv_consigne_user.setText(loginProperty);
				}
			}
		}
		// Broadcast consignes get dark blue text, a green check icon and their broadcast date; the
		// others show their creation date with default colours.
		if(consigne.getBroadcastingDate() > 0) {

			holder.tv_consigne_title.setTextColor(ContextCompat.getColor(_activity, R.color.superAgBlueDark));
			holder.tv_consigne_description.setTextColor(ContextCompat.getColor(_activity, R.color.superAgBlueDark));
			holder.tv_consigne_broadcast_date.setTextColor(ContextCompat.getColor(_activity, R.color.superAgBlueDark));
			holder.tv_consigne_user.setTextColor(ContextCompat.getColor(_activity, R.color.superAgBlueDark));

			holder.tv_consigne_broadcast_date.setText("Diffusée depuis le "+_activity.dtDate.format(consigne.getBroadcastingDate()));
			holder.img_check_consigne.setImageResource(R.drawable.ic_consigne_broadcasted_green_24);
		} else {
			holder.tv_consigne_broadcast_date.setText("Créée le "+_activity.dtDate.format(consigne.getEntryDate()));
		}

		// Title and description are shortened to limits of 30 and 60; null or empty values leave
		// the layout's text in place.
		if(consigne.getTitle() != null && !consigne.getTitle().equals("")) {
			String title = Utils.displayShortString(consigne.getTitle(), 30);
			holder.tv_consigne_title.setText(title);
		}
		if(consigne.getDescription()!= null && !consigne.getDescription().equals("")) {
			String description = Utils.displayShortString(consigne.getDescription(), 60);
			holder.tv_consigne_description.setText(description);
		}
		// Priority 2 is the only value that shows the red flag, the same test the delete dialog
		// uses.
		if(consigne.getPriority() == 2) {
			holder.img_priority.setImageResource(R.drawable.ic_flag_priority_red_24);
		}
		// The attachment icon appears only when at least one picture is linked to this consigne
		// id.
		ArrayList<_Picture> pics = SQLiteDatabaseHandler.getInstance(null).getPictureByConsignPixId(consigne.getId());
		if(pics != null) {
			if(pics.size() > 0 ) holder.img_joinedfile.setImageResource(R.drawable.ic_joinedfile_blue_24);
		}
		long DateDebut = consigne.getValidityDateStart();
		long DateFin   = consigne.getValidityDateEnd();
		// Exactly one of the two icons is set: the period icon for a permanent consigne, otherwise
		// the calendar icon.
		if(consigne.isPermanent()) {
			holder.img_permanent.setImageResource(R.drawable.ic_period_blue_24);
		} else {
			holder.img_validity_date.setImageResource(R.drawable.ic_periode_calendar_blue_24);
		}

		holder.lyt_consigne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_activity.goToConsignePreview(consigne.getId());
			}
		});

		holder.lyt_garbage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deletion needs the remote service, so the confirmation is only offered when
				// ConnectionDetector reports the internet and the toolkit service reachable.
				boolean online = ConnectionDetector.getInstance().isConnectingInternetAndToolkit(_activity, "http://tracking.example/services/BGPSTK?wsdl"); 
				if(online) {
					_activity.showDialogDelete(consigne, _activity);
				} else {
					ConnectionDetector.getInstance().goToErrorConnexionActivity(_activity);
				}
			}
		});
		
		return rowView;
	}
}
