/*
 * Exposes one flag that the day panel passes on when choosing each Urlaub's color.
 */
package de.belnevex.emps.base.ui.kalender.abwesenheitenKalender;

public interface RMKalender {
    boolean isSolveAnonymisierung();
}
