/*
 * Holds the values of one booking period (month and year) below a per-KontoKlasse record. The
 * report is found by walking up the chain from period row to per-class record, then to report
 * element, then to report.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.beans.StatusberichtKvDatenBuchungsperiodeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StatusberichtKvDatenJeBuchungsPeriode extends StatusberichtKvDatenBuchungsperiodeBean {

	public StatusberichtKvDatenJeKontoKlasse getStatusberichtKvDatenJeKontoKlasse() {
		return (StatusberichtKvDatenJeKontoKlasse) getStatusberichtKvDatenKontoklasseId();
	}

	public BuchungsPeriode getBuchungsPeriode() {
		// Month and year are passed on without the null check that the position class makes, so a
		// new period object is built on every call.
		return new BuchungsPeriode(getMonat(), getJahr());
	}

	public Statusbericht getStatusbericht() {
		return getStatusberichtKvDatenJeKontoKlasse().getStatusberichtProjektElement().getStatusbericht();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStatusberichtKvDatenKontoklasseId(
			DeletionCheckResultEntry parent) {
		// This row never blocks deletion through its per-class record column.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the owning per-class record is notified on creation.
		return Arrays.asList(getStatusberichtKvDatenJeKontoKlasse());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
