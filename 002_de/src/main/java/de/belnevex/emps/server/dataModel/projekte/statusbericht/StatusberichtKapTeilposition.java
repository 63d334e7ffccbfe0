/*
 * Wraps one position row of a status report element and turns its id columns into the parent
 * report element, the linked KvTeilPosition and the KontoKlasse by casting what the bean getters
 * return. The report is reached only through the parent element, so getStatusbericht needs a
 * parent to be set. The deletion checks decide, per referencing column, whether the referenced
 * object may go. The KontoKlasse column blocks deletion, and the other columns pass; on a closed
 * report the KvTeilPosition column also passes its column name.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.beans.StatusberichtKvTeilpositionBean;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StatusberichtKapTeilposition extends StatusberichtKvTeilpositionBean {

	public StatusberichtProjektElement getParent() {
		return (StatusberichtProjektElement) getStatusberichtProjektelementId();
	}

	public KvTeilPosition getKvTeilposition() {
		return (KvTeilPosition) getKostenverteilungTeilpositionId();
	}

	/**
	 * Clears only the link to the KvTeilPosition and leaves this position row with its own number
	 * and title in place.
	 */
	public void setTeilPositionIsDeleted() {
		setKostenverteilungTeilpositionId(null);
	}

	public Statusbericht getStatusbericht() {
		return getParent().getStatusbericht();
	}

	public KontoKlasse getKontoKlasse() {
		return (KontoKlasse) getPositionKontoKlasseId();
	}

	public BuchungsPeriode getBuchungsPeriode() {
		// A period exists only when both month and year are set. For example, a row with a year
		// but no month yields null.
		if (getTeilpositionJahr() != null && getTeilpositionMonat() != null) {
			return new BuchungsPeriode(getTeilpositionMonat(), getTeilpositionJahr());
		} else {
			return null;
		}
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPositionKontoKlasseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKostenverteilungTeilpositionId(
			DeletionCheckResultEntry parent) {
		// On a closed report the OK entry carries the column name; on an open report it carries
		// none.
		if (getStatusbericht().isAbgeschlossen()) {
			return new DeletionCheckResultEntryOK(this, "kostenverteilung_teilposition_id");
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
		// Both the linked position and the parent element are told when this row is created.
		return Arrays.asList(getKvTeilposition(), getParent());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Position (Statusbericht)");
	}

	@Override
	public String getName() {
		// Plain string concatenation with a space, so a null number or title appears as the text
		// "null".
		return getPositionNummer() + " " + getPositionBezeichnung();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no other object is named as a logging target for this row.
		return Arrays.asList();
	}



}
