package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.impl;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.NavigationTreeModuleBridge;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.Optional;
import java.util.Set;

/**
 * Answers navigation lookups through the entity service of the navigation-tree module, which it
 * fetches from the SystemAdapter on each call. Unlike the other bridges, its constructor is marked
 * with Guice's com.google.inject.Inject annotation.
 */
public class NavigationTreeModuleBridgeImpl implements NavigationTreeModuleBridge {

    private final SystemAdapter systemAdapter;

    @Inject
    public NavigationTreeModuleBridgeImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Set<NavigationTreeElement> findNavigationTreeElements(Object persistentObject) {
        // The Object argument is cast to IAbstractPersistentEMPSObject before delegating. Passing
        // any other type throws ClassCastException, and null passes the cast as null.
        return systemAdapter.getNavigationTreeModule().getEntityService().findNavigationTreeElements((IAbstractPersistentEMPSObject) persistentObject);
    }

    @Override
    public Optional<NavigationElement> findNavigationElement(IAbstractPersistentEMPSObject persistentObject) {
        // Already typed, so no cast is needed here; the Optional from the entity service is
        // returned as is.
        return systemAdapter.getNavigationTreeModule().getEntityService().findNavigationElement(persistentObject);
    }
}
