/*
 * Fixed-name node "Passive" for a Company, sharing its object store; it lists no
 * creation-notification or logging targets and ignores removal.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellerKnotenPassive extends PersistentEMPSObject {
	private final Company company;
	/**
	 * company must be non-null, because its getObjectStore is called for the super constructor
	 * argument.
	 */
	public VirtuellerKnotenPassive(Company company) {
		super(company.getObjectStore());
		this.company = company;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {

	}

	@Override
	public String getName() {
		return "Passive";
	}

	public String getIconKey() {
		return "structure";
	}

	public Company getCompany() {
		return company;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
