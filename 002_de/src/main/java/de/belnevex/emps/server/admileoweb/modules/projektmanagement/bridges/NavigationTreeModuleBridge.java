/*
 * Finds the navigation structures that reference a persistent object: every tree element that
 * points at it, and at most one navigation element.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges;

import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.Optional;
import java.util.Set;

public interface NavigationTreeModuleBridge {
    /**
     * The parameter is declared as Object, but the implementation casts it to
     * IAbstractPersistentEMPSObject, so any other type fails at runtime.
     */
    Set<NavigationTreeElement> findNavigationTreeElements(Object persistentObject);
    Optional<NavigationElement> findNavigationElement(IAbstractPersistentEMPSObject persistentObject);
}
