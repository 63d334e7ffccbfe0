/*
 * Exposes an id, a writable name and a collection of GemeinkostenGeschaeftsjahr entries;
 * GemeinkostenImpl below supplies all three.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.GemeinkostenGeschaeftsjahr;

import java.util.Collection;

public interface Gemeinkosten {

        long getId();

        String getName();

        void setName(String name);

        Collection<GemeinkostenGeschaeftsjahr> getGemeinkostenGeschaeftsjahre();
    }
