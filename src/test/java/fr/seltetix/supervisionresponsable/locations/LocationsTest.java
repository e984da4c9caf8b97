/*
 * Opens the home screen through BehindCheck, goes to the list of agents' phone locations, and
 * checks the header, the first two rows, and the detail screen reached by tapping the first row.
 * Every expected text is seed data, except the service start time. That time is read from row 501
 * of StandIn.store() and formatted as HH:mm, so the assertion holds whenever the seed was built.
 */
package fr.seltetix.supervisionresponsable.locations;

import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.row;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static fr.seltetix.supervisionresponsable.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.DetailLocationActivity;
import fr.seltetix.supervisionresponsable.ListLocationActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.StandIn;

/**
 * Les positions des telephones des agents du compte (seed : Luc Durand en service et poste, Sophie Leroy hors
 * service a une position sans adresse), puis le detail de l'un d'eux avec l'historique de ses postes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    @Test
    public void theListShowsTheAgentsPhonesWithTheirPositionsAndTheDetailOfOne() throws Exception {
        StandIn.stop();
        AccueilActivity accueil = BehindCheck.open();
        accueil.goToLocations(null);
        ListLocationActivity list = next(accueil, ListLocationActivity.class);
        ListView devices = list.findViewById(R.id.lvDevices);
        // The adapter is set only once the device data has arrived; reading rows before that would
        // find none.
        waitFor(() -> devices.getAdapter() != null);
        assertEquals("Claire Martin", text(list, R.id.tv_name_superviseur));
        // Only the prefix is compared, because the rest of the header is the current date and
        // time.
        assertTrue(text(list, R.id.tv_msg_countDevice).startsWith("4 agents le "));

        View luc = row(devices, 0);
        // Formats the start of service row 501 exactly as the row is expected to show it after "En
        // service depuis ".
        String start = new SimpleDateFormat("HH:mm").format(StandIn.store().find("service", "id", 501).l("start"));
        assertEquals("Luc Durand", text(luc, R.id.tv_agent_name));
        assertEquals("En service depuis " + start, text(luc, R.id.tv_agent_service));
        assertEquals("Accueil principal", text(luc, R.id.tv_agent_poste));
        assertEquals("Entree principale, Site Nord", text(luc, R.id.tv_agent_address));
        View sophie = row(devices, 1);
        assertEquals("Service inactif", text(sophie, R.id.tv_agent_service));
        // The second agent's position has no address, so the row falls back to the raw coordinates
        // as "latitude , longitude" and shows the danger icon.
        assertEquals("48.85702 , 2.3531", text(sophie, R.id.tv_agent_address));
        assertEquals(View.VISIBLE, sophie.findViewById(R.id.imgDanger).getVisibility());

        // Clicking row 0 with id 0 opens the detail screen for the first agent.
        devices.performItemClick(luc, 0, 0);
        DetailLocationActivity detail = next(list, DetailLocationActivity.class);
        // The detail screen puts first name and last name on separate lines.
        assertEquals("Luc\nDurand", text(detail, R.id.tv_detail_location_nom));
        assertEquals("Entree principale, Site Nord", text(detail, R.id.tv_detail_location_address));
        // Reads the table child at index 1 and, in it, cell 1, where the first post of the history
        // is expected.
        TableRow post = (TableRow) ((TableLayout) detail.findViewById(R.id.tableDetailLocation)).getChildAt(1);
        assertEquals("Accueil principal", ((TextView) post.getChildAt(1)).getText().toString());
    }
}
