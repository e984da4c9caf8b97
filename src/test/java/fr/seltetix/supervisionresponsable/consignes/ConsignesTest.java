/*
 * Drives the consignes screens under Robolectric, starting from the home screen reached after the
 * licence check. The app runs against the StandIn server, which is reseeded around each test. Each
 * step goes through Screens.next, which builds the next activity from the intent the current
 * screen just started, so screens must be followed in the order the app launches them. Results are
 * checked both in the local database (db) and in the server's Store rows. The helpers at the end
 * type text, pick calendar days and times, find rows by title and press dialog buttons.
 */
package fr.seltetix.supervisionresponsable.consignes;

import static fr.seltetix.supervisionresponsable.Screens.awaitNext;
import static fr.seltetix.supervisionresponsable.Screens.next;
import static fr.seltetix.supervisionresponsable.Screens.text;
import static fr.seltetix.supervisionresponsable.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TimePicker;

import com.stacktips.view.DayView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.BehindCheck;
import fr.seltetix.supervisionresponsable.FileExplorerActivity;
import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.Screens;
import fr.seltetix.supervisionresponsable.StandIn;
import fr.seltetix.supervisionresponsable.camera.FullScreenViewActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConsigneDatePickerActivity;
import standin.Store.Row;

/**
 * Les consignes derriere la verification des licences, ecran par ecran, contre le serveur de remplacement (relance
 * depuis le seed avant et apres chaque test) : liste, creation, dates, brouillon, apercu, diffusion, suppression.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsignesTest {

    /**
     * Holds the CONSIGNES folder used as the attachment source, and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SQLiteDatabaseHandler db;
    private ConsigneListActivity list;

    @Before
    public void openList() throws Exception {
        // Stopping first makes BehindCheck.open, through StandIn.start, build a new server loaded
        // from the seed, so rows written by an earlier test are gone.
        StandIn.stop();
        AccueilActivity accueil = BehindCheck.open();
        // The same handler instance the app uses, so assertions see what the screens wrote.
        db = SQLiteDatabaseHandler.getInstance(accueil);
        accueil.goToConsignes(null);
        list = next(accueil, ConsigneListActivity.class);
    }

    @After
    public void reloadSeed() {
        StandIn.stop();
    }

    @Test
    public void listShowsTheDownloadedConsignesAndRefreshBringsOneAddedOnTheServer() throws Exception {
        // The seed provides three consignes.
        assertEquals(3, ((ListView) list.findViewById(R.id.lvConsignes)).getCount());
        // The row exists only on the server until the list is refreshed from it.
        StandIn.store().table("consigne").add(new Row().set("id", 310).set("title", "Nouvelle ronde").set("type", 2)
                .set("priority", 1).set("user", 11).set("versionKey", "c310"));

        list.refreshListFromTk(null);
        // The refresh relaunches the list from a background thread, so awaitNext polls for the
        // intent. The new instance then shows 4 rows.
        list = awaitNext(list, ConsigneListActivity.class);
        assertEquals(4, ((ListView) list.findViewById(R.id.lvConsignes)).getCount());
        assertNotNull(row(list, "Nouvelle ronde"));
    }

    @Test
    public void aNewConsigneIsSavedAndUploadedWithItsDatesAndPicture() throws Exception {
        list.goToConsigneForm((View) null);
        ConsigneFormActivity form = next(list, ConsigneFormActivity.class);
        // typeText returns the form relaunched by the description screen, and the earlier form
        // reference is replaced.
        form = typeText(form, R.id.lyt_title, "Ronde de nuit");
        form = typeText(form, R.id.lyt_description, "Passer au parking P2 toutes les heures");
        ((Switch) form.findViewById(R.id.switch_priority)).setChecked(true);
        ((Switch) form.findViewById(R.id.switch_validity)).setChecked(false);

        // Validity is entered over four screens: start day, end day, start hour, end hour, then
        // back to the form.
        form.findViewById(R.id.lyt_validity).performClick();
        ConsigneDateActivity date = next(form, ConsigneDateActivity.class);
        day(date, 1).performClick();
        date.gotoNextStep(null);
        date = next(date, ConsigneDateActivity.class);
        day(date, 2).performClick();
        date.gotoNextStep(null);
        ConsigneHourActivity hour = next(date, ConsigneHourActivity.class);
        time(hour, 8);
        hour.goToNexStep(null);
        hour = next(hour, ConsigneHourActivity.class);
        time(hour, 18);
        hour.goToNexStep(null);
        form = next(hour, ConsigneFormActivity.class);

        File dir = folder.newFolder("CONSIGNES");
        Files.copy(new File("stubs/server/photo.png").toPath(), new File(dir, "photo.png").toPath());
        form.findViewById(R.id.lyt_joinedfile).performClick();
        // The form starts the explorer. The test adds the folder path, clicks the first file and
        // delivers the explorer's result back to the form as the answer to that intent.
        Intent pick = shadowOf(form).getNextStartedActivity();
        pick.putExtra(FileExplorerActivity.EXTRA_FILE_PATH, dir.getPath());
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, pick).setup().get();
        ListView files = (ListView) explorer.findViewById(R.id.listViewExplorer);
        files.getAdapter().getView(0, null, files).performClick();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(explorer).getResultIntent());
        assertEquals("photo.png", text(form, R.id.tv_joinedFile));

        form.findViewById(R.id.img_save).performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // The upload runs in the background, and a positive externRef marks its end.
        waitFor(() -> consigne("Ronde de nuit").getExternRef() > 0); // fin de l'envoi : l'id du serveur est en base
        Row stored = StandIn.store().find("consigne", "title", "Ronde de nuit");
        assertEquals("Passer au parking P2 toutes les heures", stored.s("description"));
        // The switch turned on above is stored as priority 2.
        assertEquals(2, stored.i("priority"));
        Calendar start = new GregorianCalendar();
        // Expected start is day 1 of the current month at 08:00:00.000 local time. The end is day
        // 2 at 18:00, which is 24 + 10 = 34 hours later.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1, 8, 0, 0);
        start.set(Calendar.MILLISECOND, 0);
        assertEquals(start.getTimeInMillis(), stored.l("validityDateStart"));
        assertEquals(start.getTimeInMillis() + 34 * 3600000L, stored.l("validityDateEnd"));
        _Consigne local = consigne("Ronde de nuit");
        assertEquals(stored.i("id"), local.getExternRef());
        assertEquals(1, stored.strs("files").size());
        assertTrue(ToolkitManager.getInstance().getConsigneJoinedFile(local, stored.strs("files").get(0)).length > 0);
        // le telechargement suivant la reconnait (externRef) : pas de doublon
        ToolkitManager.getInstance().synchronizeConsignesFromTk(form);
        // Three seed consignes plus the new one. A fifth row would mean the download did not match
        // the local copy.
        assertEquals(4, db.getAllConsignes().size());
    }

    @Test
    public void theDatePickerRefusesAnEndBeforeTheStart() throws Exception {
        list.goToConsigneForm((View) null);
        ConsigneFormActivity form = next(list, ConsigneFormActivity.class);
        form.goToDatePickerStart(null);
        ConsigneDatePickerActivity picker = next(form, ConsigneDatePickerActivity.class);
        assertEquals(list.getString(R.string.consigneDatePickerActivity_titleStart), text(picker, R.id.tv_title));
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2030, 5, 10);
        picker.clickOnBtnNext(null);
        picker = next(picker, ConsigneDatePickerActivity.class);
        assertEquals(list.getString(R.string.consigneDatePickerActivity_titleEnd), text(picker, R.id.tv_title));

        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2030, 5, 9);
        picker.clickOnBtnNext(null);
        assertEquals("Opération impossible", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The draft made on opening the form still has an empty title, so consigne("") finds it.
        // Its end date stays 0 after the refusal.
        assertEquals(0, db.getConsigneById(consigne("").getId()).getValidityDateEnd());

        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2030, 5, 12);
        picker.clickOnBtnNext(null);
        form = next(picker, ConsigneFormActivity.class);
        // 2030-06-10 and 2030-06-12 shown with a two-digit year.
        assertEquals("Validité du 10/06/30 au 12/06/30", text(form, R.id.tv_validity_date));
    }

    @Test
    public void leavingAnUnsavedDraftDeletesIt() throws Exception {
        list.goToConsigneForm((View) null);
        ConsigneFormActivity form = next(list, ConsigneFormActivity.class);
        form = typeText(form, R.id.lyt_title, "Brouillon");
        // Opening the form already stored a draft: three seed rows plus one.
        assertEquals(4, db.getAllConsignes().size());
        form.onBackPressed();
        next(form, ConsigneListActivity.class);
        assertEquals(3, db.getAllConsignes().size());
        assertNull(consigne("Brouillon"));
    }

    @Test
    public void previewShowsTheFieldsAndThePictureFullScreen() throws Exception {
        // Clicking lyt_consigne inside a row opens the preview. In the garbage list, lyt_garbage
        // deletes instead.
        row(list, "Essai alarme incendie").findViewById(R.id.lyt_consigne).performClick();
        ConsignePreviewActivity preview = next(list, ConsignePreviewActivity.class);
        assertEquals("Essai alarme incendie", text(preview, R.id.tv_consigne_title));
        assertTrue(text(preview, R.id.tv_consigne_description).startsWith("Essai de l'alarme incendie"));
        assertTrue(text(preview, R.id.tv_consigne_validity).startsWith("Validité : du "));
        assertEquals("Pièce jointe [C_0_01062024093000_01062024093005.png]", text(preview, R.id.tv_joinedfile));
        assertTrue(text(preview, R.id.tv_consigne_broadcasted).startsWith("Diffusion depuis le : "));

        preview.findViewById(R.id.img_joined_file).performClick();
        FullScreenViewActivity full = next(preview, FullScreenViewActivity.class);
        assertNotNull(((ImageView) full.findViewById(R.id.img_full_screen)).getDrawable());
    }

    @Test
    public void broadcastSendsTheConsigneToEveryAgentPhone() throws Exception {
        // A saved consigne with no server id, made locally so that it appears in the broadcast
        // list.
        _Consigne c = new _Consigne();
        c.setTitle("Consigne a diffuser");
        c.setSaved(true);
        db.addConsigne(c);
        list.goToConsigneBroadcastList(null);
        ConsigneBroadcastListActivity broadcast = next(list, ConsigneBroadcastListActivity.class);
        row(broadcast, "Consigne a diffuser").findViewById(R.id.lyt_consigne).performClick();
        ConsignePreviewActivity preview = next(broadcast, ConsignePreviewActivity.class);
        // From the broadcast list this preview button broadcasts after confirmation. From the
        // garbage list it deletes.
        preview.findViewById(R.id.lyt_btn_preview).performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // The consigne was not on the server before, so finding it marks the end of the upload.
        waitFor(() -> StandIn.store().find("consigne", "title", "Consigne a diffuser") != null);
        Row stored = StandIn.store().find("consigne", "title", "Consigne a diffuser");
        assertTrue(stored.l("broadcastingDate") > 0);
        List<String> phones = new ArrayList<String>();
        for (Row p : StandIn.store().all("cphone", "cons", stored.s("id"))) phones.add(p.s("phoneId"));
        // One cphone row per agent phone linked to the consigne, compared in stored order.
        assertEquals(Arrays.asList("tk-agent-101", "tk-agent-102", "tk-agent-103", "tk-agent-105"), phones);
        assertEquals(ConsigneBroadcastListActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void theGarbageListDeletesLocallyAndOnTheServer() throws Exception {
        list.goToConsigneGarbageList(null);
        ConsigneGarbageListActivity garbage = next(list, ConsigneGarbageListActivity.class);
        row(garbage, "Controle des badges visiteurs").findViewById(R.id.lyt_garbage).performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // Local deletion is done by the time the dialog click returns. The server deletion is
        // awaited separately.
        assertNull(consigne("Controle des badges visiteurs"));
        waitFor(() -> StandIn.store().find("consigne", "id", 301) == null);
        // The phone links of that consigne are removed too.
        assertTrue(StandIn.store().all("cphone", "cons", 301).isEmpty());
    }

    @Test
    public void deletingFromThePreviewClosesItOnTheGarbageList() throws Exception {
        list.goToConsigneGarbageList(null);
        ConsigneGarbageListActivity garbage = next(list, ConsigneGarbageListActivity.class);
        row(garbage, "Controle des badges visiteurs").findViewById(R.id.lyt_consigne).performClick();
        ConsignePreviewActivity preview = next(garbage, ConsignePreviewActivity.class);
        preview.findViewById(R.id.lyt_btn_preview).performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(consigne("Controle des badges visiteurs"));
        assertEquals(ConsigneGarbageListActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    // ---------------------------------------------------------------- outils

    /** Le titre ou le contenu saisi dans son ecran, qui rouvre le formulaire. */
    private static ConsigneFormActivity typeText(ConsigneFormActivity form, int field, String text) {
        form.findViewById(field).performClick();
        ConsigneDescriptionActivity description = next(form, ConsigneDescriptionActivity.class);
        ((EditText) description.findViewById(R.id.edt_comment)).setText(text);
        description.validComment(null);
        return next(description, ConsigneFormActivity.class);
    }

    /** La case du calendrier du mois courant pour ce jour. */
    private static View day(Activity screen, int dayOfMonth) {
        ArrayList<View> views = new ArrayList<View>();
        // findViewsWithText matches parts of the text, so "1" also finds "10", "21" and days of
        // nearby months. The loop keeps only a shown DayView with exactly that text.
        screen.findViewById(R.id.calendar_view).findViewsWithText(views, String.valueOf(dayOfMonth), View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (v instanceof DayView && v.isShown() && ((DayView) v).getText().toString().equals(String.valueOf(dayOfMonth))) return v;
        }
        throw new AssertionError("jour " + dayOfMonth);
    }

    private static void time(Activity screen, int hour) {
        TimePicker picker = (TimePicker) screen.findViewById(R.id.timepicker);
        // setHour takes the 24-hour value, and the minute is set to 0 so each time is a whole
        // hour.
        picker.setHour(hour);
        picker.setMinute(0);
    }

    /** La ligne de la liste de l'ecran pour la consigne de ce titre. */
    private static View row(Activity screen, String title) {
        ListView lv = screen.findViewById(R.id.lvConsignes);
        // Matches on the item's title and returns null when no row has it, whereas Screens.row
        // throws.
        for (int i = 0; i < lv.getCount(); i++) if (title.equals(((_Consigne) lv.getItemAtPosition(i)).getTitle())) return Screens.row(lv, i);
        return null;
    }

    private _Consigne consigne(String title) {
        // First consigne with this title in the local database, or null.
        for (_Consigne c : db.getAllConsignes()) if (title.equals(c.getTitle())) return c;
        return null;
    }

    private static void clickLatestDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
