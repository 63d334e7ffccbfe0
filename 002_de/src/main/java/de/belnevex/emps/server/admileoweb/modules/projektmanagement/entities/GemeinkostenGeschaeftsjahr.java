/*
 * Declares a double value for one Gemeinkosten entry in one Geschaeftsjahr within a ProjektKopf;
 * only the value is writable through this interface.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;

public interface GemeinkostenGeschaeftsjahr {

    long getId();

    ProjektKopf getProjektKopf();

    Gemeinkosten getGemeinkosten();

    Geschaeftsjahr getGeschaeftsjahr();

    double getWert();

    void setWert(double wert);

}
