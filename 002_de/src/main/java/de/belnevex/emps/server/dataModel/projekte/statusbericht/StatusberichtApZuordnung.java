/*
 * Records one work-package assignment inside a status report, pointing at a person, team or skills
 * assignment and holding stored hour figures. The report is reached through the parent chain of
 * work package, project element and report, so that chain must be set before the deletion checks
 * run. When the referenced live assignment is deleted, the checks never refuse it; they add the
 * column name only while the report is closed.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.StatusberichtApZuordnungBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StatusberichtApZuordnung extends StatusberichtApZuordnungBean {
	
	public StatusberichtArbeitspaket getParent() {
		return (StatusberichtArbeitspaket) getStatusberichtArbeitspaketId();
	}
	
	public APZuordnungPerson getAPZuordnungPerson() {
		return (APZuordnungPerson) getApzuordnungPersonId();
	}
	
	public APZuordnungSkills getAPZuordnungSkills() {
		return (APZuordnungSkills) getApzuordnungSkillsId();
	}
	
	public APZuordnungTeam getAPZuordnungTeam() {
		return (APZuordnungTeam) getApzuordnungTeamId();
	}
	
	public Statusbericht getStatusbericht() {
		// Delegates through the parent work-package entry; a missing parent ends in a
		// NullPointerException.
		return getParent().getStatusbericht();
	}
	
	/**
	 * Checks person, then team, then skills and returns the first reference that is set; with none
	 * set, as after setApZuordnungIsDeleted, it returns null.
	 */
	public IAbstractAPZuordnung getApZuordnung() {
		if (getAPZuordnungPerson() != null) {
			return getAPZuordnungPerson();
		} else if (getAPZuordnungTeam() != null) {
			return getAPZuordnungTeam();
		} else if (getAPZuordnungSkills() != null) {
			return getAPZuordnungSkills();
		}
		return null;		
	}

	/**
	 * Clears all three references together, so getApZuordnung returns null afterwards.
	 */
	public void setApZuordnungIsDeleted() {
		setApzuordnungPersonId(null);
		setApzuordnungTeamId(null);
		setApzuordnungSkillsId(null);
	}
	
	/**
	 * Geplante Stunden (Zeitintervall) der Zuordnung
	 */
	public Duration getEigeneDlPlanstundenAsDuration() {
		// Builds a new Duration from the stored planned-hours value on every call.
		return new Duration(getEigeneDlPlanstunden());
	}
	
	/**
	 * Stundenrückmeldungen (Zeitintervall) der Zuordnung
	 */
	public Duration getEigeneDlIststundenAsDuration() {
		return new Duration(getEigeneDlIststunden());
	}
	
	/**
	 * Prognostizierte Gesamtstunden der Zuordnung Rest-Plan zuzüglich Ist-Stunden
	 */
	public Duration getEigeneDlPrognGesamtstundenAsDuration() {
		return new Duration(getEigeneDlPrognGesamtstunden());
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry parent) {
		// A closed report gets an OK entry that names the column, an open one a plain OK entry;
		// deletion of the team assignment goes ahead either way.
		if (getStatusbericht().isAbgeschlossen()) {
			return new DeletionCheckResultEntryOK(this, "apzuordnung_team_id");
		}
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry parent) {
		if (getStatusbericht().isAbgeschlossen()) {
			return new DeletionCheckResultEntryOK(this, "apzuordnung_skills_id");
		}
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry parent) {
		if (getStatusbericht().isAbgeschlossen()) {
			return new DeletionCheckResultEntryOK(this, "apzuordnung_person_id");
		}
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getAPZuordnungPerson(), getApzuordnungTeamId(), getAPZuordnungSkills(), getParent());
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStatusberichtArbeitspaketId(
			DeletionCheckResultEntry parent) {
		// The parent work-package entry may be deleted without restriction.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("AP-Zuordnung (Statusbericht)");
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
