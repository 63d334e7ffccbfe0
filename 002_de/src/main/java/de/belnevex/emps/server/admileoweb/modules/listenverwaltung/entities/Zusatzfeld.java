package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities;

import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.util.List;

/**
 * Additional field definition; key and name share one stored value in the implementation.
 */
public interface Zusatzfeld {


    long getId();

    /**
     * Typbegrenzung has no setter here, so it can only be read through this interface.
     */
    String getTypbegrenzung();

    /**
     * Gibt den Schluessel des Feldes an.
     */
    String getKey();
    void setKey(String key);

    /**
     * Gibt den Namen des Feldes an.
     */
    String getName();
    void setName(String name);

    String getBeschreibung();
    void setBeschreibung(String beschreibung);

    List<ZusatzfeldZuordnung> getZusatzfeldZuordnungen();

    String getJavaDatentyp();
    void setJavaDatentyp(String javaDatentyp);

    /**
     * Derived from the Java data type string, so that string must match an enum constant name.
     */
    KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp();

    /**
     * Getter für das Feld 'Inhalt'
     */
    String getInhalt();
    void setInhalt(String inhalt);

    /**
     * Getter für das Feld 'Auswahl'
     */
    String getAuswahl();
    void setAuswahl(String auswahl);

    /**
     * Getter für das Feld 'Pflichtfeld'
     */
    boolean getPflichtfeld();
    void setPflichtfeld(boolean pflichtfeld);
}
