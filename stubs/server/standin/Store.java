// Remplace la base du serveur toolkit / admin / PBX : donnees en memoire du serveur de remplacement, chargees du fichier seed.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables de lignes "cle=valeur" (une par type d'enregistrement), fichiers joints, sessions et boite d'envoi.
 * Format du seed : une ligne par enregistrement, "type|cle=valeur|cle=valeur...", "#" pour un commentaire.
 * Une valeur "now", "now-3h", "now+30d" (unites s, m, h, d) devient une date en millisecondes au chargement,
 * "max" devient Long.MAX_VALUE. Les listes sont separees par des virgules.
 */
public final class Store {

    /** Un enregistrement. */
    public static final class Row extends LinkedHashMap<String, String> {
        public String s(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }

        public long l(String k) {
            String v = s(k);
            return v.isEmpty() ? 0 : Long.parseLong(v);
        }

        public int i(String k) {
            return (int) l(k);
        }

        public boolean b(String k) {
            return Boolean.parseBoolean(s(k));
        }

        public List<String> strs(String k) {
            List<String> r = new ArrayList<String>();
            for (String p : s(k).split(",")) if (!p.trim().isEmpty()) r.add(p.trim());
            return r;
        }

        public List<Integer> ints(String k) {
            List<Integer> r = new ArrayList<Integer>();
            for (String p : strs(k)) r.add(Integer.parseInt(p));
            return r;
        }

        public Row set(String k, Object v) {
            put(k, v == null ? "" : String.valueOf(v));
            return this;
        }
    }

    /** Une session ouverte : alias et compte (user) lie par connectUser. */
    static final class Session {
        final int alias;
        int user;

        Session(int alias) {
            this.alias = alias;
        }
    }

    private static final Pattern REL = Pattern.compile("now(?:([+-])(\\d+)([smhd]))?");

    private final Map<String, List<Row>> tables = new HashMap<String, List<Row>>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    private final File outbox;
    private int nextId = 1000;
    private int mails;

    public Store(File seed, File outbox) throws IOException {
        this.outbox = outbox;
        outbox.mkdirs();
        long now = System.currentTimeMillis();
        for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Row r = new Row();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                r.put(parts[i].substring(0, eq).trim(), value(parts[i].substring(eq + 1).trim(), now));
            }
            if (parts[0].equals("file")) {
                files.put(r.s("name"), Files.readAllBytes(new File(seed.getParentFile(), r.s("path")).toPath()));
            } else {
                table(parts[0]).add(r);
            }
        }
    }

    private static String value(String v, long now) {
        if (v.equals("max")) return String.valueOf(Long.MAX_VALUE);
        Matcher m = REL.matcher(v);
        if (!m.matches()) return v;
        if (m.group(1) == null) return String.valueOf(now);
        long unit = "s".equals(m.group(3)) ? 1000L : "m".equals(m.group(3)) ? 60000L : "h".equals(m.group(3)) ? 3600000L : 86400000L;
        return String.valueOf(now + ("-".equals(m.group(1)) ? -1 : 1) * Long.parseLong(m.group(2)) * unit);
    }

    /** Les lignes d'un type (liste vivante : on y ajoute et on en retire). */
    public synchronized List<Row> table(String kind) {
        List<Row> t = tables.get(kind);
        if (t == null) tables.put(kind, t = new ArrayList<Row>());
        return t;
    }

    public synchronized Row find(String kind, String key, Object value) {
        for (Row r : table(kind)) if (r.s(key).equals(String.valueOf(value))) return r;
        return null;
    }

    public synchronized List<Row> all(String kind, String key, Object value) {
        List<Row> res = new ArrayList<Row>();
        for (Row r : table(kind)) if (r.s(key).equals(String.valueOf(value))) res.add(r);
        return res;
    }

    /** Les comptes (user) d'un alias. */
    synchronized List<Row> accounts(Row alias) {
        List<Row> res = new ArrayList<Row>();
        for (int id : alias.ints("accounts")) {
            Row u = find("user", "id", id);
            if (u != null) res.add(u);
        }
        return res;
    }

    /** Ouvre une session pour l'alias (toolkit et administration) : sa cle "ALIAS...", null si login ou mot de passe faux. */
    synchronized String open(String login, String password) {
        Row a = find("alias", "login", login);
        if (a == null || !a.s("password").equals(password)) return null;
        String key = "ALIAS" + newVersionKey() + newVersionKey();
        sessions.put(key, new Session(a.i("id")));
        return key;
    }

    synchronized int newId() {
        return ++nextId;
    }

    synchronized String newVersionKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public File outbox() {
        return outbox;
    }

    /** Ecrit un mail dans la boite d'envoi, un fichier par mail. */
    synchronized File mail(String to, String cc, String bcc, String subject, String body) throws IOException {
        File f = new File(outbox, String.format("mail-%03d.txt", ++mails));
        String text = "To: " + to + "\nCc: " + cc + "\nBcc: " + bcc + "\nSubject: " + subject + "\n\n" + body + "\n";
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}
