/*
 * On a worker thread, obtains settings through Settings' lookup methods using the device and
 * technician hashes, and stores them in static Settings fields. SignalementListActivity.getJournal
 * reads Settings.journalSignalementDuration for its default window. A list opened before this
 * thread has assigned that field therefore uses the earlier value.
 */
package fr.seltetix.supervisionresponsable.thread;

import android.app.Activity;

import fr.seltetix.supervisionresponsable.util.Settings;

/**
 * Cette classe définit le Thread utilisé
 *
 */
public class ThreadGetSettings extends Thread {
    private Activity activity;

    private String phoneDeviceMD5;
    private String phoneTechMd5;


    public ThreadGetSettings(Activity activity, String phoneDeviceMD5, String phoneTechMd5) {
        this.activity = activity;

        this.phoneDeviceMD5 = phoneDeviceMD5;
        this.phoneTechMd5 = phoneTechMd5;
    }

    public void run() {
        super.run();

        long nowFuture = System.currentTimeMillis();

        Settings.journalSignalementDuration = Settings.getJournalSignalementDuration(this.phoneDeviceMD5, this.phoneTechMd5);
        Settings.frequencySignalements = Settings.getFrequencySignalements(this.phoneDeviceMD5, this.phoneTechMd5);
        Settings.journalSignalementDuration = Settings.getJournalSignalementDuration(this.phoneDeviceMD5, this.phoneTechMd5);
        Settings.isNewAppVersionOnPlayStore = Settings.isNewAppVersionOnPlayStore(this.phoneTechMd5);
        nowFuture = System.currentTimeMillis() - nowFuture;

    }
}
