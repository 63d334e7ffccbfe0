package de.belnevex.emps.base.ui.paam.basisFormulare;

/**
 * Wird aufgerufen, nachdem die Daten geladen sind.
 */
public interface DatenGeladenListener {
    /**
     * Called once loading of the data has finished.
     */
    void datenGeladen();
}
