/*
 * Builds one row of the location list for each agent. A row shows the agent's name, service state
 * and start time, selfie, address and post. A danger icon is shown if any of three checks fails:
 * the service is not started, there is no address, or the agent is not posted. The selfie is
 * looked up in SQLiteDatabaseHandler, then decoded and rotated with Photo_Recup_Bitmap.
 */
package fr.seltetix.supervisionresponsable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Location;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListLocationAdapter extends ArrayAdapter<_Location> {

    private Activity activity;
    private List<_Location> locations;
    /**
     * Only the hour and minute are shown; the date of the service start is dropped.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    public ListLocationAdapter(Activity activity, int textViewResourceId, List<_Location> locations) {
        super(activity, textViewResourceId, locations);
        this.activity = activity;
        this.locations = locations;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_item_location, parent, false);

        TextView tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
        TextView tv_agent_service = (TextView) view.findViewById(R.id.tv_agent_service);
        TextView tv_agent_poste = (TextView) view.findViewById(R.id.tv_agent_poste);
        TextView tv_agent_address = (TextView) view.findViewById(R.id.tv_agent_address);
        CustomImageViewCircularShape img_agent = (CustomImageViewCircularShape) view.findViewById(R.id.img_selfie_agent);
        ImageView imgService = (ImageView) view.findViewById(R.id.imgService);
        ImageView imgDanger = (ImageView) view.findViewById(R.id.imgDanger);

        _Location location = locations.get(position);

        if (location != null) {
            // If both parts are null the name is empty; with only a first name it keeps a trailing
            // space.
            String name = "";
            if (location.getAgentFirstName() != null) {
                name = location.getAgentFirstName() + " ";
            }

            if (location.getAgentLastName() != null) {
                name += location.getAgentLastName();
            }

            tv_agent_name.setText(name);

            // Date en service
            ArrayList<_Picture> pictures;
            _Picture picture;
            boolean isDanger = false;
            // A service start of 0 means the service is not active: the row is flagged, the text
            // is red, and no selfie is loaded.
            if (location.getMissionServiceStart() == 0) {
                isDanger = true;

                tv_agent_service.setText("Service inactif");
                tv_agent_service.setTextColor(ContextCompat.getColor(activity, R.color.superAgRed));

                imgService.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_device_error));
            } else {
                // The Date constructor takes milliseconds since the epoch, so the service start is
                // read in that unit.
                Date date = new Date(location.getMissionServiceStart());
                if (date != null) {
                    tv_agent_service.setText("En service depuis " + sdf.format(date));

                    // Mise en place de la photo
                    pictures = SQLiteDatabaseHandler.getInstance(null).getPictureByEventPixId(location.getPictureSelfieAgent());
                    // Only the first picture found for the selfie id is used. It is decoded at a
                    // size sampled for about 300x300, then rotated by its stored orientation.
                    if (pictures.size() > 0) {
                        picture = pictures.get(0);
                        Bitmap bitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath(), 300, 300);
                        if (bitmap != null) {
                            Bitmap bmapResize = Photo_Recup_Bitmap.rotateBitmap(bitmap, Utils.getOrientationPicture(picture));
                            if (bmapResize != null) {
                                img_agent.setImageBitmap(bmapResize);
                            }
                        }
                    }
                }

            }

            if (location.getGeoloc() != null) {
                tv_agent_address.setText(location.getGeoloc());
            } else {
                // With no address the row is flagged and the address field keeps the layout's
                // default text.
                isDanger = true;
            }

            // An agent counts as posted only when the post start is positive and the post end
            // equals Long.MAX_VALUE. A finite end, or a start of 0, shows "Non posté".
            if (location.getPostStart() > 0 && location.getPostEnd() == Long.MAX_VALUE) {
                tv_agent_poste.setText(location.getPostName());
            } else {
                isDanger = true;

                tv_agent_poste.setText("Non posté");
                tv_agent_poste.setTextColor(ContextCompat.getColor(activity, R.color.superAgRed));
            }

            if(isDanger) imgDanger.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public int getCount() {
        // The count comes from this adapter's own reference to the list.
        return this.locations.size();
    }

    @Override
    public _Location getItem(int position) {
        return locations.get(position);
    }

}
