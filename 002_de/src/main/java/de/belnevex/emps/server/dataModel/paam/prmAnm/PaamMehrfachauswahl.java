/*
 * Records one selection made in a multiple-choice parameter on a PaamBaumelement. The selection
 * points either directly at a PaamParameterAuswahlelement or at a chosen PaamBaumelement, which is
 * resolved through the selection-list container. getName turns the selection into a label from the
 * element's value and name, and falls back to the inherited name when nothing resolves. Removing
 * the container is blocked with an error, removing a selected element gives a warning, and
 * removing the owning tree element is allowed.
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
	private static final TranslatableString KLASSENNAME = new TranslatableString("Mehrfachauswahl bei Parameter");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Lists four references, any of which may be null; Arrays.asList keeps null entries.
		return Arrays.asList(getPaamBaumelementId(), getPaamParameterAuswahllistencontainerId(), getPaamParameterAuswahlelementId(), getParameterGewaehltesAuswahlelementId());
	}

	@Override
	@Deprecated
	public String getName() {
		// Uses this record's own tree element as the context for resolving the list entries.
		return getName(getPaamBaumelement());
	}

	public String getName(PaamBaumelement contextObjekt) {
		ParameterAuswahlelementInterface element = null;
		// A directly referenced selection element takes precedence. The container is queried only
		// when that element is absent and a chosen tree element is set.
		if (getPaamParameterAuswahlelement() != null) {
			element = getPaamParameterAuswahlelement();
		} else if (getParameterGewaehltesAuswahlelement() != null) {
			// In this branch the container must be set; its entries are taken in the order its
			// lookup returns them for the given context.
			List<ParameterAuswahlelementInterface> allAuswahlelemente = getPaamParameterAuswahllistencontainer().getAllParameterAuswahllistenelemente(contextObjekt, false);
			for (ParameterAuswahlelementInterface auswahlelement : allAuswahlelemente) {
				// The first entry whose tree element equals the chosen one wins; if none matches,
				// element stays null.
				if (getParameterGewaehltesAuswahlelement().equals(auswahlelement.getPaamBaumelement())) {
					element = auswahlelement;
					break;
				}
			}
		}

		if (element != null) {
			// Translates the label word through TranslatableString before it is inserted.
			String name = new TranslatableString("Name").toString();
			if (element.getWert() != null) {
				// With the label left untranslated, value "10" and name "Breite" give "10 (Name:
				// Breite)"; with no value the result is "(Name: Breite)".
				return element.getWert() + " (" + name + ": " + element.getName() + ")";
			} else {
				return "(" + name + ": " + element.getName() + ")";
			}
		} else {
			// Reached when neither reference resolves to an entry.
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

	public void setParameterGewaehltesAuswahlelement(PaamBaumelement parameterGewaehltesAuswahlelement) {
		super.setParameterGewaehltesAuswahlelementId(parameterGewaehltesAuswahlelement);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(final DeletionCheckResultEntry result) {
		// Removing the container while this selection still references it gives an error, not just
		// a warning.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahlelementId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Das Auswahlelement ist noch bei mindestens einer Mehrfachauswahl ausgewählt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehltesAuswahlelementId(final DeletionCheckResultEntry result) {
		// Uses the same message as the direct-element check, since either reference stands for the
		// chosen entry.
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Das Auswahlelement ist noch bei mindestens einer Mehrfachauswahl ausgewählt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryOK(PaamMehrfachauswahl.this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
