/*
 * A content function placed on a dashboard page, built like the dashboard action. It has a typed
 * page getter and setter, reads its source domain as a Domains value, and returns an OK result
 * when its page is deleted.
 */
package de.belnevex.emps.server.dataModel.dsb;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DsbContentFunctionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DsbContentFunction extends DsbContentFunctionBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDsbDashboardPageId(DeletionCheckResultEntry parent) {
		// Deleting the page is never held up by this function.
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced to the data server and to the page.
		return Arrays.asList(getDataServer(), getDsbDashboardPageId());
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dashboard-Content-Function");
	}
	
	public void setDsbDashboardPage(DsbDashboardPage dsbDashboardPage) {
		setDsbDashboardPageId(dsbDashboardPage);
	}
	
	public DsbDashboardPage getDsbDashboardPage() {
		return (DsbDashboardPage)super.getDsbDashboardPageId();
	}
	
	@Override
	public Domains getSourceDomain() {
	    // The raw stored value is cast to String and mapped by name, so it must hold a name that
	    // Domains.valueOf accepts.
	    String domainId = (String) super.getSourceDomain();
	    return Domains.valueOf(domainId);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
	    return Arrays.asList();
	}


}
