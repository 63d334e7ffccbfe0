/*
 * Import entity that sets the factor of one existing absence record to a given value. It only
 * edits, and the constructor passes order 4 to the base class, where the booking edit uses 1.
 * Equality over absence and factor lets a HashSet of entities drop duplicate changes.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

public class EntUrlaubAendern extends AbstractImportEntity {

	private final Urlaub urlaub;
	private final double faktor;

	public EntUrlaubAendern(AbstractImport parentImport, double faktor, Urlaub urlaub) {
		super(parentImport);
		this.faktor = faktor;
		this.urlaub = urlaub;

		// Only editObject returns true, so this entity never creates or deletes.
		setEditObject();
		setOrder(4);
	}


	@Override
	protected boolean createObject() {
		return false;
	}

	@Override
	protected boolean editObject() {
		urlaub.setFaktor(faktor);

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
		long temp;
		// The hash uses the double's bit pattern, the same test equals uses, so NaN equals itself
		// while 0.0 and -0.0 differ.
		temp = Double.doubleToLongBits(faktor);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((urlaub == null) ? 0 : urlaub.hashCode());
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
		EntUrlaubAendern other = (EntUrlaubAendern) obj;
		if (Double.doubleToLongBits(faktor) != Double.doubleToLongBits(other.faktor))
			return false;
		if (urlaub == null) {
			if (other.urlaub != null)
				return false;
		} else if (!urlaub.equals(other.urlaub))
			return false;
		return true;
	}

}
