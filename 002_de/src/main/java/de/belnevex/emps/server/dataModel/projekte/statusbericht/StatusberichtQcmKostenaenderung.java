/*
 * Keeps a report element's record of one cost change, with its process type and status, hours in
 * three variants, and approval details. The live Kostenaenderung, and through it the ProjectQuery,
 * is reached through an id column. That column can be cleared, and getProjectQuery then returns
 * null. Whether the "berücksichtigt" choice may be edited depends on the rejected and approved
 * flags and on whether the report is still open. Deletion of the referenced type, status or
 * approving person is blocked, while the cost change and parent columns pass.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.beans.StatusberichtQcmKostenaenderungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StatusberichtQcmKostenaenderung extends StatusberichtQcmKostenaenderungBean {
	
	public StatusberichtProjektElement getParent() {
		return (StatusberichtProjektElement) getStatusberichtProjektelementId();
	}

	public Kostenaenderung getKostenaenderung() {
		return (Kostenaenderung) getKostenaenderungId();
	}

	/**
	 * Only the reference is cleared. This row's own number, subject and hour columns are left as
	 * they are.
	 */
	public void setKosteneanderungIsDeleted() {
		setKostenaenderungId(null);

	}

	public ProjectQuery getProjectQuery() {
		// Guards against a cleared link, so callers get null instead of a NullPointerException.
		if (getKostenaenderung() == null) {
			return null;
		}
		return getKostenaenderung().getProjectQuery();
	}

	public Statusbericht getStatusbericht() {
		return getParent().getStatusbericht();
	}
	
	public ProjectQueryType getVorgangTyp() {
		return (ProjectQueryType) getVorgangTypId();
	}
	
	public ProjectQueryStatus getVorgangStatus() {
		return (ProjectQueryStatus) getVorgangStatusId();
	}
	
	public Duration getKostenaenderungStundenAbsolutAsDuration() {
		return new Duration(getKostenaenderungStundenAbsolut());
	}
	
	public Duration getKostenaenderungStundenGewichtetAsDuration() {
		return new Duration(getKostenaenderungStundenGewichtet());
	}
	
	public Duration getKostenaenderungStundenFinalAsDuration() {
		return new Duration(getKostenaenderungStundenFinal());
	}
	
	public Person getKostenaenderungFreigegebenPerson() {
		return (Person) getKostenaenderungFreigegebenPersonId();
	}
	
	public boolean isWirdBeruecksichtigtEditable() {
		// A rejected or approved change is locked whatever the report's state. For example, an
		// approved change in an open report gives false.
		if(getKostenaenderungAbgelehnt() || getKostenaenderungFreigegeben()) {
			return false;
		}
		
		// Of the remaining changes, only those in an open report can be edited, so an undecided
		// change in a closed report also gives false.
		return !getParent().getStatusbericht().isAbgeschlossen();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangTypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKostenaenderungId(DeletionCheckResultEntry parent) {
		// On a closed report the OK entry carries the column name; on an open report it carries
		// none.
		if (getStatusbericht().isAbgeschlossen()) {
			return new DeletionCheckResultEntryOK(this, "kostenaenderung_id");
		} else {
			return new DeletionCheckResultEntryOK(this);
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the live cost change and the parent element are notified when this row is created.
		return Arrays.asList(getKostenaenderung(), getParent());
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKostenaenderungFreigegebenPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Kostenänderung (Statusbericht)");
	}
	
	@Override
	public String getName() {
		// Built from this row's own number and subject, so the name is still available after the
		// link to the cost change has been cleared.
		return getVorgangNummer() + " " + getVorgangBetreff();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
