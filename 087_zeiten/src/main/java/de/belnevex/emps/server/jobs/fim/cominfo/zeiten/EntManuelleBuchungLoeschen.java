/*
 * Import entity that removes one existing manual booking. It is only ever marked for deletion,
 * with order 0, and its create and edit steps report no change.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;

public class EntManuelleBuchungLoeschen extends AbstractImportEntity {

	private final ManuelleBuchung manuelleBuchung;

	public EntManuelleBuchungLoeschen(AbstractImport parentImport, ManuelleBuchung manuelleBuchung) {
		super(parentImport);
		this.manuelleBuchung = manuelleBuchung;

		setDeleteObject();
		setOrder(0);
	}


	@Override
	protected boolean createObject() {
		return false;
	}

	@Override
	protected boolean editObject() {
		return false;
	}

	@Override
	protected boolean deleteObject() {
		// Needs a non-null booking; every call removes it and reports a deletion.
		manuelleBuchung.removeFromSystem();

		return true;
	}


	@Override
	public int hashCode() {
		// Two entities for the same booking are equal, so a booking queued twice appears once in a
		// set.
		return (manuelleBuchung == null) ? 0 : manuelleBuchung.hashCode();
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntManuelleBuchungLoeschen other = (EntManuelleBuchungLoeschen) obj;
		if (manuelleBuchung == null) {
			if (other.manuelleBuchung != null)
				return false;
		} else if (!manuelleBuchung.equals(other.manuelleBuchung))
			return false;
		return true;
	}

}
