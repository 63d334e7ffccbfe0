/*
 * Persistent type of a PaamAufgabe. It optionally points to a PaamWorkflow and to a
 * PaamBewertungsklasse group. Name and description come from its free texts in the object's real
 * language. The class also answers combobox selections by class key and derives the start state
 * from the workflow. It tells whether it is still referenced by tasks or usage-pattern entries,
 * and it warns when a referenced workflow or assessment class is deleted.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.comboboxUtils.ComboboxSelectableObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamAufgabenartBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PaamAufgabenart extends PaamAufgabenartBean implements
											ComboboxActionListenerCreatorInterface,
											ComboboxSelectableObject, IconInterface,
											ITextMultilanguage{
	private static final TranslatableString KLASSENNAME = new TranslatableString("Aufgabenart");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The data server, the workflow and the assessment class group are all notified on
		// creation.
		return Arrays.asList(super.getDataServer(), getPaamWorkflow(), getPaamBewertungsklasseGruppe());
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		// Read from the NAME_BESCHREIBUNG_KUERZEL free text in the real language, which is why
		// hasFreieTexte returns true.
		return super.getNameOfFreiTexteObject(
				super.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(
				super.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public TranslateType getTranslationType() {
		return TranslateType.FREIETEXTE_ALL;
	}
	
	@Override
	public boolean getIsFehlerklassenpflicht() {
		// Without an assessment class group the stored flag is ignored and false is returned, so a
		// type with no group never makes an error class mandatory.
		if (getPaamBewertungsklasseGruppe() == null) {
			return false;
		}
		return super.getIsFehlerklassenpflicht();
	}
	
	public PaamWorkflow getPaamWorkflow() {
		return (PaamWorkflow)super.getPaamWorkflowId();
	}

	public void setPaamWorkflow(PaamWorkflow paamWorkflow) {
		super.setPaamWorkflowId(paamWorkflow);
	}
	
	/**
	 * @return null wenn keine Bewertung wuenschenswert ist
	 */
	public PaamBewertungsklasse getPaamBewertungsklasseGruppe() {
		return (PaamBewertungsklasse)super.getPaamBewertungsklasseId();
	}
	
	public void setPaamBewertungsklasse(PaamBewertungsklasse paamBewertungsklasse) {
		super.setPaamBewertungsklasseId(paamBewertungsklasse);
	}
	
	/**
	 * @return true wenn die Aufgabenart nicht mehr in Benutzung ist (sonst false)
	 */
	public boolean isLoeschenErlaubt() {
		// Deletion is allowed only when no PaamAufgabe and no PaamNutzungsmusterAufgabenart
		// depends on this type. Each check loads the full dependant list.
		if (getAllPaamAufgaben().isEmpty() && getAllPaamNutzungsmusterAufgabenart().isEmpty()) {
			return true;
		}
		return false;
	}

	public List<PaamNutzungsmusterAufgabenart> getAllPaamNutzungsmusterAufgabenart() {
		// Dependants of the given class, loaded eagerly through getGreedyList.
		return super.getGreedyList(PaamNutzungsmusterAufgabenart.class, super.getDependants(PaamNutzungsmusterAufgabenart.class));	
	}
	
	public List<PaamAufgabe> getAllPaamAufgaben() {
		return super.getGreedyList(PaamAufgabe.class, super.getDependants(PaamAufgabe.class));
	}

	@Override
	public void setObjectOfSelection(Object type, Object object) {
		// The type argument is compared with Class objects. Any type other than PaamWorkflow or
		// PaamBewertungsklasse is silently ignored, and the object is cast without a check.
		if (PaamWorkflow.class.equals(type)) {
			this.setPaamWorkflow((PaamWorkflow) object);
		} else if (PaamBewertungsklasse.class.equals(type)) {
			this.setPaamBewertungsklasse((PaamBewertungsklasse) object);
		}
	}

	@Override
	public Object getObjectForSelection(Object type) {
		// Counterpart to setObjectOfSelection, with the same class keys. It returns null for any
		// other key.
		if (PaamWorkflow.class.equals(type)) {
			return this.getPaamWorkflow();
		} else if (PaamBewertungsklasse.class.equals(type)) {
			return this.getPaamBewertungsklasseGruppe();
		} 
		return null;
	}

	public List<PaamBewertungsklasse> getAllPaamBewertungsklassenOhneGruppen() {
		PaamBewertungsklasse paamBewertungsklasseGruppe = getPaamBewertungsklasseGruppe();
		// Returns the group's children from getChildrenOhneGruppen, or an immutable empty list
		// when no group is set.
		if (paamBewertungsklasseGruppe != null) {
			return paamBewertungsklasseGruppe.getChildrenOhneGruppen(); 
		}
		return Collections.emptyList();
	}

	public PaamWorkflowZustand getStartZustand() {
		// Delegates to the workflow's start state, or returns null when no workflow is set.
		if (getPaamWorkflow() != null) {
			return getPaamWorkflow().getStartZustand(); 
		}
		return null;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(
			DeletionCheckResultEntry parent) {
		// Deleting the referenced assessment class yields an in-use warning for column
		// paam_bewertungsklasse_id.
		return new DeletionCheckResultEntryWarning(this, "paam_bewertungsklasse_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowId(
			DeletionCheckResultEntry parent) {
		// Deleting the referenced workflow likewise yields an in-use warning for column
		// paam_workflow_id.
		return new DeletionCheckResultEntryWarning(this, "paam_workflow_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

}
