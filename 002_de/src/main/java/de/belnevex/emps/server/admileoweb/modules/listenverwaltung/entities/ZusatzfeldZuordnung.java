/*
 * Ties one Zusatzfeld to an RbmBereich and an RbmObjektklasse, and optionally to an RbmObjekttyp.
 * The type is Optional because ZusatzfeldZuordnungImpl maps a null stored reference to empty.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;

import java.util.Optional;

public interface ZusatzfeldZuordnung {

        long getId();

        Zusatzfeld getZusatzfeld();

        RbmBereich getRbmBereich();

        RbmObjektklasse getRbmObjektklasse();

        Optional<RbmObjekttyp> getRbmObjekttyp();
    }
