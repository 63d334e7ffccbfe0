/*
 * Version record that belongs to one project and may be tied to an internal work package.
 * updateData overwrites only name and description, while project and work package are set through
 * their own setters. The typed getters cast the stored references back to JiraProjekt and
 * Arbeitspaket. Creation notifies the project and the data server, and deletion checks for both
 * reference columns return an OK entry.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.JiraVersionBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Objektblicke bei JiraVersionen:
 * Eine Version (in der Versionsverwaltung) kann mehreren Vorgängen angehören.
 * Jede Version gehört zu genau einem Projekt.
 *
 */
@SuppressWarnings("serial")
public class JiraVersion extends JiraVersionBean {
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "projekt_id");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The work package is not in this list, so a linked one is not notified on creation.
		return Arrays.asList(getProjektId(), getDataServer());
	}

	public JiraProjekt getProjekt() {
		return (JiraProjekt) getProjektId();
	}

	public void updateData(String name, String description) {
		setName(name);
		setBeschreibung(description);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "arbeitspaket_id");
	}
	
	public void setProjekt(JiraProjekt projekt) {
		setProjektId(projekt);
	}
	
	public void setArbeitspaket(Arbeitspaket ap) {
		setArbeitspaketId(ap);
	}

	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket) getArbeitspaketId();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
