/*
 * Persisted link between a ProjektElement and a Risiko. Its name joins both ends with " <> ", and
 * its class label is a fixed string. Removing the referenced risk reports a warning with the
 * in-use message. Removing the project element reports no objection.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XProjektelementRisikoBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.Collection;

public class XProjektelementRisiko extends XProjektelementRisikoBean{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null rather than a collection, so creating this link names no object to notify.
		return null;
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	@Override
	public String getName() {
		// Built from each reference's toString; an unset reference shows as "null".
		return getProjektElement() + " <> " + getRisiko();
	}

	public Risiko getRisiko() {
		return (Risiko) super.getRisikoId();
	}

	@Override
	public TranslatableString getKlassenname() {
		TranslatableString name = new TranslatableString("Risiko im Projekt");
		return name;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRisikoId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}
}
