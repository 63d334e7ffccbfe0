/*
 * Assigns a cost centre to a team. Typed getters cast the bean's id references to Team and
 * Costcentre, and getName builds a translated label that falls back to "Unbekannt" for a missing
 * side. The two deletion checks differ: the cost-centre check always reports the record as in use,
 * while the team check always passes. The list of logging targets is empty.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XTeamCostcentreBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Teamzuweisung für Kostenstellen
 *
 *
 */
public class XTeamCostcentre extends XTeamCostcentreBean {
/**
 * Gibt den Klassennamen zurück.
 */
public TranslatableString getKlassenname() {
	return new TranslatableString("Teamzuweisung für Kostenstellen");
}

/**
 * Liefert die Objekte, die nach einer Neuanlage benachrichtigt werden soll.
 */
protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
	
	// Team is notified first, then cost centre; unlike getName, this does not check either for
	// null.
	return Arrays.asList(new PersistentAdmileoObject[] { getTeam(), getCostcentre() });
}


@Override
public String getName() {
	// Translated fallbacks are used when the team or cost centre is missing.
	String teamString = new TranslatableString("Unbekannt").toString();
	String kostenstelleString = new TranslatableString("Unbekannt").toString();
	if(getTeam() != null) {
		teamString = getTeam().getName();
	}
	if(getCostcentre() != null) {
		kostenstelleString = getCostcentre().getName();
	}
	// Arguments fill the placeholders in order, cost centre first. For cost centre "KS100" and
	// team "Vertrieb" this gives "Zuweisung der Kostenstelle 'KS100' auf das Team 'Vertrieb'".
	return String.format(
			new TranslatableString("Zuweisung der Kostenstelle '%1s' auf das Team '%2s'").toString(), 
			kostenstelleString,
			teamString);
}
public Team getTeam() {
	return (Team) super.getTeamId();
}
public Costcentre getCostcentre() {
	return (Costcentre) super.getCostcentreId();
}
@Override
public DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry parent) {
	// Always returns an in-use error, so this check blocks deleting a cost centre that an
	// assignment still references.
	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
}

public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
	// Deleting the team is not blocked by this assignment.
	return new DeletionCheckResultEntryOK(this);
}
@Override
public List<? extends PersistentEMPSObject> getLoggingTargets() {
	// No object receives log entries for changes to this assignment.
	return Arrays.asList(new PersistentEMPSObject[] {});
}
}
