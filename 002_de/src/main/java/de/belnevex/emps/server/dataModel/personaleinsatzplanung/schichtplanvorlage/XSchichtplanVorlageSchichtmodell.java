/*
 * XSchichtplanVorlageSchichtmodell links one Schichtmodell to one SchichtplanVorlage and exposes
 * both foreign-key columns through typed getters and setters over the bean's id accessors.
 * Deletion checks on either column return OK, creation lists the data server for notification, and
 * the record reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XSchichtplanVorlageSchichtmodellBean;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtmodell.Schichtmodell;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * XSchichtplanVorlageSchichtmodell
 */
public class XSchichtplanVorlageSchichtmodell extends XSchichtplanVorlageSchichtmodellBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtmodellId(DeletionCheckResultEntry parent) {
		// Both column checks ignore the parent entry and answer OK for this link, so the link does
		// not hold back either referenced object in these checks.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtplanVorlageId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	public Schichtmodell getSchichtmodell() {
		return (Schichtmodell) super.getSchichtmodellId();
	}

	public void setSchichtmodell(Schichtmodell modell) {
		super.setSchichtmodellId(modell);
	}

	public SchichtplanVorlage getSchichtplanVorlage() {
		return (SchichtplanVorlage) super.getSchichtplanVorlageId();
	}

	/**
	 * Writes through setSchichtplanVorlageId, the same column that getSchichtplanVorlage reads.
	 */
	public void setSchichtmodellgruppe(SchichtplanVorlage vorlage) {
		super.setSchichtplanVorlageId(vorlage);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
