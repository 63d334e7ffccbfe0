/*
 * Join record linking a Person to a Portfolio, with a typed setter for the portfolio side only. On
 * creation, the DataServer instance of this object's store is notified together with the portfolio
 * and the person. Both deletion checks accept unconditionally, and no logging targets are
 * reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPortfolioPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Ordnet eine Person einem Portfolio zu.
 */
public class XPortfolioPerson extends XPortfolioPersonBean {



	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The DataServer instance is looked up for this object's own store, so the notification
		// stays within that store. The order is server, portfolio, person.
		return Arrays.asList(
				DataServer.getInstance(this.getObjectStore())
				, getPortfolio()
				, getPerson_2());
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Portfolio getPortfolio() {
		return (Portfolio) super.getPortfolioId();
	}

	public void setPortfolio(Portfolio pf) {
		// Stores the portfolio through the bean's id setter; the person has no typed setter here.
		super.setPortfolioId(pf);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPortfolioId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
