/*
 * Persistent implementation of Gemeinkosten on top of AGemeinkostenBean. Creation notifies no
 * other objects, and no logging targets are named; both hooks return empty lists. The fiscal-year
 * entries are found as dependants of type GemeinkostenGeschaeftsjahrImpl, loaded eagerly through
 * getGreedyList and cast to the interface type.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.GemeinkostenGeschaeftsjahr;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.GemeinkostenGeschaeftsjahrImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AGemeinkostenBean;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Bindet die in der Logik-Schicht implementierte Entity-Klasse {@link de.belnevex.emps.server.dataModel.beans.AGemeinkostenBean} in die Logik ein.
 */
public class GemeinkostenImpl extends AGemeinkostenBean implements Gemeinkosten {

    public GemeinkostenImpl() {
        super();
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Collections.emptyList();
    }

    @Override
    public Collection<GemeinkostenGeschaeftsjahr> getGemeinkostenGeschaeftsjahre() {
        // Stream.toList returns an unmodifiable list, so entries cannot be added through the
        // returned collection. The map step only changes the static element type so the result
        // fits the interface signature.
        return getGreedyList(GemeinkostenGeschaeftsjahrImpl.class, getDependants(GemeinkostenGeschaeftsjahrImpl.class)).stream()
                .map(GemeinkostenGeschaeftsjahr.class::cast)
                .toList();
    }
}
