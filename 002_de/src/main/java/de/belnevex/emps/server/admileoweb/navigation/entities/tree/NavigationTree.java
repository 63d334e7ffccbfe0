/*
 * Describes a persisted navigation tree identified by a data source id, with an
 * organisational-hierarchy flag, an invalid-state flag and its tree elements.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.tree;

import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;

import java.util.Set;

public interface NavigationTree {

    long getId();

    String getDataSourceId();

    boolean isOrgaHierarchisch();

    void setOrgaHierarchisch(boolean orgaHierarchisch);

    boolean isInvalidState();

    void setInvalidState(boolean invalidState);

    Set<NavigationTreeElement> getAllNavigationTreeElements();
}
