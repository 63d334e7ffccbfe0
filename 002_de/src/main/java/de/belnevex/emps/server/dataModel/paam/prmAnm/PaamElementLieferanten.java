/*
 * Links a PaamElement to a supplier Company and exposes both references through casting getters
 * and setters. Creation notices name the element and the supplier. Deleting the element is
 * reported OK, deleting the company gives the default in-use warning, and the link lists no
 * logging targets.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.beans.PaamElementLieferantenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamElementLieferanten extends PaamElementLieferantenBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Lieferanten im PLM");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The element comes first and the supplier second; a missing reference stays in the list
		// as a null entry because Arrays.asList keeps nulls.
		return Arrays.asList(getPaamElement(), getLieferant());
	}

	public PaamElement getPaamElement() {
		return (PaamElement) super.getPaamElementId();
	}

	public void setPaamElement(PaamElement paamElement) {
		super.setPaamElementId(paamElement);
	}

	public Company getLieferant() {
		// Casts the stored company reference to Company, so any other stored type would throw
		// ClassCastException here.
		return (Company) super.getCompanyId();
	}

	public void setLieferant(Company lieferant) {
		super.setCompanyId(lieferant);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(final DeletionCheckResultEntry result) {
		// Ignores the passed-in result and warns whenever the company is deleted, because this
		// link still points at it.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamElementId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryOK(PaamElementLieferanten.this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
