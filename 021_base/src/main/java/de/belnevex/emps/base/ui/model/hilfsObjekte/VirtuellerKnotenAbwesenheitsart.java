/*
 * Wraps one AbwesenheitsartImVertrag of a Company as a child node, using the company's object
 * store. Its display name is read from the wrapped kind on each call, and it refuses deletion
 * checks.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

public class VirtuellerKnotenAbwesenheitsart extends PersistentAdmileoObject {
	AbwesenheitsartImVertrag abw;
	Company company;
	/**
	 * Both arguments are required: company is dereferenced here for its object store, and abw is
	 * dereferenced by getName.
	 */
	public VirtuellerKnotenAbwesenheitsart(AbwesenheitsartImVertrag abw, Company company) {
		super(company.getObjectStore());
		this.abw= abw;
		this.company = company;
	}

	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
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

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		throw new UnsupportedOperationException("Instanzen von "+getClass()+" können nicht gelöscht werden.");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
