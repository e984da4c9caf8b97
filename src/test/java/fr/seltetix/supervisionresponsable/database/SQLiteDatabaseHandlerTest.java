/*
 * Checks, under Robolectric, the local SQLite queries behind the screens: reported events in the
 * journal, consigne states, counts of absent and non-affected agents, and users updated by
 * external reference. Each test starts from the shared handler emptied by resetAllDatabase. It
 * writes rows through the handler's add and update methods and reads them back through its query
 * methods, so no test sees another test's data.
 */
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
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Les requêtes de la base locale sur lesquelles reposent les écrans.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseHandlerTest {

    /**
     * The same handler instance is returned by getInstance for every test, so its tables outlive a
     * single test.
     */
    private SQLiteDatabaseHandler db;

    @Before
    public void setUp() {
        db = SQLiteDatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // Without this wipe, rows left by an earlier test would inflate counts such as the 2
        // absent agents or the 3 consignes.
        db.resetAllDatabase();
    }

    private void technician(int externRef, String name) {
        _Technician technician = new _Technician();
        technician.setExternRef(externRef);
        technician.setName(name);
        // Stores the technician under its external reference, which addTechAbsent and
        // addTechNonAffected point to later.
        db.addOrUpdateTechnician(externRef, technician);
    }

    /** Le signalement 1, tel que la releve l'enregistre. */
    private void signalement() {
        _Event event = new _Event();
        event.setExternRef(1);
        event.setPhoneId("P7");
        event.setUser(3);
        event.setEnd(1500);
        event.setBroadcasted(true);
        // Event 1 ends at 1500, inside the 1000–2000 window the journal test queries; calling this
        // helper a second time plays the role of a redownload of the same signalement.
        db.addOrUpdateEventSignalement(null, 1, event);
    }

    @Test
    public void theJournalLeavesOtherEventsOutAndARedownloadKeepsTheReadFlag() {
        signalement();
        _Event post = new _Event();
        post.setEnd(1500);
        // A plain event (ref 50) with the same end time 1500, so the journal query must leave it
        // out and return 1 row, not 2.
        db.addOrUpdateEvent(50, post);
        assertEquals(1, db.getEventsForJournalSignalements(0, 0, 1000, 2000).size());

        _Event read = db.getEventByExternRef(1);
        read.setRead(true);
        // The read flag is set only locally, so the following re-save of signalement 1 must not
        // overwrite it back to unread.
        db.updateEvent(read);
        signalement();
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

        // addConsigne writes the generated row id back into the object that was passed in.
        assertTrue(draft.getId() > 0);
        ArrayList<_Consigne> toBroadcast = db.getConsignesToBroadcast();
        // Only the saved consigne with no broadcasting date qualifies: the draft is not saved, and
        // the last one already has date 1234.
        assertEquals(1, toBroadcast.size());
        assertEquals(saved.getId(), toBroadcast.get(0).getId());
        // Both saved consignes count for deletion whatever their broadcasting date; only the
        // unsaved draft is left out.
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
        // Technician 1 is absent from posts 100 and 101, yet the expected count is 2 (technicians
        // 1 and 2), so an agent is counted once however many posts they miss.
        db.addTechAbsent(101, 1);
        db.addTechAbsent(100, 2);
        db.addTechNonAffected(3);

        assertEquals(2, db.getNbAgentsAbsents());
        assertEquals(1, db.getNbAgentsNonAffected());
        assertEquals(2, db.getTechniciansAbsent().size());
        assertEquals("C", db.getTechniciansNonAffected().get(0).getName());
        // Technician 2 is absent from post 100, which leads back to the detail prestation stored
        // with that reference; technician 3 is only non-affected, so no post is found.
        assertEquals(post.getId(), db.getDetailPrestationByTechAbsent(2).getId());
        assertNull(db.getDetailPrestationByTechAbsent(3));

        db.deleteAllDatasOfCheckServiceFromDb();
        assertEquals(0, db.getNbAgentsAbsents());
        assertEquals(0, db.getNbAgentsNonAffected());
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
        // The second save for ref 2 is marked as a child and carries login "enfant", so it
        // replaces the "old2" row: the user total stays 2 and only this user is a child.
        db.markAsChild(child);
        db.addOrUpdateUser(2, child);

        assertEquals(2, db.getAllUsers().size());
        ArrayList<_User> children = db.getChildUsers();
        assertEquals(1, children.size());
        assertEquals("enfant", children.get(0).getLogin());
        // An unknown external reference yields null rather than an exception.
        assertNull(db.getUserByExternRef(5));
    }
}
