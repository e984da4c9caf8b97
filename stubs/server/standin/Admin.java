// Remplace le service SOAP d'administration (/services/ATK) : les operations que ToolkitAdminManager appelle.
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import standin.StandInServer.Fault;
import standin.Store.Row;

/**
 * Service d'administration : connexion d'un alias, comptes, inscription d'un nouvel alias (qui peut ensuite
 * se connecter au toolkit), telephone d'un compte. La licence refuse toujours : addPhone et transfer rendent -21,
 * et aucun telephone de l'application n'est jamais enregistre ; la bascule de licence qui suit un -17
 * (getUsersPhone, getPhoneOptions, deletePhone, updatePhoneOption) n'est donc jamais appelee.
 */
final class Admin implements StandInServer.Service {

    static final int LICENCE_REFUSEE = -21;

    private final Store st;

    Admin(Store st) {
        this.st = st;
    }

    @Override
    public Xml call(String op, Xml q) throws Fault, IOException {
        if (op.equals("connect")) {
            String key = st.open(q.s("login", ""), q.s("password", ""));
            if (key == null) throw new Fault("LoginException: identifiants incorrects");
            return Toolkit.ret(op, key);
        }
        if (op.equals("close")) {
            st.sessions.remove(q.s("sessionKey", ""));
            return Toolkit.ret(op, 1);
        }
        Store.Session s = st.sessions.get(q.s("sessionKey", ""));
        if (s == null) throw new Fault("InvalidSessionException: session d'administration inconnue");
        switch (op) {
            case "getAlias": return Toolkit.ret(op, alias(st.find("alias", "id", s.alias)));
            case "getUser": {
                Row u = st.find("user", "login", q.s("login", ""));
                if (u == null || !u.s("password").equals(q.s("password", ""))) throw new Fault("LoginException: compte ou mot de passe incorrect");
                return Toolkit.ret(op, adminUser(u));
            }
            case "getAllAlias": {
                Row a = st.find("alias", "login", q.s("search", ""));
                return Toolkit.rets(op, a == null ? new ArrayList<Xml>() : java.util.Collections.singletonList(alias(a)));
            }
            case "getPhone": {
                Row p = st.find("phone", "phoneId", q.s("phoneId", ""));
                boolean mine = p != null && p.i("user") == q.i("iduser", 0);
                return Toolkit.ret(op, mine ? new Xml("p").add("name", p.s("name")).add("phoneId", p.s("phoneId")).add("type", p.s("type"))
                        .add("phid", p.s("phoneId")) : null);
            }
            case "addPhone":
            case "transfer": return Toolkit.ret(op, LICENCE_REFUSEE);
            case "updateAlias": return Toolkit.ret(op, updateAlias(q.child("alias")));
            case "addAliasAndAliasInfo": return Toolkit.ret(op, addAlias(q.child("alias"), q.child("aliasinfo")));
            default: throw new Fault("NoSuchOperationException: operation inconnue " + op);
        }
    }

    /** L'utilisateur (compte) vu par l'administration. */
    private static Xml adminUser(Row u) {
        Xml x = new Xml("u").add("id", u.i("id")).add("login", u.s("login")).add("password", Toolkit.nz(u.s("password"), "-"))
                .add("firstname", u.s("firstName")).add("lastname", u.s("lastName")).add("mail", u.s("mail"))
                .add("timezone", Toolkit.nz(u.s("timeZone"), "Europe/Paris")).add("father", u.i("father")).add("rootFather", u.i("father"))
                .add("lastconnection", 0).add("valid", true).add("menus", 7);
        for (String k : new String[] {"cryptage", "daemon", "defaultCarto", "family", "geocoder", "maps", "nbMobile", "pdf", "shareWith", "stateConnexion"}) {
            x.add(k, 0);
        }
        return x;
    }

    private Xml alias(Row a) {
        List<Xml> accounts = new ArrayList<Xml>();
        for (Row u : st.accounts(a)) accounts.add(adminUser(u));
        return new Xml("a").add("id", a.i("id")).add("login", a.s("login")).add("password", Toolkit.nz(a.s("password"), "-"))
                .add("droits", a.l("droits")).add("aliasCreator", a.i("aliasCreator")).add("createdate", a.l("createdate"))
                .add("endvalidity", a.l("endvalidity")).add("menus", a.i("menus")).add("locale", Toolkit.nz(a.s("locale"), "fr_FR"))
                .add("accounts", accounts);
    }

    private int updateAlias(Xml alias) {
        Row a = st.find("alias", "login", alias.s("login", ""));
        if (a == null) return -1;
        // chaque compte une fois, meme si l'application renvoie un compte que l'alias a deja
        a.set("accounts", String.join(",", new LinkedHashSet<String>(alias.items("accountIds"))));
        return a.i("id");
    }

    /** Inscription : un nouvel alias (et son technicien) ; -70 login deja pris, -73 mail deja utilise. */
    private int addAlias(Xml alias, Xml info) {
        String login = alias.s("login", ""), mail = info.s("mail", "");
        if (login.isEmpty() || st.find("alias", "login", login) != null) return -70;
        if (!mail.isEmpty() && (st.find("alias", "mail", mail) != null || st.find("user", "mail", mail) != null)) return -73;
        int tech = st.newId();
        st.table("tech").add(new Row().set("id", tech).set("login", login).set("firstname", info.s("firstname", ""))
                .set("name", info.s("lastname", "")).set("telMob", info.s("mobileNumber", "")).set("email", mail)
                .set("qualif", "Responsable").set("versionKey", st.newVersionKey()).set("user", 0));
        int id = st.newId();
        st.table("alias").add(new Row().set("id", id).set("login", login).set("password", alias.s("password", ""))
                .set("droits", alias.l("droits", 0)).set("menus", alias.i("menus", 0)).set("locale", "fr_FR").set("tech", tech)
                .set("accounts", String.join(",", alias.items("accountIds"))).set("mail", mail).set("createdate", System.currentTimeMillis())
                .set("endvalidity", Long.MAX_VALUE));
        return id;
    }
}
