package fr.seltetix.supervisionresponsable.util;

import android.app.Application;
import android.content.Intent;

import fr.seltetix.supervisionresponsable.ErrorActivity;
import fr.seltetix.supervisionresponsable.enrolment.util.SendMailForNewEnrolment;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * Application : une exception non capturée envoie le rapport par mail (SendMailForNewEnrolment)
 * puis ouvre l'écran ErrorActivity.
 */
public class SupervisionResponsableApp extends Application {

    private static SupervisionResponsableApp instance;
    private UncaughtExceptionHandler defaultHandler;

    /** L'application en cours, pour ce qui n'a pas de Context (Utils.getAppVersion). */
    public static SupervisionResponsableApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        final SendMailForNewEnrolment rapport = new SendMailForNewEnrolment(this, defaultHandler);

        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable exception) {
                rapport.uncaughtException(thread, exception);

                Intent intent = new Intent(SupervisionResponsableApp.this, ErrorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Fin de l'application : rend le traitement des exceptions d'origine.
     */
    public void destroy() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }
}
