/*
 * Each run performs one step and posts a fresh updater 50 ms later; when neither flag is set it
 * posts nothing, which ends the chain.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

// Repeats increment/decrement every 50 ms while a long press is held
class RepetitiveUpdater implements Runnable {

    final PlPrestaFormNbResourcesActivity activity;

    RepetitiveUpdater(PlPrestaFormNbResourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Increment takes priority when both flags are set.
        if (activity.autoIncrement) {
            activity.increment();
            activity.repeatUpdateHandler.postDelayed(new RepetitiveUpdater(activity), 50L);
        } else if (activity.autoDecrement) {
            activity.decrement();
            activity.repeatUpdateHandler.postDelayed(new RepetitiveUpdater(activity), 50L);
        }
    }
}
