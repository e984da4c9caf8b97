/*
 * A ListView adapter over the activity's tour list. The list is held by reference, so refilling it
 * in the activity changes what the adapter shows. Each getView fills in the name, the period and
 * an alternating background. It then hands the duration and the status and click wiring back to
 * PlTourListConsultActivity.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.util.ArrayList;
import java.util.Date;

public class PlTourListConsultAdapter extends BaseAdapter
{
    /**
     * The concrete activity type is needed because getView calls its row helpers and writes its
     * tour field.
     */
    private PlTourListConsultActivity _activity;
    private ArrayList<_Tour> toursList;

    PlTourListConsultAdapter(PlTourListConsultActivity paramActivity, ArrayList<_Tour> toursList) {
        _activity = paramActivity;
        this.toursList = toursList;
    }

    public ArrayList<_Tour> getData(){
        return toursList;
    }

    @Override
    public int getCount() {
        return toursList.size();
    }

    @Override
    public Object getItem(int i) {
        return toursList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first equal element. When an item equals an earlier one, both share
        // the earlier index as their id.
        return toursList.indexOf(getItem(i));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call. Scrolling a row back into view rebuilds it, and
        // starts another thread for it.
        View rowView = layoutInflater.inflate(R.layout.adapter_pl_tour_list_consult, parent, false);

        TextViewSpBold tv_tour_name = rowView.findViewById(R.id.tv_tour_name);
        TextViewSpBold tv_period = rowView.findViewById(R.id.tv_period);
        TextViewSpBold tv_tour_description = rowView.findViewById(R.id.tv_tour_description);
        final TextViewSpBold tv_tour_total_duration = rowView.findViewById(R.id.tv_tour_total_duration);
        final ImageView img_tour_resources = rowView.findViewById(R.id.img_tour_resources);
        final ImageView img_select_tour = rowView.findViewById(R.id.img_select_tour);
        final LinearLayout lyt_tour = rowView.findViewById(R.id.lyt_tour);

        final _Tour tour = toursList.get(position);

        //passer ma tourin prise en param√®tres, en global pour le clic btn
        _activity.tour = tour;

        //recup des dates
        Date dateDebut = new Date(); dateDebut.setTime(tour.getDtStart());
        String strDateDebut = SupervisionData.dtDate.format(dateDebut);

        Date dateFin = new Date(); dateFin.setTime(tour.getDtEnd());
        String strDateFin = SupervisionData.dtDate.format(dateFin);

        tv_tour_name.setText(tour.getName());

        //s√©parer les tourn√©es sans date de fin des autres
        if (tour.getDtEnd() == Long.MAX_VALUE){
            tv_period.setText("A partir du " + strDateDebut);
        } else tv_period.setText("Du " + strDateDebut + "\nAu " + strDateFin);

        //gestion de la couleur de fond
        if (position%2 == 1){
            rowView.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgGrayVeryLight));
        }else rowView.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgGrayExtraLight));


        //convertion de la darution des prestas de la tourn√©e en date
        _activity.getTourTotalDuration(tour, tv_tour_total_duration);

        // The icon and the click listener are set later, from the background thread's UI
        // callbacks, on the views captured here.
        _activity.threadGetAffectedTechs(tour, img_tour_resources, img_select_tour, lyt_tour);

        return rowView;
    }

}
