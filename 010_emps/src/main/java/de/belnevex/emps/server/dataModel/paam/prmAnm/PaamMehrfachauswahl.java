/*
 * Persistent multiple-selection entry of a parameter that ties a PaamBaumelement to a
 * selection-list container and to either a fixed PaamParameterAuswahlelement or a chosen
 * Baumelement. The typed getters cast the untyped ID references stored in the bean. getName builds
 * a display text from whichever selection is set; a chosen Baumelement is resolved against the
 * container's current list for a context element. The deletion checks decide how deleting each
 * referenced object is reported: warnings for either kind of selected element, an error for the
 * container, and OK for the owning Baumelement.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.PaamMehrfachauswahlBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamMehrfachauswahl extends PaamMehrfachauswahlBean {
	// Konstanten
	private static final TranslatableString KLASSENNAME = new TranslatableString("Mehrfachauswahl bei Parameter");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// All four referenced objects are notified when this entry is created.
		return Arrays.asList(new PersistentEMPSObject[]{getPaamBaumelementId(), getPaamParameterAuswahllistencontainerId(), getPaamParameterAuswahlelementId(),
                getParameterGewaehltesAuswahlelementId()});
	}

	@Deprecated
	@Override
	public String getName() {
		// Uses this entry's own Baumelement as the context for name resolution.
		return getName(getPaamBaumelement());
	}

	public String getName(PaamBaumelement contextObjekt) {
		ParameterAuswahlelementInterface auswahlelement = null;

		// A directly set Auswahlelement wins. Otherwise the chosen Baumelement is searched among
		// the container's elements for the context element, passing false, and the first element
		// whose Baumelement equals it is used.
		if (getPaamParameterAuswahlelement() != null) {
			auswahlelement = getPaamParameterAuswahlelement();
		} else if (getParameterGewaehltesAuswahlelement() != null) {
			List<ParameterAuswahlelementInterface> allAktuelleAuswahllistenelemente = getPaamParameterAuswahllistencontainer()
					.getAllParameterAuswahllistenelemente(contextObjekt, false);
			for (ParameterAuswahlelementInterface ele : allAktuelleAuswahllistenelemente) {
				if (getParameterGewaehltesAuswahlelement().equals(ele.getPaamBaumelement())) {
					auswahlelement = ele;
					break;
				}
			}
		}

		// Example: value "5" and name "Low" give "5 (Name: Low)", with "Name" translated; without
		// a value the result is "(Name: Low)". If no element is found, the bean's name is used.
		if (auswahlelement != null) {
			String infoText = new TranslatableString("Name").toString();
			if (auswahlelement.getWert() != null) {
				return auswahlelement.getWert() + " (" + infoText + ": " + auswahlelement.getName() + ")";
			} else {
				return "(" + infoText + ": " + auswahlelement.getName() + ")";
			}
		} else {
			return super.getName();
		}
	}

	public PaamBaumelement getPaamBaumelement() {
		return (PaamBaumelement) super.getPaamBaumelementId();
	}

	public PaamParameterAuswahllistencontainer getPaamParameterAuswahllistencontainer() {
		return (PaamParameterAuswahllistencontainer) super.getPaamParameterAuswahllistencontainerId();
	}

	public PaamParameterAuswahlelement getPaamParameterAuswahlelement() {
		return (PaamParameterAuswahlelement) super.getPaamParameterAuswahlelementId();
	}

	public PaamBaumelement getParameterGewaehltesAuswahlelement() {
		return (PaamBaumelement) super.getParameterGewaehltesAuswahlelementId();
	}

	public void setParameterGewaehltesAuswahlelement(PaamBaumelement paamBaumelement) {
		super.setParameterGewaehltesAuswahlelementId(paamBaumelement);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehltesAuswahlelementId(DeletionCheckResultEntry parent) {
		// Deleting the chosen Baumelement is reported as a warning that it is still selected here.
		return new DeletionCheckResultEntryWarning(this,
				new TranslatableString("Das Auswahlelement ist noch bei mindestens einer Mehrfachauswahl ausgewählt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahlelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this,
				new TranslatableString("Das Auswahlelement ist noch bei mindestens einer Mehrfachauswahl ausgewählt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(DeletionCheckResultEntry parent) {
		// Deleting the container is reported as an error with the standard in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
}
