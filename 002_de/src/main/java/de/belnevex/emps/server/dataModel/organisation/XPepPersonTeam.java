/*
 * Links one person to one team for personnel deployment planning, built on a bean that holds the
 * person and team id columns. Typed getters cast those id references to Person and Team, and the
 * creation notice, inline objects and display name all read them. Both deletion checks return OK
 * and the list of logging targets is empty.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XPepPersonTeamBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Zuweisung von Person ZU TEAM für PERSONALEINSATZPLANUNG
 *
 *
 */
public class XPepPersonTeam extends XPepPersonTeamBean {
/**
 * Gibt den Klassennamen zurück.
 */
public TranslatableString getKlassenname() {
	return new TranslatableString("Zuweisung Person zu Team für Personaleinsatzplanung");
}
/**
 * Returns OK without looking at parent, so this assignment never blocks deleting its team.
 */
public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
	return new DeletionCheckResultEntryOK(this);
}
public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
	return new DeletionCheckResultEntryOK(this);
}
/**
 * Liefert die Objekte, die nach einer Neuanlage benachrichtigt werden soll.
 */
protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
	
	// The team comes first, then the person; neither is checked for null.
	return Arrays.asList(new PersistentAdmileoObject[] { getTeam(), getPerson_2() });
}
	public Person getPerson_2() {
	// The cast requires the stored person reference to be a Person, or it throws
	// ClassCastException.
	return (Person) super.getPersonId();
}
public Team getTeam() {
	return (Team) super.getTeamId();
}
@Override
public Collection<? extends PersistentEMPSObject> getInlineObjects() {
	// Copies the superclass's inline objects into a new list, so appending does not change the
	// collection the superclass returned.
	final ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
	// Person and team are appended even when null.
	ret.add(getPerson_2());
	ret.add(getTeam());
	return ret;
}
@Override
public String getName() {
	// String concatenation turns a missing side into "null", for example "null ► " followed by the
	// team.
	return getPerson_2() + " ► " + getTeam();
}
@Override
public List<? extends PersistentEMPSObject> getLoggingTargets() {
	// The empty list means no object receives log entries for this assignment.
	return Arrays.asList(new PersistentEMPSObject[] {});
}
}
