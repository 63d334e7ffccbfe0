/*
 * Serves additional-field assignments (ZusatzfeldZuordnung) by handing each request to one of
 * three injected collaborators and adding no logic of its own. Plain reads, id lookup and creation
 * go to the repository. Lookups by content object or content class key go to the content-object
 * handler. Copying assignments from one object to another goes to the duplicate handler. The class
 * also extends PersistentAdmileoObject, bound to the system adapter's object store, and declares
 * no objects to notify on creation and no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldZuordnungDuplicateHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldZuordnungGetAllByContentObjectHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ZusatzfeldZuordnungRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldZuordnungService;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ZusatzfeldZuordnungServiceImpl extends PersistentAdmileoObject implements ZusatzfeldZuordnungService {

    private final ZusatzfeldZuordnungRepository zusatzfeldZuordnungRepository;
    private final ZusatzfeldZuordnungGetAllByContentObjectHandler zusatzfeldZuordnungGetAllByContentObject;
    private final ZusatzfeldZuordnungDuplicateHandler zuordnungDuplicateHandler;

    /**
     * Guice supplies all four arguments; only the object store is taken from the system adapter,
     * and it goes to the base class.
     */
    @Inject
    public ZusatzfeldZuordnungServiceImpl(final SystemAdapter systemAdapter, final ZusatzfeldZuordnungRepository zusatzfeldZuordnungRepository, final ZusatzfeldZuordnungGetAllByContentObjectHandler zusatzfeldZuordnungGetAllByContentObject, final ZusatzfeldZuordnungDuplicateHandler zuordnungDuplicateHandler) {
        super(systemAdapter.getObjectStore());
        this.zusatzfeldZuordnungRepository = zusatzfeldZuordnungRepository;
        this.zusatzfeldZuordnungGetAllByContentObject = zusatzfeldZuordnungGetAllByContentObject;
        this.zuordnungDuplicateHandler = zuordnungDuplicateHandler;
    }

    @Override
    public List<ZusatzfeldZuordnung> getAll() {
        return zusatzfeldZuordnungRepository.getAll();
    }

    @Override
    public List<ZusatzfeldZuordnung> getAllByServerContentObject(final ServerContentObject contentObject) {
        return zusatzfeldZuordnungGetAllByContentObject.getAllByContentObject(contentObject);
    }


    /**
     * The null check throws a NullPointerException before the handler is reached. The
     * content-object lookup above has no such guard.
     */
    @Override
    public List<ZusatzfeldZuordnung> getAllByContentClassKey(ContentClassKey contentClassKey) {
        Preconditions.checkNotNull(contentClassKey);
        return zusatzfeldZuordnungGetAllByContentObject.getAllByContentClassKey(contentClassKey);
    }

    @Override
    public Optional<ZusatzfeldZuordnung> find(long id) {
        return zusatzfeldZuordnungRepository.find(id);
    }

    @Override
    public ZusatzfeldZuordnung create(Zusatzfeld zusatzfeld, RbmBereich bereich, RbmObjektklasse objektklasse) {
        return zusatzfeldZuordnungRepository.create(zusatzfeld, bereich, objektklasse);
    }

    @Override
    public ZusatzfeldZuordnung create(Zusatzfeld zusatzfeld, RbmBereich bereich, RbmObjektklasse objektklasse, RbmObjekttyp objekttyp) {
        return zusatzfeldZuordnungRepository.create(zusatzfeld, bereich, objektklasse, objekttyp);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    /**
     * The handler does all the copying from original to copy, using sourceContentObject as the
     * context; this method only forwards the call.
     */
    @Override
    public void createDuplicateZusatzfeldZuordnung(final PersistentEMPSObject original, final PersistentEMPSObject copy, final ServerContentObject sourceContentObject) {
        zuordnungDuplicateHandler.createDuplicateZusatzfeldZuordnung(original, copy, sourceContentObject);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
