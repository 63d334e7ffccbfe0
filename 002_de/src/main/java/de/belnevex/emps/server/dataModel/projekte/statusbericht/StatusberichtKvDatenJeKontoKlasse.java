/*
 * Groups a report element's cost data for one KontoKlasse, and its dependant rows carry the values
 * per booking period. getIstkostenDaten picks the row for a given period, and when it is not
 * running on the server it forwards the call there first. Deletion of the referenced KontoKlasse
 * is blocked, while the report element column passes. Both the report element and the KontoKlasse
 * are notified when a record is created.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.beans.StatusberichtKvDatenKontoklasseBean;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class StatusberichtKvDatenJeKontoKlasse extends StatusberichtKvDatenKontoklasseBean {

	public StatusberichtProjektElement getStatusberichtProjektElement() {
		return (StatusberichtProjektElement) getStatusberichtProjektelementId();
	}

	public KontoKlasse getKontoKlasse() {
		return (KontoKlasse) getAKontoKlasseId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getStatusberichtProjektElement(), getKontoKlasse());
	}

	public Statusbericht getStatusbericht() {
		return getStatusberichtProjektElement().getStatusbericht();
	}

	public List<StatusberichtKvDatenJeBuchungsPeriode> getAllStatusberichtKvDatenJeBuchungsPeriode() {
		// Loads all dependant per-period rows in one go, since the period lookup below filters
		// over all of them.
		return getGreedyList(StatusberichtKvDatenJeBuchungsPeriode.class,
				getDependants(StatusberichtKvDatenJeBuchungsPeriode.class));
	}

	public StatusberichtKvDatenJeBuchungsPeriode getIstkostenDaten(BuchungsPeriode buchungsPeriode) {
		// Outside the server the call is forwarded with the same argument, and the server's result
		// is cast and returned. The filtering below runs only on the server.
		if (!isServer()) {
			return (StatusberichtKvDatenJeBuchungsPeriode) executeOnServer(buchungsPeriode);
		}
		// Periods are compared with Objects.equals. Each row builds a new non-null period, so a
		// null argument matches nothing. With several matching rows any one of them is returned,
		// and with no match the result is null.
		return getAllStatusberichtKvDatenJeBuchungsPeriode().stream()
				.filter(obj -> Objects.equals(obj.getBuchungsPeriode(), buchungsPeriode)).findAny().orElse(null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
