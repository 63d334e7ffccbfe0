package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

/** {@link FileEndingItem} Ist ein einfaches Dateiendungsobjekt, welches in eine FileComboBox eingesetzt werden kann.
 *
 */
public class FileEndingItem {
    /**
     * Both fields are mutable and not checked for null; anzeige is the visible text and kuerzel
     * the extension that ExportierenView compares with "xml" and "mpx".
     */
    private String anzeige;
    private String kuerzel;

/** Konstruktor
 *
 * @param anzeige
 *                  die Anzeige der Dateiendung in der FileComboBox
 * @param kuerzel
 *                  das Kürzel welches sich hinter dieser FileComboBoxausagwahl verbirgt.
 */
    public FileEndingItem(String anzeige, String kuerzel) {
        this.anzeige = anzeige;
        this.kuerzel = kuerzel;
    }


    /**
     *
     * @return
     *      Gibt die Anzeige der Dateiendung(Einträge der ComboBox) wieder.
     */

    public String getAnzeige() {
        // The combo renderer in ExportierenView shows only this text, so it is what the user sees
        // for each entry.
        return anzeige;
    }


    /**
     * Setzt die Anzeige des Objekts.
     * @param anzeige
     *          Der neue Wert der anzuzeigenden Dateiendung in der ComboBox.
     */
    public void setAnzeige(String anzeige) {
        this.anzeige = anzeige;
    }

    /** Gibt das Kürzel für die entsprechende Dateiendung wieder.
     *
     * @return
     *      Das Kürzel für die Dateiendung, welches sich hinter dem Objekt verbirgt.
     */
    public String getKuerzel() {
        // The short extension without a dot, e.g. "xml" or "mpx" as set in ExportierenView.
        return kuerzel;
    }


    /** Setzt das Kürzel für die Datei welches sich hinter dem Objekt verbirgt.
     *
     * @param kuerzel
     *          Das Kürzel für die Datei, welches sich hinter dem Objekt verbirgt.
     */
    public void setKuerzel(String kuerzel) {
        this.kuerzel = kuerzel;
    }

}
