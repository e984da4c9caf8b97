/*
 * Runs ToolkitManager's SOAP calls against a local HttpServer that replies with the status and
 * envelope the test set through answer(). setUp points the JVM's HTTP proxy at that server, so the
 * requests land there whatever host they name, and empties the database so that stored rows come
 * only from the current test. The tests cover an empty list, a missing optional element, a SOAP
 * fault, a picture file name without a date, and a write result of -8 that leaves the local tour
 * in place.
 */
package fr.seltetix.supervisionresponsable.toolkit;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Les parseurs du toolkit lisant de vraies réponses SOAP, par ToolkitManager et le client ksoap2,
 * servies par un petit serveur HTTP local (atteint par le proxy de la JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class SoapParserTest {

    private static HttpServer server;
    /**
     * Static because the handler lambda is registered once for the class; answer() sets status and
     * body before each call.
     */
    private static int status;
    private static String body;

    private final ToolkitManager tk = ToolkitManager.getInstance();
    private SQLiteDatabaseHandler db;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which setUp then reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Draining the request before replying lets the client finish sending its envelope.
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so accented text is
            // counted correctly.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // System properties are global, so each test sets them again before it runs.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        db = SQLiteDatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        db.resetAllDatabase();
    }

    private static void answer(int httpStatus, String content) {
        status = httpStatus;
        // Wraps the given content in the envelope and Body, so each test supplies only the
        // response element.
        body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soapenv:Body>" + content + "</soapenv:Body></soapenv:Envelope>";
    }

    @Test
    public void emptyListGivesNoConsigne() {
        answer(200, "<getConsigneRequestResponse><getConsigneRequestReturn><items/></getConsigneRequestReturn></getConsigneRequestResponse>");
        // An empty items element yields a count of 0.
        assertEquals(0, tk.synchronizeConsignesFromTk(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void missingOptionalElementIsReadAsEmptyText() {
        // The item has no description element at all.
        answer(200, "<getTourRequestResponse><getTourRequestReturn><begin>0</begin><count>1</count><size>1</size><items><item>"
                + "<id>12</id><name>Ronde nuit</name><code>C12</code><user>3</user><valid>true</valid><versionKey>v1</versionKey>"
                + "<start>1000</start><end>2000</end></item></items></getTourRequestReturn></getTourRequestResponse>");
        tk.getToursListFromTk(0);
        ArrayList<_Tour> tours = db.getTours();
        assertEquals(1, tours.size());
        assertEquals(12, tours.get(0).getExternRef());
        assertEquals("Ronde nuit", tours.get(0).getName());
        // The missing element is read as an empty string, not null.
        assertEquals("", tours.get(0).getDescription());
    }

    @Test
    public void aFileNameWithOneUnderscoreIsReadWithoutADate() {
        // A name with a single underscore yields a created date of 0.
        assertEquals(0, SoapParser.parsePicture("plan_accueil.png", false).getCreatedate());
    }

    @Test
    public void faultGivesNoUser() {
        // Status 500 carrying a SOAP Fault, as a server would send on an unknown user.
        answer(500, "<soapenv:Fault><faultcode>soapenv:Server</faultcode>"
                + "<faultstring>java.lang.IllegalArgumentException: utilisateur inconnu</faultstring></soapenv:Fault>");
        // The fault makes connectUser return null rather than throw.
        assertNull(tk.connectUser("inconnu", ""));
    }

    @Test
    public void writeResultMinus8KeepsLocalTourAndItsVersion() {
        _Tour tour = new _Tour();
        tour.setExternRef(7);
        tour.setVersionKey("v1");
        tour.setCode("C7");
        db.addTour(tour);
        // The rename happens only in memory after the row was stored, so the stored name can
        // change only through addTourToTk.
        tour.setName("Ronde modifiée");
        answer(200, "<addTourResponse><addTourReturn><response>-8</response></addTourReturn></addTourResponse>");

        assertEquals(-8, tk.addTourToTk(tour));
        // Despite the -8 result, the stored tour carries the new name while keeping its extern ref
        // 7 and version key v1.
        _Tour stored = db.getTourByCodeTour("C7");
        assertEquals("Ronde modifiée", stored.getName());
        assertEquals(7, stored.getExternRef());
        assertEquals("v1", stored.getVersionKey());
    }
}
