/*
 * A task type whose name, description and short form come from multilingual free texts, with an
 * optional workflow and an optional rating class group. Creating one notifies the data server, the
 * workflow and the group. Combobox code reads and sets these two links by passing their class as
 * the selection type. Deleting is only allowed while no tasks and no usage-pattern entries depend
 * on it, and both link columns answer deletion checks with an in-use warning.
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

public class PaamAufgabenart extends PaamAufgabenartBean implements ComboboxActionListenerCreatorInterface, ComboboxSelectableObject,
		IconInterface, ITextMultilanguage
{
	private final static TranslatableString KLASSENNAME = new TranslatableString("Aufgabenart");

	@Override
	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(super.getDataServer(), getPaamWorkflow(), getPaamBewertungsklasseGruppe());
	}

	@Override
	public boolean hasFreieTexte()
	{
		return true;
	}

	@Override
	public String getName()
	{
		// Reads the name from the free text of type NAME_BESCHREIBUNG_KUERZEL in the object's real
		// language; getBeschreibung reads the description from the same entry.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung()
	{
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public ComboboxSelectableObject.TranslateType getTranslationType()
	{
		// Tells combobox code to translate through all free texts.
		return ComboboxSelectableObject.TranslateType.FREIETEXTE_ALL;
	}

	@Override
	public boolean getIsFehlerklassenpflicht()
	{
		// With no rating class group set, the flag always reads false, whatever value is stored.
		if (getPaamBewertungsklasseGruppe() == null)
		{
			return false;
		}
		else
		{
			return super.getIsFehlerklassenpflicht();
		}
	}

	public PaamWorkflow getPaamWorkflow()
	{
		return (PaamWorkflow) super.getPaamWorkflowId();
	}

	public void setPaamWorkflow(PaamWorkflow paamWorkflow)
	{
		super.setPaamWorkflowId(paamWorkflow);
	}

	public PaamBewertungsklasse getPaamBewertungsklasseGruppe()
	{
		return (PaamBewertungsklasse) super.getPaamBewertungsklasseId();
	}

	public void setPaamBewertungsklasse(PaamBewertungsklasse paamBewertungsklasse)
	{
		super.setPaamBewertungsklasseId(paamBewertungsklasse);
	}

	public boolean isLoeschenErlaubt()
	{
		// Both dependant lists must be empty. One task or one usage-pattern entry pointing at this
		// type is enough to forbid deletion.
		if (this.getAllPaamAufgaben().isEmpty() && this.getAllPaamNutzungsmusterAufgabenart().isEmpty())
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	public List<PaamNutzungsmusterAufgabenart> getAllPaamNutzungsmusterAufgabenart()
	{
		// Loads every dependant of the given class into a list.
		return super.getGreedyList(PaamNutzungsmusterAufgabenart.class,
				super.getDependants(PaamNutzungsmusterAufgabenart.class));
	}

	public List<PaamAufgabe> getAllPaamAufgaben()
	{
		return super.getGreedyList(PaamAufgabe.class, super.getDependants(PaamAufgabe.class));
	}

	/**
	 * The type must be the Class object itself; any other type is ignored. The object must match
	 * that class, or the cast throws.
	 */
	public void setObjectOfSelection(Object type, Object object)
	{
		if (PaamWorkflow.class.equals(type))
		{
			setPaamWorkflow((PaamWorkflow) object);
		}
		else if (PaamBewertungsklasse.class.equals(type))
		{
			setPaamBewertungsklasse((PaamBewertungsklasse) object);
		}
	}

	public Object getObjectForSelection(Object type)
	{
		// Mirrors setObjectOfSelection and returns null for an unknown type.
		if (PaamWorkflow.class.equals(type))
		{
			return getPaamWorkflow();
		}
		else if (PaamBewertungsklasse.class.equals(type))
		{
			return getPaamBewertungsklasseGruppe();
		}
		else
		{
			return null;
		}
	}

	public List<PaamBewertungsklasse> getAllPaamBewertungsklassenOhneGruppen()
	{
		// With no group set, the result is an empty list, not null.
		final PaamBewertungsklasse paamBewertungsklasseGruppe = getPaamBewertungsklasseGruppe();

		if (paamBewertungsklasseGruppe != null)
		{
			return paamBewertungsklasseGruppe.getChildrenOhneGruppen();
		}
		return Collections.emptyList();
	}

	public PaamWorkflowZustand getStartZustand()
	{
		// With no workflow set, there is no start state, so the result is null.
		if (getPaamWorkflow() != null)
		{
			return getPaamWorkflow().getStartZustand();
		}
		return null;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(DeletionCheckResultEntry parent) {
		// Deleting the referenced rating class gives an in-use warning for column
		// paam_bewertungsklasse_id; the workflow column below is handled the same way.
		return new DeletionCheckResultEntryWarning(this, "paam_bewertungsklasse_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_workflow_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no object is named as a logging target.
		return Arrays.asList();
	}
}
