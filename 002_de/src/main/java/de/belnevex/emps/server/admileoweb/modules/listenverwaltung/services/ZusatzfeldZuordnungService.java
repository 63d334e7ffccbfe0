/*
 * Service contract for ZusatzfeldZuordnung links. It can list all links or only those matching a
 * ServerContentObject or a ContentClassKey, and can find one by id. Its create methods take the
 * same parameters as the ones in ZusatzfeldZuordnungRepositoryImpl, and it can copy links from one
 * object to a duplicate.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;
import java.util.Optional;

public interface ZusatzfeldZuordnungService {
    List<ZusatzfeldZuordnung> getAll();
    List<ZusatzfeldZuordnung> getAllByServerContentObject(ServerContentObject contentObject);
    List<ZusatzfeldZuordnung> getAllByContentClassKey(ContentClassKey contentClassKey);

    Optional<ZusatzfeldZuordnung> find(long id);

    ZusatzfeldZuordnung create(Zusatzfeld zusatzfeld, RbmBereich bereich, RbmObjektklasse objektklasse);
    /**
     * Narrows the link to an RbmObjekttyp; the repository implementation shown rejects a null
     * objekttyp with a NullPointerException.
     */
    ZusatzfeldZuordnung create(Zusatzfeld zusatzfeld, RbmBereich bereich, RbmObjektklasse objektklasse, RbmObjekttyp objekttyp);

    /**
     * Takes the source object, its copy and a content object, and returns nothing, so its effect
     * can only be seen through later lookups.
     */
    void createDuplicateZusatzfeldZuordnung(PersistentEMPSObject originalObjekt, PersistentEMPSObject duplicatedObjekt, ServerContentObject contentObject);
}
