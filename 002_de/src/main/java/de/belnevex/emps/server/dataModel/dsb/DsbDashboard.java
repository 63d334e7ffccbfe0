/*
 * A dashboard owned by a person that creates and lists its pages. createDsbDashboardPage validates
 * its input, fills a column map with this dashboard, the title and the page index, and passes it
 * to createObject. getDependentDsbDashboardPages loads the pages that reference this dashboard.
 */
package de.belnevex.emps.server.dataModel.dsb;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.DsbDashboardBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class DsbDashboard extends DsbDashboardBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Deleting the owning person is not blocked by the dashboard.
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer(), getPersonId());
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dashboard");
	}
	
	public void setPerson(Person person) {
		setPersonId(person);
	}
	
	public Person getPerson_2() {
		// Casts the stored person reference to Person.
		return (Person)super.getPersonId();
	}	
	
	/**
	 * Erzeugt eine Dashboard-Page für dieses Dashboard
	 * @param titel Titel der Page
	 * @param pageIndex Der Index der Page
	 * @return Das erstellte DsbDashboardPage-Objekt
	 */
	public DsbDashboardPage createDsbDashboardPage(String titel, Integer pageIndex) {
		Preconditions.checkNotNull(titel, "Dashboard-Page Titel war null");
		Preconditions.checkNotNull(pageIndex, "Pageindex war null");
		// Guava's checkNotNull throws NullPointerException and checkArgument throws
		// IllegalArgumentException. So a titel of "" fails here, while a pageIndex of 0 passes,
		// since only null is rejected.
		Preconditions.checkArgument(!titel.isEmpty(), "Dashboard-Page Titel ist leer.");
		HashMap<String, Object> map = new HashMap<>();
		// The keys are column names, and the new page points back to this dashboard through
		// dsb_dashboard_id.
		map.put("dsb_dashboard_id", this);
		map.put("titel", titel);
		map.put("pageindex", pageIndex);
		// The result of createObject is resolved through getObject and cast to the page type.
		return (DsbDashboardPage)getObject(
				createObject(DsbDashboardPage.class, map));
	}
	
	/**
	 * Holt alle DsbDashboardPage-Objekte, welche von diesem DsbDashboard-Objekt referenziert werden
	 */
	public List<DsbDashboardPage> getDependentDsbDashboardPages() {
		return getGreedyList(DsbDashboardPage.class, getDependants(DsbDashboardPage.class));
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
	    return Arrays.asList();
	}


}
