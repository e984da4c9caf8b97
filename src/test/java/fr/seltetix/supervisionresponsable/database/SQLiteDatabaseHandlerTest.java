package fr.seltetix.supervisionresponsable.database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._Phone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Les requêtes de la base locale sur lesquelles reposent les écrans.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseHandlerTest {

    private SQLiteDatabaseHandler db;

    @Before
    public void setUp() {
        db = SQLiteDatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        db.resetAllDatabase();
    }

    private _Technician technician(int externRef, String name) {
        _Technician technician = new _Technician();
        technician.setExternRef(externRef);
        technician.setName(name);
        db.addOrUpdateTechnician(externRef, technician);
        return technician;
    }

    private _Event signalement(int externRef, String phoneId, int user, long end) {
        _Event event = new _Event();
        event.setExternRef(externRef);
        event.setPhoneId(phoneId);
        event.setUser(user);
        event.setEnd(end);
        event.setBroadcasted(true);
        db.addOrUpdateEventSignalement(null, externRef, event);
        return event;
    }

    @Test
    public void journalSignalementsCarryTheirTechnicianAndKeepTheReadFlag() {
        technician(7, "Martin");
        _Phone phone = new _Phone();
        phone.setPhoneId("P7");
        phone.setPerson(7);
        db.addPhone(phone);
        signalement(1, "P7", 3, 1500);
        signalement(2, "P9", 4, 1600);
        signalement(3, "P7", 3, 9000);
        _Event post = new _Event();
        post.setEnd(1500);
        db.addOrUpdateEvent(50, post);

        ArrayList<_Event> journal = db.getEventsForJournalSignalements(0, 0, 1000, 2000);
        assertEquals(2, journal.size());
        assertEquals(2, journal.get(0).getExternRef());
        assertEquals("Martin", journal.get(1).getPerson().getName());
        int techId = db.getTechnicianByExternRef(7).getId();
        assertEquals(1, db.getEventsForJournalSignalements(techId, 0, 1000, 2000).size());
        assertEquals(2, db.getEventsForJournalSignalements(0, 4, 1000, 2000).get(0).getExternRef());

        _Event read = db.getEventByExternRef(1);
        read.setRead(true);
        db.updateEvent(read);
        signalement(1, "P7", 3, 1500);
        assertTrue(db.getEventByExternRef(1).isRead());
    }

    @Test
    public void consignesToBroadcastAreSavedAndNotBroadcastAndAllSavedCanBeDeleted() {
        _Consigne draft = new _Consigne();
        db.addConsigne(draft);
        _Consigne saved = new _Consigne();
        saved.setSaved(true);
        db.addConsigne(saved);
        _Consigne broadcast = new _Consigne();
        broadcast.setSaved(true);
        broadcast.setBroadcastingDate(1234);
        db.addConsigne(broadcast);

        assertTrue(draft.getId() > 0);
        ArrayList<_Consigne> toBroadcast = db.getConsignesToBroadcast();
        assertEquals(1, toBroadcast.size());
        assertEquals(saved.getId(), toBroadcast.get(0).getId());
        assertEquals(2, db.getConsignesToDelete().size());
        assertEquals(3, db.getAllConsignes().size());
    }

    @Test
    public void absentAndNonAffectedAgentsAreCountedOnceAndLeadToTheirPost() {
        technician(1, "A");
        technician(2, "B");
        technician(3, "C");
        _DetailPrestation post = new _DetailPrestation();
        post.setExternRef(100);
        db.addDetailPrestation(post);
        db.addTechAbsent(100, 1);
        db.addTechAbsent(101, 1);
        db.addTechAbsent(100, 2);
        db.addTechNonAffected(3);

        assertEquals(2, db.getNbAgentsAbsents());
        assertEquals(1, db.getNbAgentsNonAffected());
        assertEquals(2, db.getTechniciansAbsent().size());
        assertEquals("C", db.getTechniciansNonAffected().get(0).getName());
        assertEquals(post.getId(), db.getDetailPrestationByTechAbsent(2).getId());
        assertNull(db.getDetailPrestationByTechAbsent(3));

        db.deleteAllDatasOfCheckServiceFromDb();
        assertEquals(0, db.getNbAgentsAbsents());
        assertEquals(0, db.getNbAgentsNonAffected());
    }

    @Test
    public void postsOfATourCarryTheTour() {
        _Tour tour = new _Tour();
        tour.setCode("T1");
        tour.setName("Nuit");
        db.addTour(tour);
        for (String code : new String[]{"T1", "T1", "T2"}) {
            _DetailPrestation post = new _DetailPrestation();
            post.setCodeTour(code);
            db.addDetailPrestation(post);
        }

        ArrayList<_DetailPrestation> posts = db.getPrestationsByCodeTour("T1");
        assertEquals(2, posts.size());
        assertEquals("Nuit", posts.get(0).getTourName());
        assertEquals(tour.getId(), posts.get(1).getTourId());
        assertEquals(0, db.getPrestationsByCodeTour("T2").get(0).getTourId());
    }

    @Test
    public void usersAreUpdatedByExternRefAndOnlyChildrenAreChildren() {
        for (int ref = 1; ref <= 2; ref++) {
            _User user = new _User();
            user.setExternRef(ref);
            user.setLogin("old" + ref);
            db.addOrUpdateUser(ref, user);
        }
        _User child = new _User();
        child.setExternRef(2);
        child.setLogin("enfant");
        db.markAsChild(child);
        db.addOrUpdateUser(2, child);

        assertEquals(2, db.getAllUsers().size());
        ArrayList<_User> children = db.getChildUsers();
        assertEquals(1, children.size());
        assertEquals("enfant", children.get(0).getLogin());
        assertNull(db.getUserByExternRef(5));
    }
}
