package fr.seltetix.supervisionresponsable;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadConnexionUser;
import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Ouvre la session de l'alias a un compte du seed (resp.nord, compte site.nord) comme la connexion de l'application,
 * puis lance ce qu'elle lance une fois les licences verifiees (ThreadConnexionUser.isEnroledDownloadDatas), attend les
 * telechargements et rend l'AccueilActivity ouverte. Les tests des ecrans derriere la verification partent de la.
 */
public final class BehindCheck {

    public static final String LOGIN = "resp.nord";
    public static final String PASSWORD = "Nord-2024!";

    private BehindCheck() {
    }

    public static AccueilActivity open() throws InterruptedException {
        AccueilActivity activity = Robolectric.buildActivity(AccueilActivity.class, afterCheck()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Ouvre la session et lance ce qui suit la verification ; rend l'ecran que l'application ouvre alors. */
    public static Intent afterCheck() throws InterruptedException {
        StandIn.start();
        ConnexionActivity login = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(login);
        db.resetAllDatabase();

        ToolkitManager tk = ToolkitManager.getInstance();
        tk.connectAlias(LOGIN, PASSWORD);
        _Alias alias = tk.getAliasFromTk();
        // l'inspecteur que ThreadConnexionAlias.saveInspector enregistre a la connexion
        _Inspector inspector = new _Inspector();
        inspector.setTechId(alias.getTechnician().getId());
        inspector.setFirstname(alias.getTechnician().getFirstname());
        inspector.setLastname(alias.getTechnician().getName());
        inspector.setLogin(alias.getLogin());
        db.addInspector(inspector);
        db.addTechnician(alias.getTechnician());
        String user = alias.getUsers().get(0).getLogin();
        tk.connectUser(user, "");
        // la verification des licences (ThreadConnexionUser.run) enregistre au passage les telephones du compte
        tk.hasPhoneTech("");

        new ThreadConnexionUser(alias, user, login).isEnroledDownloadDatas();
        waitAppThreads();
        return shadowOf(login).getNextStartedActivity();
    }

    /** Attend la fin des threads de l'application en cours (pas ceux des services, qui bouclent). */
    public static void waitAppThreads() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getClass().getName();
            if (name.startsWith("fr.seltetix") && !name.contains("Service$")) {
                t.join(30000);
            }
        }
    }
}
