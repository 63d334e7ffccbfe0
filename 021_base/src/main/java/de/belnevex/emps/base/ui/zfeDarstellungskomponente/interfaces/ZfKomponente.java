package de.belnevex.emps.base.ui.zfeDarstellungskomponente.interfaces;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;

/*
 * Diese Interface sollte Implementiert werden um eine Komponente für Zusatzfelder anmelden und benutzen zu können.
 */
public interface ZfKomponente {

    //Fügt der Komponente einen Event Listener hinzu.
    public void addListenerToKomponente();

    //Entfernt den Event Listener von der jeweiligen Komponente.
    public void removeListenerFromKomponente();

    /*
     * Setzt den konkreten Wert in der Datenbank. Falls dieser null ist wird ein neuer ZfeKonkreterWert erstellt
     * und gesetzt. Hierbei ist das explizite Objekt notwendig.
     */
    public void setWertToDatenbank(PersistentAdmileoObject explizitesObjekt, ZfeKonkreterWert wert);

    /*
     * Setzt den Wert in der Anzeigekomponente. Dies kann ein Standartwert/konkreter Wert/ ein ganz anderer Wert
     * sein. Je nach Benutzung.
     */
    public void setWertToKomponente(ZfeKonkreterWert wert);
}
