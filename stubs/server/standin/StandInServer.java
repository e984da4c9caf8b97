// Remplace les serveurs que l'application appelle et qu'on ne peut pas avoir ici : le service SOAP toolkit
// (/services/BGPSTK), le service SOAP admin (/services/ATK), l'API REST du PBX du push-to-talk (/rest/...)
// et le test d'acces internet (tout autre GET repond 200). Serveur de remplacement ecrit pour cette application.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Le serveur de remplacement : sert chaque requete selon son chemin, quel que soit l'hote (l'application
 * l'atteint par le proxy HTTP de la JVM). Donnees en memoire chargees de stubs/server/seed.txt.
 * Seul : java -cp &lt;classes&gt; standin.StandInServer [port (0 = libre)] [seed] [dossier boite d'envoi]
 */
public final class StandInServer {

    /** Une erreur que le service rend en SOAP Fault (HTTP 500). */
    static final class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    /** Un service SOAP : rend l'element de reponse d'une operation. */
    interface Service {
        Xml call(String op, Xml request) throws Fault, IOException;
    }

    private static final Pattern EXTENSIONS = Pattern.compile("/rest/domain/([^/]+)/userlist/extensions/?");

    private final HttpServer http;
    private final ServerSocket front;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Service toolkit;
    private final Service admin;
    private final Set<String> pbxSessions = new HashSet<String>();

    public StandInServer(int port, File seed, File outbox) throws IOException {
        store = new Store(seed, outbox);
        toolkit = new Toolkit(store);
        admin = new Admin(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::accept);
    }

    public int port() {
        return front.getLocalPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // deja ferme
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Port public : relais vers HttpServer. Par le proxy, la JVM demande "GET http://www.google.fr HTTP/1.1" (chemin
     * vide), que HttpServer ne sert pas (404) : le relais ajoute le "/" a la ligne de requete. Chaque reponse ferme
     * la connexion (send), donc une connexion porte une seule requete.
     */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) line.append((char) b);
            OutputStream out = back.getOutputStream();
            out.write((line.toString().replaceFirst("^(\\S+ \\w+://[^/\\s]+) ", "$1/ ") + "\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException e) {
                    // connexion fermee
                }
            });
            back.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException e) {
            // connexion fermee
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.endsWith("/services/BGPSTK")) {
                soap(ex, toolkit);
            } else if (method.equals("POST") && path.endsWith("/services/ATK")) {
                soap(ex, admin);
            } else if (path.startsWith("/rest/")) {
                pbx(ex, path);
            } else {
                send(ex, 200, "text/plain", "OK");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex, Service service) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>");
        int code = 200;
        try {
            Xml envelope;
            try (InputStream in = ex.getRequestBody()) {
                envelope = Xml.parse(in);
            } catch (Exception e) {
                throw new Fault("ParseException: requete SOAP illisible");
            }
            Xml body = envelope.child("Body");
            if (body == null || body.kids.isEmpty()) throw new Fault("ParseException: Body vide");
            Xml op = body.kids.get(0);
            synchronized (store) {
                try {
                    service.call(op.name, op).write(sb);
                } catch (RuntimeException e) {
                    throw new Fault("ServerException: " + op.name + " : " + e);
                }
            }
        } catch (Fault f) {
            code = 500;
            sb.append("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>")
                    .append(Xml.escape(f.getMessage())).append("</faultstring></soapenv:Fault>");
        }
        sb.append("</soapenv:Body></soapenv:Envelope>");
        send(ex, code, "text/xml; charset=utf-8", sb.toString());
    }

    /** API REST du PBX : ouverture de session (PUT, compte pbxadmin du seed) et liste des extensions d'un domaine (GET). */
    private void pbx(HttpExchange ex, String path) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/rest/system/session") && ex.getRequestMethod().equals("PUT")) {
            Store.Row admin = store.find("pbxadmin", "username", jsonField(body, "username"));
            if (admin == null || !admin.s("password").equals(jsonField(body, "password"))) {
                send(ex, 401, "application/json", "{}");
                return;
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            synchronized (pbxSessions) {
                pbxSessions.add(id);
            }
            send(ex, 200, "application/json", "\"" + id + "\"");
            return;
        }
        Matcher m = EXTENSIONS.matcher(path);
        if (!m.matches()) {
            send(ex, 404, "application/json", "{}");
            return;
        }
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        boolean ok = false;
        synchronized (pbxSessions) {
            for (String id : pbxSessions) ok |= cookie.contains(id);
        }
        if (!ok) {
            send(ex, 401, "application/json", "{}");
            return;
        }
        StringBuilder json = new StringBuilder("{\"accounts\":[");
        for (Store.Row r : store.all("pbx", "domain", m.group(1))) {
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"id\":").append(r.i("id")).append(",\"account\":\"").append(r.s("account"))
                    .append("\",\"regs\":").append(r.i("regs")).append('}');
        }
        send(ex, 200, "application/json", json.append("]}").toString());
    }

    /** Valeur texte d'un champ du corps JSON ("" s'il manque). */
    private static String jsonField(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.txt");
        File outbox = args.length > 2 ? new File(args[2]) : Files.createTempDirectory("standin-outbox").toFile();
        StandInServer server = new StandInServer(port, seed, outbox);
        System.out.println(server.port());
        System.out.println("Boite d'envoi : " + outbox.getAbsolutePath());
    }
}
