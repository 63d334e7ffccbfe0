package de.belnevex.emps.server.admileoweb.i18n;

/**
 * API zur Übersetzung der Titel von Spalten in Tabellen
 */
public interface  TableColumnTranslation {

    /**
     * Liefert die Übersetzung für eine Tabelle und eine Spalte, sofern sie gefunden werden kann. 
     * 
     * @param tabelle
     *            Der Schlüssel der Tabelle
     * @param spalte
     *            Der Schlüssel der Spalte
     * @return Die übersetzte Spalte oder null, wenn die Spalte nicht gefunden werden kann.
     */
    public String getString(final String tabelle, final String spalte);

}
