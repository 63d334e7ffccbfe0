/*
 * Models a directed predecessor/successor link between two tool project elements, stored in two
 * reference columns inherited from the bean. Creating a link notifies both endpoints. Its deletion
 * checks for both reference columns report OK, and it names no logging targets.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.MsmWerkzeugProjektelementVorgaengerNachfolgerBean;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WerkzeugProjektelementVorgaengerNachfolger extends MsmWerkzeugProjektelementVorgaengerNachfolgerBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString(
			"Werkzeug-Projektelement-Beziehung (Vorgänger/Nachfolger)");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both endpoints are told of the new link, predecessor first.
		return Arrays.asList(new PersistentEMPSObject[] { getVorgaengerMsmWerkzeugProjektelementId(), getNachfolgerMsmWerkzeugProjektelementId() });
	}

	@Override
	public String getName() {
		// Built from each referenced object's string form, joined by " => ".
		return getVorgaengerMsmWerkzeugProjektelementId() + " => " + getNachfolgerWerkzeugProjektelement();
	}

	public WerkzeugProjektelement getVorgaengerWerkzeugProjektelement() {
		// The inherited getter returns the referenced object. The cast succeeds only if that
		// object is a WerkzeugProjektelement; otherwise a ClassCastException is thrown.
		return (WerkzeugProjektelement) super.getVorgaengerMsmWerkzeugProjektelementId();
	}

	public WerkzeugProjektelement getNachfolgerWerkzeugProjektelement() {
		return (WerkzeugProjektelement) super.getNachfolgerMsmWerkzeugProjektelementId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNachfolgerMsmWerkzeugProjektelementId(
			DeletionCheckResultEntry parent) {
		// Returns an OK entry for the successor column, so this link raises no objection there.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgaengerMsmWerkzeugProjektelementId(
			DeletionCheckResultEntry parent) {
		// Same OK result for the predecessor column.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so changes to this link are logged on no target.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
