/*
 * Persistent navigation tree element built on a generated bean whose reference columns hold the
 * tree, the navigation element and the parent element. The public getters and setParent read and
 * write those columns through private helpers that cast to the concrete Impl types. Visibility and
 * the display name walk up the parent chain recursively, and children are the bean's dependants of
 * this same class. Overrides also decide which objects are told about creation, how each reference
 * column answers a deletion check and which objects receive log entries.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.impl;

import static com.google.common.base.Preconditions.checkArgument;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.impl.NavigationElementImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.impl.NavigationTreeImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.RbmNavigationsbaumNavigationselementBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class NavigationTreeElementImpl extends RbmNavigationsbaumNavigationselementBean implements NavigationTreeElement {
	public static final String VIRTUAL_ATTRIBUTE_DATA = "VIRTUAL_ATTRIBUTE_DATA";

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// For a root element getParentImpl returns null, so the list then holds a null entry next
		// to the tree and the navigation element.
		return Arrays.asList(new PersistentAdmileoObject[]{getTreeImpl(), getParentImpl(), getElementImpl()});
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmNavigationsbaumNavigationselementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * The tree and parent columns report OK, but the navigation element column always reports the
	 * default in-use error.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmNavigationselementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmNavigationsbaumId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public NavigationTree getNavigationTree() {
		return getTreeImpl();
	}

	private NavigationTreeImpl getTreeImpl() {
		return (NavigationTreeImpl) getRbmNavigationsbaumId();
	}

	@Override
	public NavigationElement getNavigationElement() {
		return getElementImpl();
	}

	private NavigationElementImpl getElementImpl() {
		return (NavigationElementImpl) getRbmNavigationselementId();
	}

	@Override
	public ContentObjectKey getContentObjectKey() {
		return getNavigationElement().getContentObjectKey();
	}

	@Override
	public Optional<NavigationTreeElement> getParent() {
		return Optional.ofNullable(getParentImpl());
	}

	private NavigationTreeElementImpl getParentImpl() {
		return (NavigationTreeElementImpl) getRbmNavigationsbaumNavigationselementId();
	}

	@Override
	public void setParent(final NavigationTreeElement parent) {
		// A null parent clears the parent column, which makes the element match the IS NULL root
		// query. A parent of another implementation is rejected with an IllegalArgumentException.
		if (parent != null) {
			checkArgument(parent instanceof NavigationTreeElementImpl, "invalid parent");
			setRbmNavigationsbaumNavigationselementId((NavigationTreeElementImpl) parent);
		} else {
			setRbmNavigationsbaumNavigationselementId(null);
		}
	}

	@Override
	public boolean isVisible() {
		// The element is visible only if its own flag and every ancestor's flag are set. With
		// flags true, false, true from the root down, the grandchild is not visible. The recursion
		// is as deep as the element sits in the tree.
		final Optional<NavigationTreeElement> parent = getParent();
		if (parent.isPresent()) {
			return getVisible() && parent.get().isVisible();
		}
		return getVisible();
	}

	@Override
	public String getName() {
		// Yields, for example, "T - E - (Parent: P)" for a child or "T - E - (Root)" for a root,
		// using each object's toString.
		final Optional<NavigationTreeElement> parent = getParent();
		if (parent.isPresent()) {
			final NavigationElement parentNavigationElement = parent.get().getNavigationElement();
			return getNavigationTree().toString() + " - " + getNavigationElement().toString() + " - (Parent: " + parentNavigationElement.toString() + ")";
		}
		return getNavigationTree().toString() + " - " + getNavigationElement().toString() + " - (Root)";
	}

	@Override
	public Set<NavigationTreeElement> getChildren() {
		// Wraps the dependants of this class in a lazy list and copies that list into a new
		// HashSet, so adding to or removing from the returned set does not change the bean's list.
		return new HashSet<>(getLazyList(NavigationTreeElementImpl.class, getDependants(NavigationTreeElementImpl.class)));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no object is named as a logging target for this element.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
