package de.belnevex.emps.server.dataModel.mta;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.MtaTextfeldBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Text field of the milestone trend analysis that can be used by jour-fixe/Zeitmarke pairs through
 * XMtatextfeldXZeitmarkejourfixe records. It is deletable only when no such record references it,
 * and removal deletes those records before the field itself.
 */
public class MtaTextfeld extends MtaTextfeldBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server is notified on creation.
		return Arrays.asList(new DataServer[]{getDataServer()});
	}
	
	
	@Override
	public void removeFromSystem() {
		List<PersistentEMPSObject> toDelete = new ArrayList<PersistentEMPSObject>();
		toDelete.addAll(getXMtaTextfeldXZeitmarkeJourfixe());
		// The link records are removed before super.removeFromSystem, so none of them is left
		// pointing at the removed field.
		for (PersistentEMPSObject persistentEMPSObject : toDelete) {
			persistentEMPSObject.removeFromSystem();
		}
		super.removeFromSystem();
	}


	public List<XMtatextfeldXZeitmarkejourfixe> getXMtaTextfeldXZeitmarkeJourfixe() {
		return getGreedyList(XMtatextfeldXZeitmarkejourfixe.class, getDependants(
				XMtatextfeldXZeitmarkejourfixe.class, "mta_textfeld_id"));
	}

	public boolean isDeletable() {
		// Re-queries the link records on each call. It returns false exactly when
		// getNotDeletableReason returns a non-null text.
		return getXMtaTextfeldXZeitmarkeJourfixe().isEmpty();
	}

	public String getNotDeletableReason(Translator translator) {
		if (!getXMtaTextfeldXZeitmarkeJourfixe().isEmpty()) {
			return translator.translate("Das Feld wird bereits benutzt");
		}
		return null;
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}
}
