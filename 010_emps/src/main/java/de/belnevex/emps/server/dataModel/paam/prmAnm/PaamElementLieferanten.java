/*
 * Persistent link record joining one PaamElement to one supplier Company, built on a bean that
 * stores both as generic id columns, which the typed getters cast and the setters pass through. On
 * creation both linked objects are named for notification. The two deletion checks differ:
 * removing the company yields an in-use warning, while removing the element is accepted.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.PaamElementLieferantenBean;

import java.util.Arrays;
import java.util.Collection;

public class PaamElementLieferanten extends PaamElementLieferantenBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Lieferanten im PLM");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps null entries, so an unset element or supplier reaches the
		// notification list as null.
		return Arrays.asList(new PersistentAdmileoObject[]{getPaamElement(), getLieferant()});
	}

	public PaamElement getPaamElement() {
		// Casts the stored reference, so a referenced object of another type throws
		// ClassCastException here.
		return (PaamElement)super.getPaamElementId();
	}

	public void setPaamElement(PaamElement paamElement) {
		super.setPaamElementId(paamElement);
	}

	public Company getLieferant() {
		return (Company)super.getCompanyId();
	}

	public void setLieferant(Company company) {
		super.setCompanyId(company);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(
			DeletionCheckResultEntry parent) {
		// Returns a warning with the default in-use message whatever the parent entry holds.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamElementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
