/*
 * Link object between one PaamPhase and one PaamElement; both ends are notified when it is
 * created. Its display name is built from a translated template with the phase name and the
 * element name. Deleting the phase is reported as a warning, and deleting the element is reported
 * as OK.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.PaamPhaseFuerElementBean;

import java.util.Arrays;
import java.util.Collection;

public class PaamPhaseFuerElement extends PaamPhaseFuerElementBean {

	// Konstanten
	private static final TranslatableString KLASSENNAME = new TranslatableString("Verknüpfung zwischen Phase im PLM und einem Element");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{getPaamElement(), getPaamPhase()});
	}

	@Override
	public String getName() {
		// A missing element or phase is shown as "-" instead of causing a failure.
		String paamElementName = getPaamElement() == null ? "-" : getPaamElement().getName();
		String paamPhaseName = getPaamPhase() == null ? "-" : getPaamPhase().getName();

		// The template is translated first, then filled: phase name first, element name second.
		return String.format(new OnlineTranslator(super.getDataServer(), super.getRealSprache()).translate("Phase '%1s' von Element '%2s'"), paamPhaseName, paamElementName);
	}

	public PaamPhase getPaamPhase() {
		return (PaamPhase) super.getPaamPhaseId();
	}

	/**
	 * Despite its get-style name, this stores the given phase as the phase reference.
	 */
	public void getPaamPhase(PaamPhase paamPhase) {
		super.setPaamPhaseId(paamPhase);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamPhaseId(DeletionCheckResultEntry parent) {
		// Deleting the referenced phase yields an in-use warning.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	public PaamElement getPaamElement() {
		return (PaamElement) super.getPaamElementId();
	}

	public void setPaamElement(PaamElement paamElement) {
		super.setPaamElementId(paamElement);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamElementId(DeletionCheckResultEntry parent) {
		// Deleting the referenced element is reported as OK.
		return new DeletionCheckResultEntryOK(this);
	}
}
