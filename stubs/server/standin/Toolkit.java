// Remplace le service SOAP toolkit (/services/BGPSTK) : les operations que ToolkitManager appelle, sur les donnees du Store.
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer.Fault;
import standin.Store.Row;
import standin.Store.Session;

/**
 * Service toolkit. Les sessions viennent de autentificate (cle "ALIAS...") et sont liees a un compte par
 * connectUser ; les lectures rendent ce qui est stocke pour le compte connecte et ses sous-comptes, les
 * ecritures stockent et rendent {response = id, versionKey}. Les licences refusent toujours
 * (canAddPhoneAdvanced = false ; aucun telephone de l'application n'est jamais enregistre).
 */
final class Toolkit implements StandInServer.Service {

    private static final String[] TECH_OPTIONS = {"picture", "tag.nfc", "ean", "permissions"};

    private final Store st;

    Toolkit(Store st) {
        this.st = st;
    }

    @Override
    public Xml call(String op, Xml q) throws Fault, IOException {
        switch (op) {
            case "autentificate": return ret(op, nz(st.open(q.s("login", ""), q.s("password", "")), "-1"));
            case "close": st.sessions.remove(q.s("sessionKey", "")); return ret(op, 1);
            case "getTime": return ret(op, System.currentTimeMillis());
            default: break;
        }
        Session s = session(q);
        Row alias = st.find("alias", "id", s.alias);
        switch (op) {
            case "getAlias": return ret(op, alias(alias));
            // The only check is that the login belongs to one of the alias's accounts; no account
            // password is compared here.
            case "connectUser": return ret(op, bind(s, alias, q.s("login", "")));
            case "connectFavUser": return ret(op, bind(s, alias, st.accounts(alias).get(0).s("login")));
            // Always answers false, whatever the alias, session or phone in the request, so no
            // licence is ever granted through this server.
            case "canAddPhoneAdvanced": return ret(op, false);
            case "getOptionPhone": return ret(op, phoneOption(q.s("phoneId", ""), q.s("optionKey", "")));
            case "sendEmail":
                st.mail(q.s("dest"), "", "", q.s("object", ""), q.s("message"));
                return ret(op, 1);
            default: break;
        }
        if (s.user == 0) throw new Fault("NoUserException: aucun compte connecte sur la session");
        Set<Integer> branch = branch(s.user);
        switch (op) {
            case "getUsers": return rets(op, users(branch, s.user));
            case "getBranchUsers": return rets(op, users(branch, 0));
            case "getTypesEvents": return rets(op, typesEvents());
            case "synchonize": return ret(op, persons(branch));
            case "getOptionTechnicians": return rets(op, techOptions(branch, q.s("optionKey", "")));
            case "getTechnician": return ret(op, tech(techById(q.i("id_tech", 0), branch)));
            case "getPhones": return rets(op, phones(branch));
            case "localize": return new Xml(op + "Response").add("localizeReturn", localize(q.items("phonesIds"), branch));
            case "getMissionById": return ret(op, mission(q.i("id", 0), branch));
            case "getEventsFromMission": return rets(op, missionEvents(q.i("missionId", 0), branch));
            case "getJoinedFile": return ret(op, file(q.s("name"), null));
            case "getConsigneJoinedFile": return ret(op, file(q.s("name"), scoped("consigne", q.i("idCons", 0), branch)));
            case "getEventJoinedFile": return ret(op, file(q.s("name"), scoped("event", q.i("idEvent", 0), branch)));
            case "getRespJoinedFile": return ret(op, file(q.s("name"), respOf(q.i("idResp", 0), branch)));
            case "addJoinedFile":
                st.files.put(q.s("name"), Base64.getMimeDecoder().decode(q.s("filecontent", "")));
                return ret(op, st.newId());
            case "getConsigneRequest": return ret(op, new Xml("r").add("items", consignes(branch, s.user)));
            case "addConsigne": return ret(op, addConsigne(q.child("cons"), s.user, branch));
            case "deleteConsigne": return ret(op, deleteConsigne(q.i("idCons", 0), branch));
            case "getJournal": return ret(op, journal(q.child("request"), branch));
            case "getResponsesOfParent": return ret(op, new Xml("r").add("responses", responses(q.i("parent", 0), branch)));
            case "exportJournal": return new Xml(op + "Response").add("exportJournalReturn", export(q.child("request"), q.child("notif"), branch));
            case "getTourRequest": return ret(op, tours(q.child("request").l("endMin", 0), branch));
            case "addTour": return ret(op, addTour(q.child("tour"), s.user, branch));
            case "getDetailsPrestations": return ret(op, posts(q.child("request").l("endMin", 0), branch));
            case "addDetailPrestation": return ret(op, addPost(q.child("detPrest"), s.user, branch));
            // un poste pas encore envoye (id 0, inconnu) n'a aucun agent
            case "getAffectDetTechs": return rets(op, st.find("post", "id", q.i("detId", 0)) == null ? new ArrayList<Integer>()
                    : postOf(q.i("detId", 0), branch).ints("techs"));
            case "getAlReadyTechs": return rets(op, alreadyTechs(postOf(q.i("detId", 0), branch), branch));
            case "affectDetTechs": return ret(op, affect(q.i("detId", 0), q.items("techIds"), null, branch));
            case "desAffectDetTechs": return ret(op, affect(q.i("detId", 0), new ArrayList<String>(), q.s("techId"), branch));
            case "replaceDetTechs":
                affect(q.i("detId", 0), java.util.Collections.singletonList(q.s("newTechId")), q.s("oldTechId"), branch);
                return ret(op, q.i("detId", 0));
            case "checkPrestations": return ret(op, checkPrestations(branch));
            default: throw new Fault("NoSuchOperationException: operation inconnue " + op);
        }
    }

