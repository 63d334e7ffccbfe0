/*
 * Models the link between one workflow and one state, and the transitions that start or end at
 * that link. Normal and mailing follow-up links, tasks, task processings and messages all find
 * this link through foreign-key columns, and most getters here load one of those groups through
 * getDependants and getGreedyList. removeFromSystem runs on the server only: it deletes the
 * dependent links and tasks, clears the references held by messages and task processings, and
 * deletes this row last. The version-closing checks read one stored action name and turn it into
 * an enum.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamWorkflowZustandBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Verknüpfung eines Zustands mit einem Workflow.
 */
public class PaamWorkflowZustand  extends PaamWorkflowZustandBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Workflow-Zustand");

	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both ends of the link, the state and the workflow, are told when a new link is created.
		return Arrays.asList(getPaamZustand(),getPaamWorkflow());
	}

	@Override
	public void removeFromSystem() {

		if (!isServer()){
			// Off the server nothing is deleted here; the call goes to executeOnServer instead.
			super.executeOnServer();
		} else {
			// All dependents are first gathered into one list and removed afterwards, so each
			// removal works on a list built before any deletion began.
			List<PersistentEMPSObject> toBeRemoved = new ArrayList<PersistentEMPSObject>();
			//Mailing-Zustände
			toBeRemoved.addAll(getAllPaamMailingWorkflowFolgezustaende());
			// Mailing links are gathered from both directions: those starting at this link and
			// those that lead to it.
			toBeRemoved.addAll(getAllPaamMailingWorkflowFolgezustaendeBeiAnderenZustaenden());

			toBeRemoved.addAll(getAllPaamWorkflowFolgezustaende());
			// Normal follow-up links are also taken from both directions, so no transition is left
			// pointing at the deleted link.
			toBeRemoved.addAll(getAllPaamWorkflowFolgezustaendeAlsFolgezustandEingetragen());
			toBeRemoved.addAll(getAllPaamAufgaben());



			for(PersistentEMPSObject persistentEMPSObject : toBeRemoved) {
				persistentEMPSObject.removeFromSystem();
			}

			// Messages are not deleted. Their references are gathered into separate lists before
			// any reference is set to null.
			List<MdmMeldungsdaten> mdmMeldungsdatenList = new ArrayList<MdmMeldungsdaten>();
			mdmMeldungsdatenList.addAll(getAllMdmMeldungsdatenAlterPaamWorkflowZustand());
			List<MdmMeldungsdaten> mdmMeldungsdatenNeuerList = new ArrayList<MdmMeldungsdaten>();
			mdmMeldungsdatenNeuerList.addAll(getAllMdmMeldungsdatenNeuerPaamWorkflowZustand());

			for (MdmMeldungsdaten mdmMeldungsdaten : mdmMeldungsdatenList) {
				// Each list clears only the reference through which the message was found.
				mdmMeldungsdaten.setAlterPaamWorkflowZustand(null);
			}
			for (MdmMeldungsdaten mdmMeldungsdaten : mdmMeldungsdatenNeuerList) {
				mdmMeldungsdaten.setNeuerPaamWorkflowZustand(null);
			}

			// Task processings are kept as well. Only their link to this workflow state is
			// cleared.
			List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getAllPaamAufgabenverarbeitung();
			for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
				paamAufgabenverarbeitung.setPaamWorkflowZustand(null);
			}

			// The row itself is removed only after every dependent has been removed or detached.
			super.removeFromSystem();
		}
	}

	public String getName(){
		// Joins the string forms of workflow and state with " <=> ", for example "Workflow A <=>
		// Offen". A missing end shows as "null".
		return getPaamWorkflow()+" <=> "+getPaamZustand();
	}

	public boolean isLoeschenErlaubt() {
		// Deletion is allowed only when no task refers to this link. Follow-up links and messages
		// do not block it, because removeFromSystem handles them.
		if (getAllPaamAufgaben().isEmpty())
			return true;

		return false;
	}

	//********* BEGIN Konfiguration - GET/SET **********

	public PaamZustand getPaamZustand() {
		return (PaamZustand) super.getPaamZustandId();
	}

	public PaamWorkflow getPaamWorkflow() {
		return (PaamWorkflow) super.getPaamWorkflowId();
	}


	public List<PaamWorkflowFolgezustand> getAllPaamWorkflowFolgezustaende() {
		// Follow-up links whose source is this link, found through the default dependant column.
		final LazyList<PaamWorkflowFolgezustand> greedyList = super.getGreedyList(PaamWorkflowFolgezustand.class,  super.getDependants(PaamWorkflowFolgezustand.class,Arrays.asList("paam_zuweisungstyp")));
		return greedyList;
	}

	public List<PaamWorkflowFolgezustand> getAllPaamWorkflowFolgezustaendeAlsFolgezustandEingetragen() {
		// Same type as above, but searched through paam_workflow_folgezustand_id. It returns the
		// links that name this link as their target.
		final LazyList<PaamWorkflowFolgezustand> greedyList = super.getGreedyList(PaamWorkflowFolgezustand.class,  super.getDependants(PaamWorkflowFolgezustand.class, "paam_workflow_folgezustand_id",Arrays.asList("paam_zuweisungstyp")));
		return greedyList;
	}

	/**
	 * Liefert die Zustände der Folgezustände der gewählten Berechtigungsebenen (primär = Zuweisungsebene 1,
	 * sekundär = Zuweisungsebene 2). Mit administrativ kommen alle übrigen Zustände des Workflows hinzu.
	 */
	public List<PaamZustand> getAllPaamZustaendeForView(boolean mitPrimaer, boolean mitSekundaer, boolean mitAdministrative) {
		// Each follow-up link matches at most one branch. With mitPrimaer and mitSekundaer both
		// true, a target state reached at level 1 and also at level 2 is added twice, because this
		// loop does not check for duplicates. The administrative step adds only states not yet in
		// the list. For example, targets [X at level 1, Y at level 2] with (true, false, true) and
		// workflow states [X, Z] give [X, Z].
		List<PaamZustand> ret = new ArrayList<PaamZustand>();

		List<PaamWorkflowFolgezustand> allPaamWorkflowFolgezustaende = getAllPaamWorkflowFolgezustaende();
		for (PaamWorkflowFolgezustand paamWorkflowFolgezustand : allPaamWorkflowFolgezustaende) {
			if (mitPrimaer && paamWorkflowFolgezustand.getPaamBerechtigungsebenentypEnum().equals(PaamBerechtigungsebenentyp.ZUWEISUNGSEBENE_1)) {
				ret.add(paamWorkflowFolgezustand.getPaamWorkflowFolgezustand().getPaamZustand());

			} else if (mitSekundaer && paamWorkflowFolgezustand.getPaamBerechtigungsebenentypEnum().equals(PaamBerechtigungsebenentyp.ZUWEISUNGSEBENE_2)) {
				ret.add(paamWorkflowFolgezustand.getPaamWorkflowFolgezustand().getPaamZustand());

			}
		}

		if (mitAdministrative) {
			List<PaamZustand> allZustaende = getPaamWorkflow().getAllPaamZustaendeOfAllPaamWorkflowZustaende();
			for (PaamZustand paamZustand : allZustaende) {
				if (!ret.contains(paamZustand))
					ret.add(paamZustand);
			}
		}

		return ret;
	}

	public List<PaamAufgabe> getAllPaamAufgaben() {
		return super.getGreedyList(PaamAufgabe.class, super.getDependants(PaamAufgabe.class));
	}


	public PaamWorkflowFolgezustand createPaamWorkflowFolgezustand(PaamWorkflowZustand folgezustand, PaamBerechtigungsebenentyp paamBerechtigungsebenentyp) {
		// If either argument is null, the method returns null and creates no row.
		if (folgezustand == null || paamBerechtigungsebenentyp == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("paam_workflow_zustand_id", getId());
		map.put("paam_workflow_folgezustand_id", folgezustand.getId());
		// The permission level is stored by its enum constant name, not as an object.
		map.put("paam_zuweisungstyp", paamBerechtigungsebenentyp.name());


		// createObject inserts the row from the column map, and getObject turns its result into
		// the typed instance.
		return (PaamWorkflowFolgezustand) super.getObject(super.createObject(PaamWorkflowFolgezustand.class, map));
	}


	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitung() {
		final LazyList<PaamAufgabenverarbeitung> greedyList = super.getGreedyList(PaamAufgabenverarbeitung.class,  super.getDependants(PaamAufgabenverarbeitung.class, "paam_workflow_zustand_id"));
		return greedyList;
	}

	/**
	 * Liste alle Meldungen auf, die als Alter Workflowzustand bearbeitet werden.
	 */
	public List<MdmMeldungsdaten> getAllMdmMeldungsdatenAlterPaamWorkflowZustand(){
		final LazyList<MdmMeldungsdaten> greedyList = super.getGreedyList(MdmMeldungsdaten.class,  super.getDependants(MdmMeldungsdaten.class, "alter_paam_workflow_zustand_id"));
		return greedyList;
	}

	/**
	 * Liste alle Meldungen auf, die als Neuer Workflowzustand bearbeitet werden.
	 */
	public List<MdmMeldungsdaten> getAllMdmMeldungsdatenNeuerPaamWorkflowZustand(){
		final LazyList<MdmMeldungsdaten> greedyList = super.getGreedyList(MdmMeldungsdaten.class,  super.getDependants(MdmMeldungsdaten.class, "neuer_paam_workflow_zustand_id"));
		return greedyList;
	}

	/**
	 * Liste alle Folgezuständte auf, als Status des Objektes.
	 */
	public List<PaamMailingWorkflowFolgezustand> getAllPaamMailingWorkflowFolgezustaende(){
		final LazyList<PaamMailingWorkflowFolgezustand> greedyList = super.getGreedyList(PaamMailingWorkflowFolgezustand.class,  super.getDependants(PaamMailingWorkflowFolgezustand.class, "paam_mailing_zustand_id"));
		return greedyList;
	}

	/**
	 * Liste alle Mailinf-Folgezuständt auf, als Folgestatus des Objektes.
	 */
	public List<PaamMailingWorkflowFolgezustand> getAllPaamMailingWorkflowFolgezustaendeBeiAnderenZustaenden(){
		final LazyList<PaamMailingWorkflowFolgezustand> greedyList = super.getGreedyList(PaamMailingWorkflowFolgezustand.class,  super.getDependants(PaamMailingWorkflowFolgezustand.class, "paam_mailing_folgezustand_id"));
		return greedyList;
	}

	public PaamMailingWorkflowFolgezustand createPaamMailingWorkflowFolgezustand(PaamWorkflowZustand folgezustand) {
		if (folgezustand == null) {
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("paam_mailing_zustand_id", getId());
		map.put("paam_mailing_folgezustand_id", folgezustand.getId());
		PaamMailingWorkflowFolgezustand mailingFolgezustand = (PaamMailingWorkflowFolgezustand) super.getObject(super.createObject(PaamMailingWorkflowFolgezustand.class, map));
		// Every new mailing link gets a name, description and abbreviation text in the caller's
		// actual language right away.
		mailingFolgezustand.createFreierText(super.getRealSprache() , FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true);
		return mailingFolgezustand;
	}

	public PaamMailingWorkflowFolgezustand getPaamMailingWorkflowFolgezustand(PaamWorkflowZustand folgezustand) {
		if (folgezustand == null) {
			return null;
		}
		// Searches only the mailing links that start at this link and returns the first one whose
		// target equals folgezustand. It returns null if there is no match.
		List<PaamMailingWorkflowFolgezustand> allPaamMailingWorkflowFolgezustaende = getAllPaamMailingWorkflowFolgezustaende();
		for (PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand : allPaamMailingWorkflowFolgezustaende) {
			if (paamMailingWorkflowFolgezustand.getPaamMailingFolgezustand().equals(folgezustand)) {
				return paamMailingWorkflowFolgezustand;
			}
		}
		return null;
	}


	/**
	 * Gibt die Aktion als Enum zurück, welche bei Abschluss der Version ausgeführt werden soll.
	 *
	 */
	public PaamAktionBeimVersionsabschluss getAktionBeimVersionsabschlussEnum() {
		if (super.getAktionBeimVersionsabschluss() != null) {
			// valueOf needs the stored string to match a constant name exactly; if it does not, an
			// IllegalArgumentException is thrown.
			return PaamAktionBeimVersionsabschluss.valueOf(super.getAktionBeimVersionsabschluss());
		}
		return null;
	}

	/**
	 * Es wird geschaut, ob für diesen Workflowzustand die entsprechende Aktion beim Versionsabschlus eingetragen ist.
	 */
	public boolean getIsNichtRelevantBeimVersionsabschluss() {
		// Each of the four checks is true only for its own constant. A null action gives false.
		if (getAktionBeimVersionsabschlussEnum() != null && getAktionBeimVersionsabschlussEnum().equals(PaamAktionBeimVersionsabschluss.IS_NICHT_RELEVANT_BEIM_VERSIONSABSCHLUSS)) {
			return true;
		}
		return false;
	}

	/**
	 * Es wird geschaut, ob für diesen Workflowzustand die entsprechende Aktion beim Versionsabschlus eingetragen ist.
	 */
	public boolean getIsKannNichtAbgeschlossenWerden() {
		if (getAktionBeimVersionsabschlussEnum() != null && getAktionBeimVersionsabschlussEnum().equals(PaamAktionBeimVersionsabschluss.IS_KANN_NICHT_ABGESCHLOSSEN_WERDEN)) {
			return true;
		}
		return false;
	}

	/**
	 * Es wird geschaut, ob für diesen Workflowzustand die entsprechende Aktion beim Versionsabschlus eingetragen ist.
	 */
	public boolean getIsVersionAnpassenBeimVersionsabschluss() {
		if (getAktionBeimVersionsabschlussEnum() != null && getAktionBeimVersionsabschlussEnum().equals(PaamAktionBeimVersionsabschluss.IS_VERSION_ANPASSEN_BEIM_VERSIONSABSCHLUSS)) {
			return true;
		}
		return false;
	}

	/**
	 * Es wird geschaut, ob für diesen Workflowzustand die entsprechende Aktion beim Versionsabschlus eingetragen ist.
	 */
	public boolean getIsZustandAendernBeimVersionsabschluss() {
		if (getAktionBeimVersionsabschlussEnum() != null && getAktionBeimVersionsabschlussEnum().equals(PaamAktionBeimVersionsabschluss.IS_ZUSTAND_AENDERN_BEIM_VERSIONSABSCHLUSS)) {
			return true;
		}
		return false;
	}

	//********* END Konfiguration - GET/SET **********

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowId(DeletionCheckResultEntry parent) {
		// Deleting the referenced workflow is not blocked by this link.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamZustandId(DeletionCheckResultEntry parent) {
		// Deleting the referenced state produces an "in use" warning for this link.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty, fixed-size list, so changes to this object are logged nowhere else.
		return Arrays.asList();
	}

}
