/*
 * Child node under VirtuellerKnotenAbwesende for one AbwesenheitsartImVertrag of a Company. Its
 * name comes from the absence type, and getDaten hands both objects on.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellerKnotenAbwesenheitsart extends VirtualEMPSObject {

	AbwesenheitsartImVertrag abw;
	Company company;

	public VirtuellerKnotenAbwesenheitsart(AbwesenheitsartImVertrag abw, Company company) {
		// The store comes from abw, not company, so abw must be non-null. company is only stored.
		super(abw.getObjectStore());

		this.abw = abw;
		this.company = company;
	}
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public String getName() {
		return getAbwesenheit().getName();
	}

	public AbwesenheitsartImVertrag getAbwesenheit() {
		return abw;
	}

	public Company getCompany() {
		return company;
	}

	public String getIconKey() {
		return "structure";
	}

	public List<Object> getDaten() {
		// Fixed-size list in the order abw, company.
		return Arrays.asList(new Object[]{abw, company});
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
