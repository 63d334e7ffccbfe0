/*
 * Import entity that sets the minute count of one existing manual booking to a given value. It
 * only edits: the create and delete overrides return false. The constructor marks it as an edit
 * and passes order 1 to the base class. Equality over the booking and minutes means a HashSet of
 * entities keeps at most one identical change.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;

public class EntManuelleBuchungAendern extends AbstractImportEntity {

	private final int minuten;
	private final ManuelleBuchung manuelleBuchung;

	public EntManuelleBuchungAendern(AbstractImport parentImport, int minuten, ManuelleBuchung manuelleBuchung) {
		super(parentImport);
		this.minuten = minuten;
		this.manuelleBuchung = manuelleBuchung;

		// Declares the entity an edit rather than a create or delete, matching editObject, the
		// only override that returns true.
		setEditObject();
		setOrder(1);
	}


	@Override
	protected boolean createObject() {
		return false;
	}

	@Override
	protected boolean editObject() {
		// Only the minutes change; the booking keeps its type and date.
		manuelleBuchung.setMinuten(minuten);

		return true;
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null booking contributes 0, consistent with equals treating two null bookings as
		// equal.
		result = prime * result + ((manuelleBuchung == null) ? 0 : manuelleBuchung.hashCode());
		result = prime * result + minuten;
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntManuelleBuchungAendern other = (EntManuelleBuchungAendern) obj;
		if (manuelleBuchung == null) {
			if (other.manuelleBuchung != null)
				return false;
		} else if (!manuelleBuchung.equals(other.manuelleBuchung))
			return false;
		if (minuten != other.minuten)
			return false;
		return true;
	}

}
