/*
 * Declares listing, id lookup and creation of ZusatzfeldZuordnung entities, each tying a
 * Zusatzfeld to an RbmBereich and an RbmObjektklasse.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;

import java.util.List;
import java.util.Optional;

public interface ZusatzfeldZuordnungRepository {
    List<ZusatzfeldZuordnung> getAll();

    Optional<ZusatzfeldZuordnung> find(long id);

    ZusatzfeldZuordnung create(Zusatzfeld zusatzfeld, RbmBereich bereich, RbmObjektklasse objektklasse);

    /**
     * Same as the three-argument create but also narrows the assignment to an RbmObjekttyp; the
     * shorter overload omits that type.
     */
    ZusatzfeldZuordnung create(Zusatzfeld zusatzfeld, RbmBereich bereich, RbmObjektklasse objektklasse, RbmObjekttyp objekttyp);
}
