/*
 * Represents a synchronized issue with references to status, priority, issue type, assignee,
 * author, parent issue, project and an optional work package. Typed getters and setters wrap the
 * generic bean references with casts, so a stored reference of another class fails with
 * ClassCastException when read. updateData copies assignee, author, due date, the three time
 * values, description, summary, priority and status in one pass and leaves project, type, parent
 * and work package untouched. All eight deletion checks return an OK entry, and creation notifies
 * seven referenced objects plus the data server.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.JiraVorgangBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class JiraVorgang extends JiraVorgangBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "status_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAutorId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "autor_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPrioritaetId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "prioritaet_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnElternId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "eltern_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangstypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "vorgangstyp_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "bearbeiter_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "projekt_id");
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "arbeitspaket_id");
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Unset references, such as a missing parent, enter this list as null elements; the work
		// package is not listed.
		return Arrays.asList(getStatusId(), getAutorId(), getPrioritaetId(), getElternId(), 
				getVorgangstypId(), getBearbeiterId(), getProjektId(), getDataServer());
	}

	public JiraStatus getStatus() {
		return (JiraStatus)super.getStatusId();
	}

	public void setStatus(JiraStatus status) {
		super.setStatusId(status);
	}

	/**
	 * Parent issue of this one; null when the issue has no parent.
	 */
	public JiraVorgang getEltern() {
		return (JiraVorgang) super.getElternId();
	}

	public void setEltern(JiraVorgang parent) {
		super.setElternId(parent);
	}

	public JiraPrioritaet getPrioritaet() {
		return (JiraPrioritaet) super.getPrioritaetId();
	}

	public void setPrioritaet(JiraPrioritaet prioritaet) {
		super.setPrioritaetId(prioritaet);
	}

	public JiraUser getBearbeiter() {
		return (JiraUser) super.getBearbeiterId();
	}

	public void setBearbeiter(JiraUser bearbeiter) {
		super.setBearbeiterId(bearbeiter);
	}

	public JiraUser getAutor() {
		return (JiraUser) super.getAutorId();
	}

	public void setAutor(JiraUser autor) {
		super.setAutorId(autor);
	}

	public JiraProjekt getJiraProjekt()  {
		return (JiraProjekt) super.getProjektId();
	}

	/**
	 * Every argument is written as given, so a null clears the matching field; the three int times
	 * are widened to long, which cannot lose value, e.g. timespent 5400 becomes 5400L.
	 */
	public void updateData(JiraUser bearbeiter, JiraUser autor, Date faelligkeitsdatum, int timeoriginalestimate,
						   int timeestimate, int timespent, String description, String summary, JiraPrioritaet prioritaet,
						   JiraStatus status) {

		setBearbeiter(bearbeiter);
		setAutor(autor);
		setFaelligkeitsdatum(faelligkeitsdatum);
		// Original estimate goes to Erledigungszeit, remaining estimate to Zeitverbleibend, spent
		// time to Zeitprotokolliert.
		setErledigungszeit((long) timeoriginalestimate);
		setZeitverbleibend((long) timeestimate);
		setZeitprotokolliert((long) timespent);
		setBeschreibung(description);
		setZusammenfassung(summary);
		setPrioritaet(prioritaet);
		setStatus(status);
	}

	public JiraVorgangstyp getVorgangstyp() {
		return (JiraVorgangstyp) super.getVorgangstypId();
	}

	public Arbeitspaket getArbeitspaket() {
		if (super.getArbeitspaketId()!=null) {
			return (Arbeitspaket) super.getArbeitspaketId();
		}
		return null;
	}
	
	public void setArbeitspaket(Arbeitspaket ap) {
		setArbeitspaketId(ap);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
