/*
 * Fixed-name node "Austritte" tied to a Company whose object store it uses; it reports no
 * creation-notification targets and no logging targets, and does nothing on removal.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellerKnotenAustritte extends PersistentEMPSObject {
	private final Company company;
	/**
	 * company must not be null, because its object store is read before the field is set.
	 */
	public VirtuellerKnotenAustritte(Company company) {
		super(company.getObjectStore());
		this.company = company;
	}

	public Company getCompany() {
		return company;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {

	}

	public String getIconKey() {
		return "structure";
	}

	@Override
	public String getName() {
		return "Austritte";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
