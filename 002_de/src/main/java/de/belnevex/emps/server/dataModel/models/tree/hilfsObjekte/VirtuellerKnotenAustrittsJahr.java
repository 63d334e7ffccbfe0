/*
 * Virtual node for one year within a Company. The year can be changed through setJahr and feeds
 * both the name and getDaten.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellerKnotenAustrittsJahr extends VirtualEMPSObject {

	private int jahr;
	private final Company company;

	public VirtuellerKnotenAustrittsJahr(Integer jahr, Company company) {
		super(company.getObjectStore());
		// Unboxes the Integer, so a null jahr throws NullPointerException.
		this.jahr = jahr;
		this.company = company;
	}

	public Company getCompany() {
		return company;
	}

	public int getJahr() {
		return jahr;
	}

	public void setJahr(int jahr) {
		this.jahr = jahr;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {}

	public String getIconKey() {
		return "structure";
	}

	@Override
	public String getName() {
		// Read on each call, so jahr 7 gives "Jahr 7", and a change made by setJahr shows at once.
		return "Jahr " + jahr;
	}

	public List<Object> getDaten() {
		// jahr is boxed here, so the list holds the value at call time.
		return Arrays.asList(new Object[]{jahr, company});
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
