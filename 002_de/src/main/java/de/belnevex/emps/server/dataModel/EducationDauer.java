/*
 * Education duration entry whose display name is its duration rendered as text. getName,
 * getArtDauer and getToolTipText all return that same string. Creation notifies the data server,
 * and free texts are supported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AEducationDauerBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class EducationDauer extends AEducationDauerBean {

	public EducationDauer() {
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Berufsausbildungsdauer");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	/**
	 * Concatenating with "" turns the duration into text, so 3 becomes "3". With no duration set,
	 * the name is null.
	 */
	@Override
	public String getName() {
		if (getDauer() != null) {
			return "" + getDauer(); //$NON-NLS-1$
		}
		return null;
	}

	public String getArtDauer() {
		return getName();
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
