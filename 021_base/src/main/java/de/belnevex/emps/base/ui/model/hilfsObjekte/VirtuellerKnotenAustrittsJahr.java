/*
 * Node for one year number under a Company, named from that number. Like the other nodes here, it
 * has no notification or logging targets and a no-op removal.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellerKnotenAustrittsJahr extends PersistentEMPSObject {
	/**
	 * Can be changed through setJahr. getName reads it on every call, so a change shows up in the
	 * next name; for example, jahr 7 gives "Jahr 7".
	 */
	private int jahr;
	private final Company company;

	public VirtuellerKnotenAustrittsJahr(int jahr, Company company) {
		super(company.getObjectStore());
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
	public void removeFromSystem() {

	}

	public String getIconKey() {
		return "structure";
	}

	public String getName() {
		return "Jahr " + this.jahr;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
