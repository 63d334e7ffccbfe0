package de.belnevex.emps.base.ui.durationSpinner;

import de.belnevex.base.util.Duration;

/**
 * checkDuration calls these only when a bound is crossed. The returned value replaces the checked
 * one, and with several listeners only the last result is kept.
 */
public interface ValiedDurationListener {
    /**
     * Methode wird benachrichtigt wenn der Startwert unterschritten wird.<br>
     * @param oldDuration der alte Wert vor der Änderung
     * @param newDuration der neue Wert
     * @param start der Startwert
     * @return den neuen überprüften Wert
     */
    public Duration startWertUnterschreitung(Duration oldDuration, Duration newDuration, Duration start);
   
    /**
     * Methode wird benachrichtigt wenn der Endewert überschritten wird.<br>
     * @param oldDuration der alte Wert vor der Änderung
     * @param newDuration der neue Wert
     * @param end der Endewert
     * @return den neuen überprüften Wert
     */
    public Duration endWertUnterschreitung(Duration oldDuration, Duration newDuration, Duration end);
   
}
