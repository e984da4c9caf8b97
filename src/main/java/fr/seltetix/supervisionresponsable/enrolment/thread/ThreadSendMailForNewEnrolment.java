package fr.seltetix.supervisionresponsable.enrolment.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.enrolment.util.SendMailForNewEnrolment;

/**
 * Envoie au support la demande d'enrôlement (mail construit et envoyé par SendMailForNewEnrolment)
 */
public class ThreadSendMailForNewEnrolment extends Thread {

    private Activity activity;

    public ThreadSendMailForNewEnrolment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        new SendMailForNewEnrolment(activity, null).uncaughtException(this, new Exception("Demande d'enrôlement"));
    }
}
