/*
 * Holds one mail configuration between two PaamWorkflowZustand entries: a state and its follow-up
 * state. Name and description come from free texts in the current language. Creating an object
 * notifies both linked states. Removal runs only on the server, where every MdmMeldungsdaten
 * pointing at this object has its reference cleared before the base removal runs. Deleting either
 * referenced state produces an in-use warning rather than an OK entry.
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

public class PaamMailingWorkflowFolgezustand extends PaamMailingWorkflowFolgezustandBean {
	/**
	 * Der übersetzbare Name der Klasse
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("E-Mail-Konfiguration für Workflowfolgezustände");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the state first and the follow-up state second, each read through the typed
		// getters below.
		return Arrays.asList(getPaamMailingZustand(), getPaamMailingFolgezustand());
	}
	
	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded through executeOnServer and the method returns, so the
		// cleanup below only ever runs server-side.
		if (!isServer()) {
			super.executeOnServer();
			return;
		}
		
		// The dependants are copied into a separate list, so the loop walks a fixed snapshot while
		// each reference is being cleared.
		List<MdmMeldungsdaten> mdmMeldungsdatenList = new ArrayList<>();
		mdmMeldungsdatenList.addAll(getAllMdmMeldungsdaten());
		
		for (MdmMeldungsdaten mdmMeldungsdaten : mdmMeldungsdatenList) {
			// Only the reference is cleared; the MdmMeldungsdaten itself stays. After this, none
			// of them points at this object when super.removeFromSystem runs.
			mdmMeldungsdaten.setPaamMailingWorkflowFolgezustand(null);
		}
		
		super.removeFromSystem();
	}
	
	public List<MdmMeldungsdaten> getAllMdmMeldungsdaten() {
		// Loads every MdmMeldungsdaten whose paam_mailing_workflow_folgezustand_id column
		// references this object, fetched greedily into one list.
		final LazyList<MdmMeldungsdaten> greedyList = super.getGreedyList(MdmMeldungsdaten.class, super.getDependants(MdmMeldungsdaten.class, "paam_mailing_workflow_folgezustand_id"));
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

	public PaamWorkflowZustand getPaamMailingZustand() {
		// The stored reference must be a PaamWorkflowZustand even though the setter accepts any
		// PaamZustand; otherwise this cast throws ClassCastException. The same rule applies to the
		// follow-up getter.
		return (PaamWorkflowZustand) super.getPaamMailingZustandId();
	}

	public void setPaamMailingZustand(PaamZustand paamMailingZustand) {
		super.setPaamMailingZustandId(paamMailingZustand);
	}

	public PaamWorkflowZustand getPaamMailingFolgezustand() {
		return (PaamWorkflowZustand) super.getPaamMailingFolgezustandId();
	}

	public void setPaamMailingFolgezustand(PaamZustand paamMailingFolgezustand) {
		super.setPaamMailingFolgezustandId(paamMailingFolgezustand);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamMailingFolgezustandId(DeletionCheckResultEntry parent) {
		// Deleting the referenced follow-up state is not silently accepted: this entry reports a
		// warning with the default in-use message, as does the column below.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamMailingZustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
