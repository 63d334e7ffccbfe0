/*
 * Link entity joining a role assignment to a navigation element, built on
 * RbmXRollenzuordnungNavigationselementBean. The two accessors cast the referenced objects to
 * their concrete classes. On creation, both linked objects are named for notification. Both
 * deletion checks always report OK.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.impl.NavigationElementImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.RbmXRollenzuordnungNavigationselementBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RbmXRollenzuordnungNavigationsElementImpl extends RbmXRollenzuordnungNavigationselementBean {

	public RbmRollenzuordnungImpl getRollenzuordnung() {
		// The bean getter returns the referenced assignment object; the cast requires it to be an
		// RbmRollenzuordnungImpl.
		return (RbmRollenzuordnungImpl) getRbmRollenzuordnungId();
	}

	public NavigationElementImpl getNavigationElement() {
		// The cast requires the referenced object to be a NavigationElementImpl, else
		// ClassCastException.
		return (NavigationElementImpl) getRbmNavigationselementId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmNavigationselementId(
			DeletionCheckResultEntry parent) {
		// Always OK, so the navigation-element column never blocks a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungId(
			DeletionCheckResultEntry parent) {
		// Always OK, so the assignment column never blocks a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The explicit type argument PersistentAdmileoObject lets the two different implementation
		// types form one list, with the assignment first and the element second.
		return Arrays.<PersistentAdmileoObject>asList(getRollenzuordnung(), getNavigationElement());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no logging targets are named.
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Rollenzuordnung zu Navigationselement");
	}
}
