/*
 * Declares one query that returns BuchungsbilanzPerson rows for a set of persistent objects and
 * cost centres between two DateUtil bounds, with the kind chosen by DataServer.BUCHUNGSBILANZ_TYP.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;

import java.util.List;
import java.util.Set;

public interface BuchungsbilanzHandler {

    /**
     * The first two flags are boxed Boolean and may be null, while mitNullwerten is primitive and
     * always has a value.
     */
    List<BuchungsbilanzPerson> getBuchungsbilanz(Set<IAbstractPersistentEMPSObject> objekte, Set<Costcentre> kostenstellen, DateUtil von, DateUtil bis, Boolean mitUnbuchbaren, Boolean mitGeloeschten, boolean mitNullwerten, DataServer.BUCHUNGSBILANZ_TYP typ);

}
