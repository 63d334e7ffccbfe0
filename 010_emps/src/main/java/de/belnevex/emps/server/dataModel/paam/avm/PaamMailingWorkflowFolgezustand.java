/*
 * Email configuration attached to a workflow state and a following state. Its name and description
 * come from free texts in the current language. Removal runs only on the server, where message
 * data that refers to this configuration is detached before the object is removed. References
 * through either state column yield an in-use warning at deletion check.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamMailingWorkflowFolgezustandBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Konfiguration für das Versenden einer E-Mail
 * 
 */
public class PaamMailingWorkflowFolgezustand extends PaamMailingWorkflowFolgezustandBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("E-Mail-Konfiguration für Workflowfolgezustände");
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies both the state and the following state on creation.
		return Arrays.asList(getPaamMailingZustand(), getPaamMailingFolgezustand());
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded to the server and returns there, so the cleanup below
		// only ever runs server-side.
		if (!isServer()) {
			super.executeOnServer();
			return;
		} else {
			// The loop walks a copied list rather than the lazy list returned by the lookup.
			List<MdmMeldungsdaten> mdmMeldungsdatenList = new ArrayList<>();
			mdmMeldungsdatenList.addAll(getAllMdmMeldungsdaten());
			for (MdmMeldungsdaten mdmMeldungsdaten : mdmMeldungsdatenList) {
				// The reference on each message entry is cleared before the super call, so the
				// message entries stay in place but no longer point at the removed configuration.
				mdmMeldungsdaten.setPaamMailingWorkflowFolgezustand(null);
			}
			super.removeFromSystem();
		}
	}

	public List<MdmMeldungsdaten> getAllMdmMeldungsdaten() {
		// Dependents are found through the column paam_mailing_workflow_folgezustand_id.
		LazyList<MdmMeldungsdaten> greedyList = super.getGreedyList(
				MdmMeldungsdaten.class,
				super.getDependants(MdmMeldungsdaten.class, "paam_mailing_workflow_folgezustand_id"));
		return greedyList;
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	/**
	 * The setters accept any PaamZustand, but this cast means a stored state that is not a
	 * PaamWorkflowZustand throws ClassCastException when read back.
	 */
	public PaamWorkflowZustand getPaamMailingZustand() {
		return (PaamWorkflowZustand) super.getPaamMailingZustandId();
	}

	public void setPaamMailingZustand(PaamZustand paamZustand) {
		super.setPaamMailingZustandId(paamZustand);
	}

	public PaamWorkflowZustand getPaamMailingFolgezustand() {
		return (PaamWorkflowZustand) super.getPaamMailingFolgezustandId();
	}

	public void setPaamMailingFolgezustand(PaamZustand paamZustand) {
		super.setPaamMailingFolgezustandId(paamZustand);
	}

	/**
	 * Both state columns report the same in-use warning.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamMailingFolgezustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	} 
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamMailingZustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	} 
}
