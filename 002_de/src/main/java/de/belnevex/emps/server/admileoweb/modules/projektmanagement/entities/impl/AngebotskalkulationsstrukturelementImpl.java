/*
 * Models one element of an offer calculation's structure tree, whose parent is either the
 * calculation itself or another structure element, each held in its own reference column. The two
 * setParent overloads set one of these columns and clear the other, and getParentId, creation
 * notification and the project-header lookup all choose between the two. Child structure elements
 * and calculation positions are loaded lazily from dependants, and change logging goes to the
 * project header reached by walking up to the top-level element.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.AngebotskalkulationsstrukturelementBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AngebotskalkulationsstrukturelementImpl extends AngebotskalkulationsstrukturelementBean implements Angebotskalkulationsstrukturelement {
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The calculation is passed to coalesce first and the parent structure element second, and
		// the single result is wrapped in a one-element list.
		return Arrays.asList(ObjectUtils.coalesce(getAngebotskalkulation(), getAngebotskalkulationsstrukturelement()));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationsstrukturelementId(
			DeletionCheckResultEntry parent) {
		// Returns an OK entry for this element, whatever the parent entry holds.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	public AngebotskalkulationImpl getAngebotskalkulation() {
		// The column value must be an AngebotskalkulationImpl or null, otherwise this cast throws
		// ClassCastException.
		return (AngebotskalkulationImpl) super.getAngebotskalkulationId();
	}

	public void getAngebotskalkulation(AngebotskalkulationImpl angebotskalkulation) {
		// Despite the get prefix, this stores the calculation as the direct parent; unlike
		// setParent it leaves the structure-element column untouched.
		super.setAngebotskalkulationId(angebotskalkulation);
	}

	public AngebotskalkulationsstrukturelementImpl getAngebotskalkulationsstrukturelement() {
		return (AngebotskalkulationsstrukturelementImpl) super.getAngebotskalkulationsstrukturelementId();
	}

	public void getAngebotskalkulationsstrukturelement(
			AngebotskalkulationsstrukturelementImpl angebotskalkulationsstrukturelement) {
		super.setAngebotskalkulationsstrukturelementId(angebotskalkulationsstrukturelement);
	}

	@Override
	public Collection<Angebotskalkulationsstrukturelement> getAngebotskalkulationsstrukturelemente() {
		// The raw List cast lets the Impl-typed lazy list be returned as a collection of the
		// interface type, and a cast never copies.
		return (List) getLazyList(AngebotskalkulationsstrukturelementImpl.class,
				getDependants(AngebotskalkulationsstrukturelementImpl.class));
	}

	@Override
	public Collection<Angebotskalkulationsposition> getAngebotskalkulationspositionen() {
		return (List) getLazyList(AngebotskalkulationspositionImpl.class,
				getDependants(AngebotskalkulationspositionImpl.class));
	}

	@Override
	public long getParentId() {
		// Because setParent leaves only one of the two columns set, the id comes from whichever
		// parent that is.
		return ObjectUtils.coalesce(getAngebotskalkulationId(), getAngebotskalkulationsstrukturelementId()).getId();
	}

	@Override
	public void setParent(Angebotskalkulation angebotskalkulation) {
		setAngebotskalkulationId((AngebotskalkulationImpl) angebotskalkulation);
		// Clearing the other column keeps the element under a single parent, which getParentId and
		// getProjektKopf rely on.
		setAngebotskalkulationsstrukturelementId((AngebotskalkulationsstrukturelementImpl) null);
	}

	@Override
	public void setParent(Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement) {
		setAngebotskalkulationId((AngebotskalkulationImpl) null);
		setAngebotskalkulationsstrukturelementId((AngebotskalkulationsstrukturelementImpl) angebotskalkulationsstrukturelement);
	}

	private ProjektKopfImpl getProjektKopf() {
		// A top-level element reaches the project header directly through its calculation.
		if (this.getAngebotskalkulation() != null) {
			return this.getAngebotskalkulation().getProjektKopf();
		}

		// walk up to the top-level structure element, which hangs directly on the calculation
		AngebotskalkulationsstrukturelementImpl current = this.getAngebotskalkulationsstrukturelement();
		// Each pass moves one level up, and the loop stops at the first element that has no parent
		// structure element.
		while (current.getAngebotskalkulationsstrukturelement() != null) {
			current = current.getAngebotskalkulationsstrukturelement();
		}
		return  current.getAngebotskalkulation().getProjektKopf();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the project header rather than against the calculation or the
		// parent element.
		return Arrays.asList(getProjektKopf());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Angebotskalkulationsstrukturelement");
	}
}
