package fr.seltetix.supervisionresponsable.locations;

import static fr.seltetix.supervisionresponsable.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
        ListLocationActivity list = Robolectric.buildActivity(ListLocationActivity.class, shadowOf(accueil).getNextStartedActivity()).setup().get();
        ListView devices = list.findViewById(R.id.lvDevices);
        for (int i = 0; i < 300 && devices.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("Claire Martin", text(list, R.id.tv_name_superviseur));
        assertTrue(text(list, R.id.tv_msg_countDevice).startsWith("4 agents le "));

        View luc = devices.getAdapter().getView(0, null, devices);
        String start = new SimpleDateFormat("HH:mm").format(StandIn.store().find("service", "id", 501).l("start"));
        assertEquals("Luc Durand", text(luc, R.id.tv_agent_name));
        assertEquals("En service depuis " + start, text(luc, R.id.tv_agent_service));
        assertEquals("Accueil principal", text(luc, R.id.tv_agent_poste));
        assertEquals("Entree principale, Site Nord", text(luc, R.id.tv_agent_address));
        View sophie = devices.getAdapter().getView(1, null, devices);
        assertEquals("Service inactif", text(sophie, R.id.tv_agent_service));
        assertEquals("48.85702 , 2.3531", text(sophie, R.id.tv_agent_address));
        assertEquals(View.VISIBLE, sophie.findViewById(R.id.imgDanger).getVisibility());

        devices.performItemClick(luc, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        DetailLocationActivity detail = Robolectric.buildActivity(DetailLocationActivity.class, intent).setup().get();
        assertEquals("Luc\nDurand", text(detail, R.id.tv_detail_location_nom));
        assertEquals("Entree principale, Site Nord", text(detail, R.id.tv_detail_location_address));
        TableRow post = (TableRow) ((TableLayout) detail.findViewById(R.id.tableDetailLocation)).getChildAt(1);
        assertEquals("Accueil principal", ((TextView) post.getChildAt(1)).getText().toString());
    }
}