    // ---------------------------------------------------------------- reponses

    static Xml ret(String op, Object value) {
        return new Xml(op + "Response").add(op + "Return", value);
    }

    static Xml rets(String op, List<?> values) {
        Xml r = new Xml(op + "Response");
        for (Object v : values) r.add(op + "Return", v);
        return r;
    }

    static String nz(String v, String def) {
        return v == null || v.isEmpty() ? def : v;
    }

    private Xml writeResult(int id, Row row) {
        Xml r = new Xml("r").add("response", id);
        if (id > 0) r.add("versionKey", row.set("versionKey", st.newVersionKey()).s("versionKey"));
        return r;
    }

    // ---------------------------------------------------------------- sessions et comptes

    /** Cle absente ou etrangere : session invalide ; cle "ALIAS" qui n'est plus ouverte : NotConnectedException (reconnexion). */
    private Session session(Xml q) throws Fault {
        String key = q.s("sessionKey", "");
        Session s = st.sessions.get(key);
        if (s != null) return s;
        if (key.startsWith("ALIAS")) throw new Fault("NotConnectedException: session expiree ou fermee");
        throw new Fault("InvalidSessionException: cle de session inconnue");
    }

    /** Lie la session au compte de l'alias (l'application n'envoie pas de mot de passe de compte). */
    private Xml bind(Session s, Row alias, String login) throws Fault {
        for (Row u : st.accounts(alias)) {
            if (u.s("login").equals(login)) {
                s.user = u.i("id");
                return user(u);
            }
        }
        throw new Fault("LoginException: compte inconnu pour cet alias");
    }

