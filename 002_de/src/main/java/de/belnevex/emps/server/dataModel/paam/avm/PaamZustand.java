/*
 * Models a state that workflows use for tasks. Its name and description live in multilingual free
 * texts, read in the caller's actual language. A combobox framework reads and writes two
 * selectable fields by using a class object as the key: the state type stored as an enum name, and
 * an optional external state. The state may be deleted only when no workflow link uses it.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.comboboxUtils.ComboboxSelectableObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamZustandBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Zustand, der innerhalb von Workflows für Aufgaben verwendet wird.
 */
public class PaamZustand  extends PaamZustandBean implements ComboboxActionListenerCreatorInterface, IconInterface, ComboboxSelectableObject, ITextMultilanguage {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Zustand innerhalb eines Workflows für Aufgaben");

	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server is told when a new state is created.
		return Arrays.asList(super.getDataServer());
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	/**
	 * Liefert den Namen des Zustands in der Sprache der aufrufenden Applikation
	 */
	public String getName() {
		// The name is read from the free text of type NAME_BESCHREIBUNG_KUERZEL in the caller's
		// actual language; getBeschreibung reads the same text entry.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	/**
	 * Liefert die Beschreibung des Zustands in der Sprache der aufrufenden Applikation
	 */
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	//***** Begin Selectable *******

	@Override
	public TranslateType getTranslationType() {
		return ComboboxSelectableObject.TranslateType.FREIETEXTE_ALL;
	}

	//***** End Selectable *******

	//********* BEGIN Konfiguration - GET/SET **********

	public PaamZustandstyp getPaamZustandstypEnum() {
		if (super.getPaamZustandstyp() != null) {
			// A stored type string that matches no PaamZustandstyp constant makes valueOf throw an
			// exception.
			return PaamZustandstyp.valueOf(super.getPaamZustandstyp());
		}
		return null;
	}

	public boolean isLoeschenErlaubt() {
		// True only when no workflow has linked this state through a PaamWorkflowZustand.
		if (getAllPaamWorkflowZustand().isEmpty())
			return true;

		return false;
	}

	/**
	 * Liefert alle Workflow-Zustände, die mit diesem Zustand verknüpft sind.
	 */
	public List<PaamWorkflowZustand> getAllPaamWorkflowZustand() {
		return super.getGreedyList(PaamWorkflowZustand.class, super.getDependants(PaamWorkflowZustand.class));
	}

	public PaamZustand getExternerZustand() {
		return (PaamZustand) super.getExternerZustandId();
	}

	public void setExternerZustand(PaamZustand paamZustand) {
		super.setExternerZustandId(paamZustand);
	}

	public Object getObjectForSelection(Object type) {
		// The class object passed in picks the field: PaamZustandstyp gives the type enum, and
		// PaamZustand gives the external state. Any other key gives null.
		if (PaamZustandstyp.class.equals(type)) {
			return getPaamZustandstypEnum();
		}

		if (PaamZustand.class.equals(type)) {
			return getExternerZustand();
		}

		return null;
	}

	public void setObjectOfSelection(Object type, Object object) {

		if (PaamZustandstyp.class.equals(type)) {
			// Stores the enum's constant name. A null object with this key throws a
			// NullPointerException, and an object of the wrong type throws a ClassCastException.
			setPaamZustandstyp(((PaamZustandstyp)object).name());
		} else if (PaamZustand.class.equals(type)) {
			setExternerZustand((PaamZustand) object);
		}
	}

	//********* END Konfiguration - GET/SET **********

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnExternerZustandId(DeletionCheckResultEntry parent) {
		// A state still referenced as someone's external state gives an "in use" warning for the
		// externer_zustand_id column.
		return new DeletionCheckResultEntryWarning(this, "externer_zustand_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
