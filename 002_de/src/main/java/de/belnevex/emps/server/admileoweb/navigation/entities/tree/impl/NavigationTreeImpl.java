/*
 * Adapts the generated navigation-tree bean to NavigationTree by mapping interface accessors onto
 * bean properties. The data source id is stored as the bean's key, and the tree elements are its
 * lazily resolved dependants.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.tree.impl;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.impl.NavigationTreeElementImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.RbmNavigationsbaumBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NavigationTreeImpl 
	extends RbmNavigationsbaumBean 
	implements NavigationTree {

	@Override
	public String getName() {
		return getDataSourceId();
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No object is notified when a tree is created.
		return Collections.emptyList();
	}
	
	@Override
	public boolean isOrgaHierarchisch() {
		// The bean property name is spelled "Hierachisch"; the interface exposes it under the
		// shorter name.
		return getOrganisationHierachisch();
	}
	
	@Override
	public void setOrgaHierarchisch(boolean orgaHierarchisch) {
		setOrganisationHierachisch(orgaHierarchisch);
	}

	@Override
	public String getDataSourceId() {
		return getKey();
	}

	@Override
	public boolean isInvalidState() {
		return getInvalidState();
	}

	@Override
	public Set<NavigationTreeElement> getAllNavigationTreeElements() {
		// Resolves the dependant ids as NavigationTreeElementImpl objects and copies them into a
		// new HashSet.
		return new HashSet<>(getLazyList(NavigationTreeElementImpl.class, getDependants(NavigationTreeElementImpl.class)));
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