    /** Le compte et tous ses sous-comptes (father). */
    private Set<Integer> branch(int user) {
        Set<Integer> b = new HashSet<Integer>();
        b.add(user);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Row u : st.table("user")) if (b.contains(u.i("father")) && b.add(u.i("id"))) grew = true;
        }
        return b;
    }

    static Xml user(Row u) {
        return new Xml("u").add("id", u.i("id")).add("login", u.s("login")).add("timeZone", nz(u.s("timeZone"), "Europe/Paris"))
                .add("firstName", nz(u.s("firstName"), "-")).add("lastName", nz(u.s("lastName"), "-"));
    }

    private List<Xml> users(Set<Integer> branch, int except) {
        List<Xml> r = new ArrayList<Xml>();
        for (Row u : st.table("user")) if (branch.contains(u.i("id")) && u.i("id") != except) r.add(user(u));
        return r;
    }

    private Xml alias(Row a) {
        List<Xml> accounts = new ArrayList<Xml>();
        for (Row u : st.accounts(a)) accounts.add(user(u));
        return new Xml("a").add("id", a.i("id")).add("login", a.s("login")).add("droits", a.l("droits"))
                .add("accounts", accounts).add("technician", tech(st.find("tech", "id", a.i("tech"))));
    }

    // ---------------------------------------------------------------- agents, telephones, options

    private Xml tech(Row t) {
        // An unknown or missing technician comes back as an element holding only id 0, not as a
        // fault.
        if (t == null) return new Xml("t").add("id", 0);
        Xml x = new Xml("t").add("id", t.i("id"));
        for (String k : new String[] {"login", "firstname", "name", "code", "address", "telMob", "email", "langue", "zip"}) x.add(k, t.s(k));
        return x.add("versionKey", nz(t.s("versionKey"), "1")).add("typTec", t.i("typTec")).add("qualif", nz(t.s("qualif"), "Agent"))
                .add("optionTechnicianList", new Xml("o").add("technician", t.i("id")).add("options", techOptions(t, "")));
    }

    /** Options de l'agent : toutes, ou la seule de cette cle. */
    private List<Xml> techOptions(Row t, String key) {
        List<Xml> r = new ArrayList<Xml>();
        for (String k : TECH_OPTIONS) {
            if (!t.s(k).isEmpty() && (key.isEmpty() || key.equals(k))) r.add(new Xml("o").add("technician", t.i("id")).add("key", k).add("value", t.s(k)));
        }
        return r;
    }

    private List<Xml> techOptions(Set<Integer> branch, String key) {
        List<Xml> r = new ArrayList<Xml>();
        for (Row t : st.table("tech")) if (branch.contains(t.i("user"))) r.addAll(techOptions(t, key));
        return r;
    }

    private Row techById(int id, Set<Integer> branch) {
        Row t = st.find("tech", "id", id);
        return t != null && branch.contains(t.i("user")) ? t : null;
    }

    private List<Xml> phones(Set<Integer> branch) {
        List<Xml> r = new ArrayList<Xml>();
        for (Row p : st.table("phone")) {
            if (branch.contains(p.i("user"))) {
                r.add(new Xml("p").add("name", p.s("name")).add("phoneId", p.s("phoneId")).add("type", p.s("type")).add("person", p.i("person")));
            }
        }
        return r;
    }

    /** Option du telephone : la sienne, sinon celle du compte (phone=*) ; sans valeur si aucune. */
    private Xml phoneOption(String phoneId, String key) {
        Row o = null;
        for (Row r : st.all("option", "key", key)) if (r.s("phone").equals(phoneId) || o == null && r.s("phone").equals("*")) o = r;
        Xml x = new Xml("o").add("key", key).add("phone", phoneId);
        return o == null ? x : x.add("value", o.s("value"));
    }

    /** synchonize des agents (dataType 16) : les techniciens du compte et de ses sous-comptes. */
    private Xml persons(Set<Integer> branch) {
        List<Xml> techs = new ArrayList<Xml>();
        for (Row t : st.table("tech")) if (branch.contains(t.i("user"))) techs.add(tech(t));
        return new Xml("r").add("persons", new Xml("p").add("count", techs.size()).add("items", techs));
    }

    // ---------------------------------------------------------------- positions, services (presence)

    private Row ongoingService(int techId, long now) {
        for (Row s : st.all("service", "tech", techId)) if (s.l("start") <= now && now <= s.l("end")) return s;
        return null;
    }

    private Xml localize(List<String> phoneIds, Set<Integer> branch) {
        List<Xml> inputs = new ArrayList<Xml>();
        List<Xml> positions = new ArrayList<Xml>();
        long now = System.currentTimeMillis();
        for (String id : phoneIds) {
            Row p = st.find("phone", "phoneId", id);
            Row pos = st.find("pos", "phone", id);
            if (p == null || pos == null || !branch.contains(p.i("user"))) continue;
            Row service = ongoingService(p.i("person"), now);
            // batLevel falls back to 80 when the pos row has no bat value. devState, output2 and
            // output4 are always 1, 0 and 0. input1 is 1, and output3 carries the service id, only
            // while a service row of the phone's person covers the current time.
            inputs.add(new Xml("i").add("batLevel", nz(pos.s("bat"), "80")).add("date", pos.l("date")).add("devState", 1)
                    .add("input1", service == null ? 0 : 1).add("output1", p.i("person")).add("output2", 0)
                    .add("output3", service == null ? 0 : service.i("id")).add("output4", 0).add("phoneId", id));
            Xml center = new Xml("c").add("latitude", pos.s("lat")).add("longitude", pos.s("lon"));
            Xml address = new Xml("a").add("id", 0).add("latitude", pos.s("lat")).add("longitude", pos.s("lon")).add("radius", 0)
                    .add("source", 0).add("name", pos.s("address"))
                    .add("shape", new Xml("s").add("area", 0).add("radius", 0).add("type", 0).add("center", center));
            positions.add(new Xml("p").add("address", address).add("altitude", 0).add("angle1", 0).add("angle2", 0)
                    .add("date", pos.l("date")).add("etat", 0).add("heading", 0).add("latitude", pos.s("lat"))
                    .add("longitude", pos.s("lon")).add("phoneId", id).add("radius", 10).add("shape", 0).add("speed", 0).add("valid", true));
        }
        return new Xml("r").add("inputs", inputs).add("positions", positions);
    }

    /** Une prise de service vue comme la mission de service de l'agent. */
    private Xml mission(int id, Set<Integer> branch) {
        Row s = st.find("service", "id", id);
        Row t = s == null ? null : techById(s.i("tech"), branch);
        if (t == null) return new Xml("m").add("id", 0);
        List<Integer> assignTo = new ArrayList<Integer>();
        assignTo.add(t.i("id"));
        return new Xml("m").add("id", id).add("name", s.s("name")).add("start", s.l("start")).add("end", s.l("end"))
                .add("dueDate", s.l("end")).add("earlyDelay", 0).add("type", 10).add("ssType", 0).add("tiersId", 0).add("categ", 0)
                .add("articleId", 0).add("address", 0).add("refExt", 0).add("state", 10).add("assignTo", assignTo)
                .add("enquirers", new ArrayList<Xml>()).add("observers", new ArrayList<Xml>()).add("pieces", new ArrayList<Xml>())
                .add("phoneId", s.s("phone")).add("description", s.s("name")).add("versionKey", nz(s.s("versionKey"), "1"));
    }

    private List<Xml> missionEvents(int missionId, Set<Integer> branch) {
        List<Xml> r = new ArrayList<Xml>();
        for (Row e : st.all("event", "mission", missionId)) if (branch.contains(e.i("user"))) r.add(event(e));
        return r;
    }

    // ---------------------------------------------------------------- fichiers joints

    private Row scoped(String kind, int id, Set<Integer> branch) throws Fault {
        Row r = st.find(kind, "id", id);
        if (r == null || !branch.contains(r.i("user"))) throw new Fault("NotFoundException: " + kind + " " + id);
        return r;
    }

    private Row respOf(int id, Set<Integer> branch) throws Fault {
        Row r = st.find("resp", "id", id);
        if (r == null) throw new Fault("NotFoundException: reponse " + id);
        scoped("event", r.i("parent"), branch);
        return r;
    }

    private String file(String name, Row owner) throws Fault {
        byte[] b = st.files.get(name);
        // getJoinedFile passes a null owner, which skips the ownership test, so any name held in
        // st.files is returned whatever the caller's branch.
        if (b == null || (owner != null && !owner.strs("files").contains(name))) throw new Fault("FileNotFoundException: " + name);
        return Base64.getEncoder().encodeToString(b);
    }

    // ---------------------------------------------------------------- consignes

    private List<Xml> consignes(Set<Integer> branch, int user) {
        List<Xml> r = new ArrayList<Xml>();
        for (Row c : st.table("consigne")) {
            if (!branch.contains(c.i("user"))) continue;
            List<Xml> phones = new ArrayList<Xml>();
            int receipt = 0, read = 0, accept = 0;
            for (Row p : st.all("cphone", "cons", c.s("id"))) {
                phones.add(new Xml("p").add("phoneId", p.s("phoneId")).add("receiptDate", p.l("receiptDate"))
                        .add("readDate", p.l("readDate")).add("acceptDate", p.l("acceptDate")));
                receipt += p.l("receiptDate") > 0 ? 1 : 0;
                read += p.l("readDate") > 0 ? 1 : 0;
                accept += p.l("acceptDate") > 0 ? 1 : 0;
            }
            double total = Math.max(1, phones.size());
            Xml audience = new Xml("a").add("total", phones.size()).add("receipt", receipt).add("read", read).add("accept", accept)
                    .add("rateReceipt", receipt / total).add("rateRead", read / total).add("rateAccept", accept / total);
            Xml x = new Xml("c").add("id", c.i("id"));
            for (String k : new String[] {"title", "description", "versionKey"}) x.add(k, c.s(k));
            for (String k : new String[] {"type", "priority", "user"}) x.add(k, c.i(k));
            for (String k : new String[] {"entryDate", "validityDateStart", "validityDateEnd", "broadcastingDate"}) x.add(k, c.l(k));
            r.add(x.add("readOnly", c.b("readOnly") || c.i("user") != user).add("consignePhones", phones)
                    .add("joinedFiles", c.strs("files")).add("audience", audience));
        }
        return r;
    }

    private Xml addConsigne(Xml cons, int user, Set<Integer> branch) throws Fault {
        int id = cons.i("id", 0);
        Row c = id > 0 ? st.find("consigne", "id", id) : null;
        if (id > 0 && (c == null || !branch.contains(c.i("user")))) return writeResult(-1, null);
        if (c == null) {
            st.table("consigne").add(c = new Row().set("id", id = st.newId()));
        }
        for (String k : new String[] {"title", "description"}) c.set(k, cons.s(k, ""));
        for (String k : new String[] {"type", "priority", "entryDate", "validityDateStart", "validityDateEnd", "broadcastingDate"}) {
            c.set(k, cons.l(k, 0));
        }
        int owner = cons.i("user", 0);
        c.set("user", owner > 0 && branch.contains(owner) ? owner : user).set("files", String.join(",", cons.items("joinedFiles")));
        st.table("cphone").removeAll(st.all("cphone", "cons", id));
        Xml phones = cons.child("consignePhones");
        if (phones != null) {
            for (Xml p : phones.kids) {
                if (p.nil) continue;
                st.table("cphone").add(new Row().set("cons", id).set("phoneId", p.s("phoneId", ""))
                        .set("receiptDate", p.l("receiptDate", 0)).set("readDate", p.l("readDate", 0)).set("acceptDate", p.l("acceptDate", 0)));
            }
        }
        return writeResult(id, c);
    }

    private int deleteConsigne(int id, Set<Integer> branch) {
        Row c = st.find("consigne", "id", id);
        if (c == null || !branch.contains(c.i("user"))) return -1;
        st.table("consigne").remove(c);
        st.table("cphone").removeAll(st.all("cphone", "cons", id));
        return 1;
    }

    // ---------------------------------------------------------------- journal, signalements, main courante

    private Xml event(Row e) {
        Xml x = new Xml("e").add("id", e.i("id")).add("start", e.l("start")).add("end", e.l("end")).add("type", e.i("type"))
                .add("versionKey", nz(e.s("versionKey"), "1")).add("etat", e.i("etat")).add("state", e.i("state"))
                .add("phoneId", nz(e.s("phoneId"), "-")).add("refExt", e.i("refExt")).add("user", e.i("user"))
                .add("latitude", nz(e.s("lat"), "0")).add("longitude", nz(e.s("lon"), "0")).add("joinedFiles", e.strs("files"));
        for (String k : new String[] {"description", "title", "article", "etatName"}) x.add(k, e.s(k));
        return x;
    }

    private Xml journal(Xml req, Set<Integer> branch) {
        long endMin = req.l("endMin", 0), endMax = req.l("endMax", 0);
        int type = req.i("type", 0); // 208 signalements, 320 rondes
        List<Xml> events = new ArrayList<Xml>();
        for (Row e : st.table("event")) {
            if (branch.contains(e.i("user")) && e.i("type") == type && e.l("end") >= endMin && (endMax <= 0 || e.l("end") <= endMax)) {
                events.add(event(e));
            }
        }
        // dateFin is the current time whenever the request gives no positive endMax. first and
        // last are always 0 and the event count, because the whole journal is sent at once.
        return new Xml("j").add("count", events.size()).add("dateDebut", endMin).add("dateFin", endMax > 0 ? endMax : System.currentTimeMillis())
                .add("first", 0).add("last", events.size()).add("events", events);
    }

    private List<Xml> responses(int parent, Set<Integer> branch) throws Fault {
        scoped("event", parent, branch);
        List<Xml> r = new ArrayList<Xml>();
        for (Row p : st.all("resp", "parent", parent)) {
            r.add(new Xml("r").add("id", p.i("id")).add("appreciation", p.i("appreciation")).add("value", nz(p.s("value"), "-"))
                    .add("CDate", p.l("CDate")).add("UDate", p.l("UDate")).add("parent", parent).add("comment", p.s("comment"))
                    .add("articleCode", p.s("articleCode")).add("files", p.strs("files")).add("favFiles", p.strs("favFiles")));
        }
        return r;
    }

    /** Exporte par mail les evenements choisis (en tete : periode, comptes, agents, types demandes) ; rend le nombre de destinataires, -1 pour une adresse invalide. */
    private int export(Xml req, Xml notif, Set<Integer> branch) throws IOException {
        String dest = notif.s("dest", "");
        String[] to = dest.split(";");
        for (String a : to) if (!a.trim().matches("[\\w.+-]+@([\\w-]+\\.)+[A-Za-z]{2,}")) return -1;
        Set<Integer> refs = new HashSet<Integer>();
        for (String t : req.items("types")) {
            Row te = st.find("typeevent", "id", t);
            if (te != null) refs.add(te.i("ref"));
        }
        List<String> techs = req.items("techs"), users = req.items("users");
        long min = req.l("startMin", 0), max = req.l("startMax", 0);
        StringBuilder body = new StringBuilder();
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm");
        int n = 0;
        for (Row e : st.table("event")) {
            Row phone = st.find("phone", "phoneId", e.s("phoneId"));
            String tech = phone == null ? "" : phone.s("person");
            if (!branch.contains(e.i("user")) || e.i("mission") > 0 || (min > 0 && e.l("start") < min) || (max > 0 && e.l("start") > max)
                    || (!refs.isEmpty() && !refs.contains(e.i("type"))) || (!techs.isEmpty() && !techs.contains(tech))
                    || (!users.isEmpty() && !users.contains(e.s("user")))) continue;
            Row t = techById(phone == null ? 0 : phone.i("person"), branch);
            body.append(df.format(new java.util.Date(e.l("start")))).append(" | ").append(e.s("title")).append(" | ").append(e.s("description"))
                    .append(" | ").append(t == null ? "" : t.s("firstname") + " " + t.s("name")).append('\n');
            n++;
        }
        List<Integer> types = new ArrayList<Integer>(refs);
        java.util.Collections.sort(types);
        String head = "Main courante du " + (min > 0 ? df.format(new java.util.Date(min)) : "-") + " au " + (max > 0 ? df.format(new java.util.Date(max)) : "-")
                + "\nComptes : " + String.join(",", users) + "\nAgents : " + String.join(",", techs) + "\nTypes : " + types + "\n";
        st.mail(dest, notif.s("copy", ""), notif.s("bcopy", ""), notif.s("subject", ""), head + n + " evenement(s)\n" + body);
        // Returns the number of semicolon-separated addresses, not a count of deliveries: one file
        // is written to the outbox, with all of them on its To line.
        return to.length;
    }

    private List<Xml> typesEvents() {
        List<Xml> r = new ArrayList<Xml>();
        for (Row t : st.table("typeevent")) r.add(new Xml("t").add("id", t.i("id")).add("name", t.s("name")).add("ref", t.s("ref")).add("user", t.i("user")));
        return r;
    }

    // ---------------------------------------------------------------- tournees (tours) et postes (detail prestations)

    private Row tourOf(String code, Set<Integer> branch) {
        Row t = st.find("tour", "code", code);
        return t != null && branch.contains(t.i("user")) ? t : null;
    }

    private Xml tours(long endMin, Set<Integer> branch) {
        List<Xml> items = new ArrayList<Xml>();
        for (Row t : st.table("tour")) {
            if (!branch.contains(t.i("user")) || t.l("end") < endMin) continue;
            items.add(new Xml("t").add("id", t.i("id")).add("name", t.s("name")).add("description", t.s("description")).add("code", t.s("code"))
                    .add("user", t.i("user")).add("valid", t.b("valid")).add("versionKey", nz(t.s("versionKey"), "1"))
                    .add("start", t.l("start")).add("end", t.l("end")));
        }
        return page(items);
    }

    /** Une page de liste (tournees, postes) : tout en une fois. */
    private static Xml page(List<Xml> items) {
        return new Xml("l").add("begin", 0).add("count", items.size()).add("size", items.size()).add("items", items);
    }

    /** Une tournee enregistree est valide, comme celles du seed : l'application n'en donne jamais la validite. */
    private Xml addTour(Xml tour, int user, Set<Integer> branch) {
        int id = tour.i("id", 0);
        Row t = id > 0 ? st.find("tour", "id", id) : st.find("tour", "code", tour.s("code", ""));
        if (t != null && !branch.contains(t.i("user")) || id > 0 && t == null) return writeResult(-1, null);
        if (t == null) st.table("tour").add(t = new Row().set("id", st.newId()).set("code", tour.s("code", "")));
        int owner = tour.i("user", 0);
        t.set("name", tour.s("name", "")).set("description", tour.s("description", "")).set("user", owner > 0 && branch.contains(owner) ? owner : user)
                .set("valid", "true").set("start", tour.l("start", 0)).set("end", tour.l("end", 0));
        return writeResult(t.i("id"), t);
    }

    private Row postOf(int id, Set<Integer> branch) throws Fault {
        Row p = st.find("post", "id", id);
        if (p == null || tourOf(p.s("tour"), branch) == null) throw new Fault("NotFoundException: poste " + id);
        return p;
    }

    private Xml post(Row p) {
        Xml x = new Xml("p").add("id", p.i("id")).add("user", p.i("user")).add("nbRes", p.i("nbRes")).add("typeEvent", p.i("typeEvent"))
                .add("duration", p.l("duration")).add("hour", p.i("hour")).add("minute", p.i("minute"));
        for (String k : new String[] {"description", "tour", "versionKey", "month", "dom", "dow", "woy", "year"}) x.add(k, p.s(k));
        return x;
    }

    private Xml posts(long endMin, Set<Integer> branch) {
        List<Xml> items = new ArrayList<Xml>();
        for (Row p : st.table("post")) {
            Row t = tourOf(p.s("tour"), branch);
            if (t != null && t.l("end") >= endMin) items.add(post(p));
        }
        return page(items);
    }

    private Xml addPost(Xml d, int user, Set<Integer> branch) {
        int id = d.i("id", 0);
        Row p = id > 0 ? st.find("post", "id", id) : null;
        String tour = d.s("tour", "");
        if (id > 0 && p == null || tourOf(p != null ? p.s("tour") : tour, branch) == null) return writeResult(-1, null);
        if (p == null) st.table("post").add(p = new Row().set("id", st.newId()).set("tour", tour).set("techs", ""));
        for (String k : new String[] {"description", "nbRes", "typeEvent", "hour", "minute", "duration", "dow", "dom", "month", "year", "woy"}) {
            p.set(k, d.s(k, ""));
        }
        int owner = d.i("user", 0);
        p.set("user", owner > 0 && branch.contains(owner) ? owner : user);
        return writeResult(p.i("id"), p);
    }

    private Xml affect(int detId, List<String> add, String remove, Set<Integer> branch) throws Fault {
        Row p = postOf(detId, branch);
        List<String> techs = p.strs("techs");
        techs.remove(remove);
        for (String t : add) if (!techs.contains(t)) techs.add(t);
        p.set("techs", String.join(",", techs));
        return writeResult(detId, p);
    }

    /** Quarts d'heure de la semaine (7 x 96) couverts par le poste. */
    private static boolean[] slots(Row p) {
        boolean[] s = new boolean[7 * 96];
        int start = p.i("hour") * 4 + p.i("minute") / 15;
        long n = Math.min(96, (p.l("duration") + 899999) / 900000);
        for (int day = 1; day <= 7; day++) {
            if (!in(p.s("dow"), day)) continue;
            for (int k = 0; k < n; k++) s[((day - 1) * 96 + start + k) % s.length] = true;
        }
        return s;
    }

    /** Agents deja affectes sur ce poste ou sur un autre poste qui le chevauche (periode de tournee, jours et heures). */
    private List<Integer> alreadyTechs(Row post, Set<Integer> branch) {
        Row tour = tourOf(post.s("tour"), branch);
        boolean[] mine = slots(post);
        List<Integer> r = new ArrayList<Integer>(post.ints("techs"));
        for (Row o : st.table("post")) {
            Row t = tourOf(o.s("tour"), branch);
            if (o == post || t == null || t.l("start") > tour.l("end") || tour.l("start") > t.l("end")) continue;
            boolean[] other = slots(o);
            boolean overlap = false;
            for (int k = 0; k < mine.length && !overlap; k++) overlap = mine[k] && other[k];
            if (overlap) for (int id : o.ints("techs")) if (!r.contains(id)) r.add(id);
        }
        return r;
    }

    // ---------------------------------------------------------------- controle des prestations

    /** Valeur dans une liste "*", "1,3,5" ou "1-5" (vide ou * = toutes). */
    private static boolean in(String spec, int v) {
        if (spec.isEmpty() || spec.equals("*")) return true;
        for (String part : spec.split(",")) {
            String[] ab = part.trim().split("-");
            if (ab[0].isEmpty()) continue;
            int a = Integer.parseInt(ab[0]), b = ab.length > 1 ? Integer.parseInt(ab[1]) : a;
            if (a <= v && v <= b) return true;
        }
        return false;
    }

    /** Le poste est en cours : tournee valide et en cours, et un creneau (commence aujourd'hui ou hier) contient maintenant. */
    private static boolean current(Row p, Row tour, long now) {
        if (!tour.b("valid") || now < tour.l("start") || now > tour.l("end")) return false;
        for (int back = 0; back <= 1; back++) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            c.add(Calendar.DAY_OF_MONTH, -back);
            c.set(Calendar.HOUR_OF_DAY, p.i("hour"));
            c.set(Calendar.MINUTE, p.i("minute"));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long start = c.getTimeInMillis();
            if (now >= start && now < start + p.l("duration") && in(p.s("dow"), c.get(Calendar.DAY_OF_WEEK))
                    && in(p.s("dom"), c.get(Calendar.DAY_OF_MONTH)) && in(p.s("month"), c.get(Calendar.MONTH) + 1)
                    && in(p.s("year"), c.get(Calendar.YEAR))) return true;
        }
        return false;
    }

    /** Compte, pour les postes en cours, les agents requis, affectes, presents (en service) et absents, et les agents en service non attendus. */
    private Xml checkPrestations(Set<Integer> branch) {
        long now = System.currentTimeMillis();
        Set<String> tours = new HashSet<String>();
        Set<Integer> expected = new HashSet<Integer>();
        List<Xml> details = new ArrayList<Xml>();
        int resources = 0, assigned = 0, present = 0;
        for (Row p : st.table("post")) {
            Row t = tourOf(p.s("tour"), branch);
            if (t == null || !current(p, t, now)) continue;
            tours.add(p.s("tour"));
            List<Integer> absents = new ArrayList<Integer>();
            for (int tech : p.ints("techs")) {
                expected.add(tech);
                if (ongoingService(tech, now) == null) absents.add(tech);
            }
            int nbPresent = p.ints("techs").size() - absents.size();
            resources += p.i("nbRes");
            assigned += p.ints("techs").size();
            present += nbPresent;
            details.add(new Xml("d").add("date", now).add("detailPrestationId", p.i("id")).add("nbAbs", absents.size())
                    .add("nbPresent", nbPresent).add("nbResource", p.i("nbRes")).add("absents", absents));
        }
        List<Integer> noAssigned = new ArrayList<Integer>();
        for (Row t : st.table("tech")) {
            if (branch.contains(t.i("user")) && !expected.contains(t.i("id")) && ongoingService(t.i("id"), now) != null) noAssigned.add(t.i("id"));
        }
        // Counts come only from the seed and stored rows as they stand at call time. Nothing is
        // cached between calls, so each call recomputes presence from the current clock.
        return new Xml("c").add("date", now).add("nbAbsent", assigned - present).add("nbNoAssigned", noAssigned.size())
                .add("nbAssigned", assigned).add("nbPresent", present).add("nbPrestation", details.size()).add("nbResource", resources)
                .add("nbTour", tours.size()).add("noAssigned", noAssigned).add("details", details);
    }
}
