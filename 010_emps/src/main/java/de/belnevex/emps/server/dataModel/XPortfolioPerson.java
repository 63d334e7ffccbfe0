/*
 * Persisted link between a Portfolio and a Person. On creation it names the DataServer for this
 * object store, then the portfolio, then the person. Deleting either referenced object reports no
 * objection for this link. Only the portfolio side has a setter here.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPortfolioPersonBean;

import java.util.Arrays;
import java.util.Collection;

public class XPortfolioPerson extends XPortfolioPersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The DataServer is looked up with this object's own store, so the notice goes to the
		// instance that belongs to the store holding the link.
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getPortfolio(), getPerson_2());
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Portfolio getPortfolio() {
		return (Portfolio) super.getPortfolioId();
	}

	public void setPortfolio(Portfolio pf) {
		super.setPortfolioId(pf);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPortfolioId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}
}
