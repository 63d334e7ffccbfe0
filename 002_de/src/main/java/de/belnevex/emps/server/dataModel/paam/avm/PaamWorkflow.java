/*
 * Models a workflow made of PaamWorkflowZustand entries, each tying one PaamZustand to this
 * workflow; task types refer to the workflow. States are created through createPaamWorkflowZustand
 * and listed through getAllPaamWorkflowZustaende. The start state is found by filtering those
 * states on the START_ZUSTAND type. Removal runs on the server and removes every workflow state
 * before the workflow itself. Deletion is allowed only while no task type and no workflow state
 * refer to the workflow.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.util.comboboxUtils.ComboboxSelectableObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamWorkflowBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Die Zuweisung erfolgt über PaamAufgabenart.paam_workflow_id.
 *
 */
 public class PaamWorkflow extends PaamWorkflowBean implements ComboboxSelectableObject, ITextMultilanguage {
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server is notified when a workflow is created.
		return Arrays.asList(new DataServer[]{super.getDataServer()});
	}
	
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			super.executeOnServer();
			return;
		}
		
		//Beim Löschen des Aufgabenworkflows sollen auch die PaamWorkflowZustaende beseitigt werden
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		// The workflow states are copied into a separate list before any is removed, so the loop
		// runs over a fixed snapshot.
		list.addAll(getAllPaamWorkflowZustaende());
		for (PersistentEMPSObject persistentEMPSObject : list) {
			// Each state is removed through its own removeFromSystem rather than just detached.
			persistentEMPSObject.removeFromSystem();
		}
		
		// The workflow itself is removed last, after all its states are gone.
		super.removeFromSystem();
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
	
	@Override
	public TranslateType getTranslationType() {
		return TranslateType.FREIETEXTE_ALL;
	}
	
	
	public boolean isLoeschenErlaubt() {
		// Both lists are loaded in full just to test whether they are empty. For example, a
		// workflow with no task types but two states returns false.
		if (getAllPaamAufgabenarten().isEmpty() && getAllPaamWorkflowZustaende().isEmpty()) {
			return true;
		}
		
		return false;
	}
	
	public List<PaamAufgabenart> getAllPaamAufgabenarten() {
		return super.getGreedyList(PaamAufgabenart.class, super.getDependants(PaamAufgabenart.class));
	}
	
	public List<PaamWorkflowZustand> getAllPaamWorkflowZustaende() {
		return super.getGreedyList(PaamWorkflowZustand.class, super.getDependants(PaamWorkflowZustand.class));
	}
	
	public PaamWorkflowZustand createPaamWorkflowZustand(PaamZustand paamZustand) {
		// A null state creates nothing and returns null.
		if (paamZustand == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("paam_workflow_id", getId());
		
		if (paamZustand != null) {
			map.put("paam_zustand_id", paamZustand.getId());
		}
		return (PaamWorkflowZustand) super.getObject(super.createObject(PaamWorkflowZustand.class, map));
	}
	
	public List<PaamZustand> getAllPaamZustaendeOfAllPaamWorkflowZustaende() {
		List<PaamZustand> list = new ArrayList<PaamZustand>();
		
		List<PaamWorkflowZustand> allPaamWorkflowZustaende = getAllPaamWorkflowZustaende();
		for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
			// Adds one PaamZustand per workflow state, in state order, keeping duplicates.
			list.add(paamWorkflowZustand.getPaamZustand());
		}
		return list;
	}
	
	/**
	 * @return Startpunkt des Workflows
	 */
	public PaamWorkflowZustand getStartZustand() {
		// Returns the first state of type START_ZUSTAND, or null if there is none. If several
		// exist, the order of getAllPaamWorkflowZustaende decides which one is returned.
		List<PaamWorkflowZustand> list = this.getPaamWorkflowZustandByPaamZustandstyp(PaamZustandstyp.START_ZUSTAND);
		for (PaamWorkflowZustand paamWorkflowZustand : list) {
			if (PaamZustandstyp.START_ZUSTAND.equals(paamWorkflowZustand.getPaamZustand().getPaamZustandstypEnum())) {
				return paamWorkflowZustand;
			}
		}
		return null;
	}
	
	private List<PaamWorkflowZustand> getPaamWorkflowZustandByPaamZustandstyp(PaamZustandstyp paamZustandstyp) {
		// A null type yields an immutable empty list rather than null.
		if (paamZustandstyp == null) {
			return Collections.emptyList();
		}
		
		List<PaamWorkflowZustand> list = new ArrayList<PaamWorkflowZustand>();
		
		List<PaamWorkflowZustand> allPaamWorkflowZustaende = getAllPaamWorkflowZustaende();
		for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
			// Each workflow state needs a PaamZustand with a non-null type enum; otherwise this
			// comparison throws NullPointerException.
			if (paamWorkflowZustand.getPaamZustand().getPaamZustandstypEnum().equals(paamZustandstyp)) {
				list.add(paamWorkflowZustand);
			}
		}
		return list;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
