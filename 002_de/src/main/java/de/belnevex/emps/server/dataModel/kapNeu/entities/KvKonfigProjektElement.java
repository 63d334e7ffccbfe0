/*
 * Maps one configuration entry that links a project element with a person, exposing both
 * references through typed getters that cast the bean's id accessors. Both deletion checks return
 * OK results, so neither reference reports a warning or error. When the entry is created, the
 * project element and the person are the objects to notify.
 */
package de.belnevex.emps.server.dataModel.kapNeu.entities;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.KostenVerteilungsKonfigProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Der Eintrag definiert ob und wie Zeiten von diesem Projektelement ({@link #getProjektElement()}) einer bestimmten Person ({@link #getPerson_2()})
 *  auf die Kostenverteilung gebucht werden sollen.
 */
public class KvKonfigProjektElement
		extends
		KostenVerteilungsKonfigProjektelementBean {

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		// This OK result carries the person_id column name, while the project element check in the
		// next method passes none.
		return new DeletionCheckResultEntryOK(this, "person_id");
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{getProjektElement(), getPerson_2()});
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list means this entry names no logging targets.
		return Arrays.asList();
	}
}
