/*
 * Stand-in for the day decorator of the "Custom-Calendar-View" month calendar widget (com.stacktips.view),
 * which is not on Maven Central. Our own code, written from the app's callers.
 */
package com.stacktips.view;

public interface DayDecorator {

    /** Called for each shown day at every refresh, after the calendar's own colours. */
    void decorate(DayView dayView);
}
