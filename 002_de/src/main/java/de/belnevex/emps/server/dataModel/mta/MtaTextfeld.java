/*
 * A free-text field of the milestone trend analysis whose content for each jour-fixe timestamp
 * link is held in XMtatextfeldXZeitmarkejourfixe rows. Removal deletes those rows first, and the
 * same query decides whether the field is deletable and, if not, why.
 */
package de.belnevex.emps.server.dataModel.mta;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.MtaTextfeldBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MtaTextfeld extends MtaTextfeldBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	@Override
	public void removeFromSystem() {
		// The content rows are collected and removed one by one before the inherited removal runs.
		List<PersistentEMPSObject> toDelete = new ArrayList<>();
		toDelete.addAll(getXMtaTextfeldXZeitmarkeJourfixe());
		for (PersistentEMPSObject persistentEMPSObject : toDelete) {
			persistentEMPSObject.removeFromSystem();
		}
		super.removeFromSystem();
	}

	public List<XMtatextfeldXZeitmarkejourfixe> getXMtaTextfeldXZeitmarkeJourfixe() {
		// Loads every content row whose mta_textfeld_id points at this field.
		return getGreedyList(
				XMtatextfeldXZeitmarkejourfixe.class,
				getDependants(XMtatextfeldXZeitmarkejourfixe.class,"mta_textfeld_id"));
	}

	public boolean isDeletable() {
		// Deletable exactly when no content row references the field; each call queries again.
		return getXMtaTextfeldXZeitmarkeJourfixe().isEmpty();
	}

	public String getNotDeletableReason(Translator translator) {
		// Null means the field is deletable; otherwise the translated in-use message is returned.
		String ret = null;
		if(!getXMtaTextfeldXZeitmarkeJourfixe().isEmpty()) {
			ret = translator.translate("Das Feld wird bereits benutzt");
		}
		return ret;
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
