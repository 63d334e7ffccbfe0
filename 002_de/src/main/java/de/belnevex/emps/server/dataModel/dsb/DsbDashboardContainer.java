/*
 * A container placed on one dashboard page, with a typed page getter and setter. It never blocks
 * deletion of that page and has no logging targets.
 */
package de.belnevex.emps.server.dataModel.dsb;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DsbDashboardContainerBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DsbDashboardContainer extends DsbDashboardContainerBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDsbDashboardPageId(DeletionCheckResultEntry parent) {
		// An OK result lets the page's deletion go ahead for this container.
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is reported to the data server and to the page.
		return Arrays.asList(getDataServer(), getDsbDashboardPageId());
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dashboard-Container");
	}
	
	public void setDsbDashboardPage(DsbDashboardPage dsbDashboardPage) {
		setDsbDashboardPageId(dsbDashboardPage);
	}
	
	public DsbDashboardPage getDsbDashboardPage() {
		// The cast fails if the stored reference is not a DsbDashboardPage.
		return (DsbDashboardPage)super.getDsbDashboardPageId();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
	    return Arrays.asList();
	}

}
