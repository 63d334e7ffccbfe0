/*
 * Education grade entry named after its grade value, which notifies the data server on creation.
 * Removal runs only on the server: it first removes every attached free text and then deletes the
 * grade itself.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AEducationNoteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class EducationNote extends AEducationNoteBean {
	public EducationNote() {
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Berufsausbildungsnote");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		if (getNote() != null) {
			return "" + getNote(); //$NON-NLS-1$
		}
		return null;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	/**
	 * On a client, the call is forwarded with executeOnServer and nothing is deleted locally. The
	 * free texts are copied into a new list before the loop, so removing them does not change the
	 * collection being iterated. The grade is deleted only after its texts are gone.
	 */
	@Override
	public void removeFromSystem() {
		if (!this.isServer()) {
			this.executeOnServer();
			return;
		}

		List<PersistentAdmileoObject> toRemoveList = new ArrayList<PersistentAdmileoObject>();
		toRemoveList.addAll((Collection<? extends PersistentAdmileoObject>) (Collection) getFreieTexte());

		for (PersistentEMPSObject object : toRemoveList) {
			object.removeFromSystem();
		}

		deleteObject();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
