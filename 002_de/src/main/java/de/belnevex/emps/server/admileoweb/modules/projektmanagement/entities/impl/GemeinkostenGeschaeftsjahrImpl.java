/*
 * Stores one value for each combination of overhead cost entry, fiscal year and project header,
 * with getWert and setWert working on the bean's value column. A deletion check on any of the
 * three reference columns yields an in-use warning, creation is announced to all three referenced
 * objects, and no logging targets are reported.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.GemeinkostenGeschaeftsjahr;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.beans.ProjektGemeinkostenGeschaeftsjahrBean;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GemeinkostenGeschaeftsjahrImpl extends ProjektGemeinkostenGeschaeftsjahrBean implements GemeinkostenGeschaeftsjahr {
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAGemeinkostenId(DeletionCheckResultEntry parent) {
		// Returns a warning with the default in-use message rather than OK, whatever the parent
		// entry holds; the other two reference columns behave the same way.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeschaeftsjahrId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// List.of throws NullPointerException for a null element, so all three references must be
		// set before creation notification runs; the returned list is also unmodifiable.
		return List.of(getAGemeinkostenId(), getGeschaeftsjahrId(), getProjektKopfId());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}

	@Override
	public ProjektKopf getProjektKopf() {
		// The reference must implement ProjektKopf or be null, otherwise this cast throws
		// ClassCastException.
		return (ProjektKopf) getProjektKopfId();
	}

	@Override
	public Gemeinkosten getGemeinkosten() {
		return (Gemeinkosten) getAGemeinkostenId();
	}

	@Override
	public Geschaeftsjahr getGeschaeftsjahr() {
		return (Geschaeftsjahr) getGeschaeftsjahrId();
	}

	@Override
	public double getWert() {
		// Delegates straight to the bean's value column, with no rounding or range check in either
		// direction.
		return getValue();
	}

	@Override
	public void setWert(double wert) {
		setValue(wert);
	}
}
