/*
 * Links a PaamPhase to a PaamElement and exposes both through casting accessors. Its name shows
 * both sides in a translated pattern, and creation notices name the element and the phase.
 * Deleting the phase gives an in-use warning, while deleting the element is reported OK.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.PaamPhaseFuerElementBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamPhaseFuerElement extends PaamPhaseFuerElementBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Verknüpfung zwischen Phase im PLM und einem Element");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPaamElement(), getPaamPhase());
	}

	@Override
	public String getName() {
		// Shows a missing reference as "-", so a name can be built even when the link is only
		// partly filled.
		String elementName = getPaamElement() == null ? "-" : getPaamElement().getName();
		String phaseName = getPaamPhase() == null ? "-" : getPaamPhase().getName();
		// First translates the pattern with an OnlineTranslator built from the data server and
		// getRealSprache. The phase name then fills the first placeholder and the element name the
		// second, e.g. "Phase 'Entwurf' von Element 'Motor'".
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Phase '%1s' von Element '%2s'"), phaseName, elementName);
	}

	public PaamPhase getPaamPhase() {
		return (PaamPhase) super.getPaamPhaseId();
	}

	public void getPaamPhase(PaamPhase paamPhase) {
		// Takes a phase and writes it through the bean's phase-id setter; it returns nothing.
		super.setPaamPhaseId(paamPhase);
	}

	public PaamElement getPaamElement() {
		return (PaamElement) super.getPaamElementId();
	}

	public void setPaamElement(PaamElement paamElement) {
		super.setPaamElementId(paamElement);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamPhaseId(final DeletionCheckResultEntry result) {
		// The incoming result is ignored; deleting the phase always warns with the default in-use
		// message for this link.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamElementId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryOK(PaamPhaseFuerElement.this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns a fixed-size empty list, so no logging targets are named.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
