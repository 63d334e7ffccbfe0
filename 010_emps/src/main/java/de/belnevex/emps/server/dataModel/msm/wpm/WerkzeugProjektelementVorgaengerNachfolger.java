/*
 * Persists one predecessor-to-successor link between two tool project elements and gives it a
 * translated class name for display. Creating a link notifies both linked objects, and the
 * deletion checks for both reference columns always return OK.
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

public class WerkzeugProjektelementVorgaengerNachfolger extends MsmWerkzeugProjektelementVorgaengerNachfolgerBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Werkzeug-Projektelement-Beziehung (Vorgänger/Nachfolger)");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both linked objects are notified of a new link, the predecessor first and then the
		// successor.
		return Arrays.asList(getVorgaengerMsmWerkzeugProjektelementId(), getNachfolgerMsmWerkzeugProjektelementId());
	}

	@Override
	public String getName() {
		// Gives a label of the form "predecessor => successor", built from the string forms of
		// both objects.
		return getVorgaengerMsmWerkzeugProjektelementId() + " => " + getNachfolgerWerkzeugProjektelement();
	}

	public WerkzeugProjektelement getVorgaengerWerkzeugProjektelement() {
		// The cast throws ClassCastException if the stored predecessor is not a
		// WerkzeugProjektelement; the successor getter below behaves the same way.
		return (WerkzeugProjektelement) super.getVorgaengerMsmWerkzeugProjektelementId();
	}

	public WerkzeugProjektelement getNachfolgerWerkzeugProjektelement() {
		return (WerkzeugProjektelement) super.getNachfolgerMsmWerkzeugProjektelementId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNachfolgerMsmWerkzeugProjektelementId(DeletionCheckResultEntry parent) {
		// Always returns an OK entry for the successor column, whatever the parent entry holds.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgaengerMsmWerkzeugProjektelementId(DeletionCheckResultEntry parent) {
		// The predecessor column likewise always returns an OK entry.
		return new DeletionCheckResultEntryOK(this);
	}
}
