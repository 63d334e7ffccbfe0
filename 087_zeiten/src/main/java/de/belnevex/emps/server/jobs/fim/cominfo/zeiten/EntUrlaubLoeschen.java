/*
 * Import entity that removes one existing absence. It is marked only for deletion, with order 3,
 * and its create and edit steps report no change.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

public class EntUrlaubLoeschen extends AbstractImportEntity {

	private final Urlaub urlaub;

	public EntUrlaubLoeschen(AbstractImport parentImport, Urlaub urlaub) {
		super(parentImport);
		this.urlaub = urlaub;

		setDeleteObject();
		setOrder(3);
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
		// Needs a non-null absence; each call removes it and reports a deletion.
		urlaub.removeFromSystem();

		return true;
	}


	@Override
	public int hashCode() {
		// Entities for the same absence are equal, so one absence queued twice appears once in a
		// set.
		return (urlaub == null) ? 0 : urlaub.hashCode();
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntUrlaubLoeschen other = (EntUrlaubLoeschen) obj;
		if (urlaub == null) {
			if (other.urlaub != null)
				return false;
		} else if (!urlaub.equals(other.urlaub))
			return false;
		return true;
	}

}
