/*
 * Education catalogue entry that notifies the data server on creation and uses its name as the
 * tooltip. It supports free texts and reports no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AEducationBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Education extends AEducationBean {
	public Education() {
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Berufsausbildung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	/**
	 * Returning true marks this type as one that carries free texts.
	 */
	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
