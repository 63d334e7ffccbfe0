/*
 * Virtual node for a Company, labelled by the translatable key "Austritte". It holds only the
 * company, which getDaten returns.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellerKnotenAustritte extends VirtualEMPSObject {

	private final Company company;

	public VirtuellerKnotenAustritte(Company company) {
		// company must be non-null, because its ObjectStore is read before the field is set.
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

	/**
	 * Empty override, so removing this node from the system does nothing here.
	 */
	@Override
	public void removeFromSystem() {}

	public String getIconKey() {
		return "structure";
	}

	@Override
	public String getName() {
		// A new TranslatableString is built on each call, so the text follows whatever getString
		// resolves at that moment.
		return getTranslatableString().getString();
	}

	public TranslatableString getTranslatableString() {
		return new TranslatableString("Austritte");
	}

	public List<Object> getDaten() {
		return Arrays.asList(new Object[]{company});
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
