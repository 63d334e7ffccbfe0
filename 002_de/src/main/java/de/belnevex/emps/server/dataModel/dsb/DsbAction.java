/*
 * A dashboard action that belongs to one dashboard page. It adds typed page accessors, turns the
 * stored source domain string into a Domains value, and never blocks deletion of its page.
 */
package de.belnevex.emps.server.dataModel.dsb;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DsbActionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DsbAction extends DsbActionBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDsbDashboardPageId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The data server and the owning page are notified on creation.
		return Arrays.asList(getDataServer(), getDsbDashboardPageId());
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dashboard-Action");
	}
	
	public void setDsbDashboardPage(DsbDashboardPage dsbDashboardPage) {
		setDsbDashboardPageId(dsbDashboardPage);
	}
	
	public DsbDashboardPage getDsbDashboardPage() {
		return (DsbDashboardPage)super.getDsbDashboardPageId();
	}
	
	@Override
	public Domains getSourceDomain() {
		// The superclass value is cast to String, so it must be a name that Domains.valueOf
		// accepts.
		String domainId = (String) super.getSourceDomain();
		return Domains.valueOf((domainId));
	}
	
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // The list is empty, so there are no logging targets.
        return Arrays.asList();
    }

}
