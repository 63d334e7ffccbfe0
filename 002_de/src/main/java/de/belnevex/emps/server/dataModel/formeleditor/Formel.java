/*
 * Formel is a persisted formula that keeps its text and is linked to its Formelparameter objects
 * through FormelparameterFuerFormel link objects. PaamBaumelement objects point at a formula
 * through ten separate reference attributes. removeFromSystem runs only on the server: it removes
 * the parameters, clears all ten references and then deletes the formula itself.
 * getAllUndoActionsForRemoveFromSystem builds the matching undo steps for the same three groups.
 * getAllFormelparameter writes the caller's context object into each parameter it returns, so
 * reading parameters also changes their state. getKopie creates a new formula through
 * FormelManagement.
 */
package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.beans.FormelBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Formel extends FormelBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server is told when a formula is created.
		return Arrays.asList(getDataServer());
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded with executeOnServer and the method returns at once.
		// The deletion itself therefore runs only on the server.
		if(!isServer()) {
			super.executeOnServer();
			return;
		}   //Der Aufruf auf einer anderen Maschine wir erkannt und auch hier ausgeführt

		//Löscht die Formelparameter dieser Formel
		List<PersistentEMPSObject> removeList = new ArrayList<PersistentEMPSObject>();
		// This call passes null as the context, so each parameter's context object is set to null
		// before the parameter is removed.
		removeList.addAll(getAllFormelparameter(null));

		for(PersistentEMPSObject persistentEMPSObject : removeList) {
			persistentEMPSObject.removeFromSystem();
		}

		//Löscht die Zuweisung von Parametern auf Formeln
		List<PaamBaumelement> allParameter = getAllParameterFormelnInternNachExtern();
		// Each of the ten loops clears one reference attribute on every PaamBaumelement that uses
		// this formula. This happens before the formula is deleted, so no element is left pointing
		// at a removed object.
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelInternNachExtern(null);
		}
		allParameter = getAllParameterFormelnExternNachIntern();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelExternNachIntern(null);
		}
		allParameter = getAllParameterFormelnWert();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelWert(null);
		}
		allParameter = getAllParameterFormelnDefault();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelDefault(null);
		}
		allParameter = getAllParameterFormelnLokalerStandard();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelLokalerStandard(null);
		}
		allParameter = getAllParameterFormelnMaximum();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelMaximum(null);
		}
		allParameter = getAllParameterFormelnMinimum();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelMinimum(null);
		}
		allParameter = getAllParameterFormelnImportierterWert();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelImportierterWert(null);
		}
		allParameter = getAllParameterFormelnVordergrundfarbe();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelVordergrundfarbe(null);
		}
		allParameter = getAllParameterFormelnHintergrundfarbe();
		for(PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelHintergrundfarbe(null);
		}

		// The formula deletes itself only after its parameters and all references to it are gone.
		super.removeFromSystem();
	}

	/**
	 * Returns the undo steps in a fixed order: deleting this formula, then each parameter's own
	 * undo list, then one UndoActionSetDataElement per referencing element and attribute. For
	 * example, two parameters and one element that refers to the formula through both Wert and
	 * Default give 1 entry, plus both parameter lists, plus 2 entries.
	 */
	public List<UndoAction> getAllUndoActionsForRemoveFromSystem() {
		List<UndoAction> removeList = new ArrayList<UndoAction>();

		//Dient dafür, dass zuerst sich selbst und dann die Parameter gelöscht werden
		removeList.add(new UndoActionDeleteObject(this));

		//Löscht die Parameter
		for(Formelparameter formelparameter : getAllFormelparameter(null)) {
			removeList.addAll(formelparameter.getAllUndoActionsForRemoveFromSystem());
		}

		//Löscht die Zuweisung von Parametern auf Formeln
		List<PaamBaumelement> allParameter = getAllParameterFormelnInternNachExtern();
		for(PaamBaumelement paamBaumelement : allParameter) {
			// These attribute keys are the same ones the lookup methods below pass to
			// getDependants. If a key changes, it must change in both places.
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_intern_nach_extern_id"));
		}
		allParameter = getAllParameterFormelnExternNachIntern();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_extern_nach_intern_id"));
		}
		allParameter = getAllParameterFormelnWert();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_wert_id"));
		}
		allParameter = getAllParameterFormelnDefault();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_default_id"));
		}
		allParameter = getAllParameterFormelnLokalerStandard();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_lokaler_standard_id"));
		}
		allParameter = getAllParameterFormelnMaximum();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_maximum_id"));
		}
		allParameter = getAllParameterFormelnMinimum();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_minimum_id"));
		}
		allParameter = getAllParameterFormelnImportierterWert();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_importierter_wert_id"));
		}
		allParameter = getAllParameterFormelnVordergrundfarbe();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_vordergrundfarbe_id"));
		}
		allParameter = getAllParameterFormelnHintergrundfarbe();
		for(PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_hintergrundfarbe_id"));
		}

		return removeList;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		ArrayList<Dependency> ret = new ArrayList<>(super.getInlineDependencies());
		// The link objects counted as inline dependencies here are the same objects that
		// getInlineObjects adds, so the two overrides must stay in step.
		ret.add(getDependancy(FormelparameterFuerFormel.class));

		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		ret.addAll(getAllFormelparameterFuerFormeln());
		return ret;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		String oldFormel = null;

		if("formel".equals(attribute)) {
			oldFormel = getFormel();
		}

		// Changes to every attribute, including the formula text, are handed to the parent
		// unchanged.
		super.fireObjectChange(attribute, newValue);
	}

	@Override
	public void setFormel(String formel) {
		// The text is stored exactly as given, with line breaks and tabs. Only getFormel strips
		// them.
		super.setFormel(formel);
	}

	/**
	 * Gibt die Formel ohne Zeilenumbrüche und Tabulatoren zurück
	 */
	@Override
	public String getFormel() {
		String formel = super.getFormel();
		// A null or empty text is returned unchanged.
		if(formel == null || formel.isEmpty()) { return formel; }
		// For example, a stored text of "a +", newline, tab, "b" comes back as "a +b". Spaces are
		// kept.
		return formel.replace("\n", "").replace("\t", "");
	}

	public String getFormelWithWhiteSpace() {
		// Returns the raw stored text, including line breaks and tabs.
		return super.getFormel();
	}

	/**
	 * Gibt alle Formelparameter aus den zugehörigen FormelparameterFuerFormel zurück
	 */
	public List<Formelparameter> getAllFormelparameter(Object contextObject) {
		// The list is built from the link objects. It holds each parameter only once and keeps the
		// order of the links.
		List<Formelparameter> allFormelparameter = new ArrayList<Formelparameter>();
		List<FormelparameterFuerFormel> allFormelparameterFuerFormeln = getAllFormelparameterFuerFormeln();

		for(FormelparameterFuerFormel formelparameterFuerFormel : allFormelparameterFuerFormeln) {
			Formelparameter formelparameter = formelparameterFuerFormel.getFormelparameter();
			if(formelparameter == null) {
				// A link object without a parameter is skipped.
				continue;
			}
			// The context is set on every parameter found, even a repeated one, so each call
			// overwrites whatever context an earlier call left.
			formelparameter.setContextObject(contextObject);

			// Repeats are detected with contains, which uses equals.
			if(!allFormelparameter.contains(formelparameter)) {
				//Wenn der Formelparameter sich auf sich selbst bezieht, dann ist das Objekt das ContextObject.
				if(formelparameter.isReferenceToItself()) {
					// A parameter that refers to itself takes the context object as its object, so
					// its value depends on who asked.
					formelparameter.setObject(contextObject);
                }
				allFormelparameter.add(formelparameter);
			}
		}

		return allFormelparameter;
	}

	/**
	 * Passes the same list on through the interface type, with the same context side effects as
	 * getAllFormelparameter.
	 */
	public List<FormelparameterInterface> getAllFormelparameterInterface(Object contextObject) {
		List<FormelparameterInterface> retFormelparameter = new ArrayList<>();

		List<Formelparameter> allFormelparameter = getAllFormelparameter(contextObject);
		for(Formelparameter formelparameter : allFormelparameter) {
			retFormelparameter.add(formelparameter);
		}

		return retFormelparameter;
	}

	/**
	 * Same as getAllFormelparameterInterface, but typed to AdmileoFormelparameterInterface.
	 */
	public List<AdmileoFormelparameterInterface> getAllAdmileoFormelparameterInterface(Object contextObject) {
		List<AdmileoFormelparameterInterface> retFormelparameter = new ArrayList<>();

		List<Formelparameter> allFormelparameter = getAllFormelparameter(contextObject);
		for(Formelparameter formelparameter : allFormelparameter) {
			retFormelparameter.add(formelparameter);
		}

		return retFormelparameter;
	}

	public List<FormelparameterFuerFormel> getAllFormelparameterFuerFormeln() {
		// The link objects are this formula's FormelparameterFuerFormel dependants, resolved with
		// getGreedyList.
		return super.getGreedyList(FormelparameterFuerFormel.class, super.getDependants((FormelparameterFuerFormel.class)));
	}

	public List<PaamBaumelement> getAllParameterFormelnInternNachExtern() {
		// Each of these lookups asks getDependants for PaamBaumelement objects under one attribute
		// key. Every key belongs to a different slot in which an element can use a formula.
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_intern_nach_extern_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnExternNachIntern() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_extern_nach_intern_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnWert() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_wert_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnDefault() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_default_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnLokalerStandard() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_lokaler_standard_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnMaximum() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_maximum_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnMinimum() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_minimum_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnImportierterWert() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_importierter_wert_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnVordergrundfarbe() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_vordergrundfarbe_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnHintergrundfarbe() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants((PaamBaumelement.class), "parameter_formel_hintergrundfarbe_id"));
	}

	/**
	 * Gibt alle Referenzen zurück, die nicht über einen Formelparamter auf die Formel referenzieren, also direkte Referenzen.
	 */
	public List<PersistentEMPSObject> getAllReferenzen() {
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		//Parameter, denen diese Formel zugewiesen ist
		list.addAll(getAllParameterFormelnInternNachExtern());
		list.addAll(getAllParameterFormelnExternNachIntern());
		list.addAll(getAllParameterFormelnWert());
		list.addAll(getAllParameterFormelnDefault());
		list.addAll(getAllParameterFormelnLokalerStandard());
		list.addAll(getAllParameterFormelnMaximum());
		list.addAll(getAllParameterFormelnMinimum());
		list.addAll(getAllParameterFormelnImportierterWert());
		list.addAll(getAllParameterFormelnVordergrundfarbe());
		list.addAll(getAllParameterFormelnHintergrundfarbe());

		return list;
	}

	/**
	 * Prüft, ob diese Formel bei mehr als nur einem Parameter zugewisesen ist.
	 */
	public boolean isMehrfachZugewiesen() {
		if(!isServer()) {
			// On a client the result comes back from the server and is cast to Boolean.
			return (Boolean)super.executeOnServer();
		}   //Der Aufruf auf einer anderen Maschine wir erkannt und auch hier ausgeführt

		// The count is of references, not of distinct elements. For example, a single element that
		// uses the formula as both Minimum and Maximum gives a size of 2, so the result is true.
		return getAllReferenzen().size() > 1;
	}

	public FormelparameterFuerFormel createFormelparameterFuerFormel(Formelparameter formelparameter) {
		if(formelparameter == null) {
			// A null parameter creates no link object.
			return null; }
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("formel_id", getId());
		map.put("formelparameter_id", formelparameter.getId());
		// The new link object is created from an attribute map that holds the two ids, then
		// fetched back through getObject.
		return (FormelparameterFuerFormel) super.getObject(super.createObject(FormelparameterFuerFormel.class, map));
	}

	/**
	 * Gibt eine Kopie dieser Formel mit kopierten Formelparametern und einer neuen ID zurück.
	 */
	public Formel getKopie() {
		// The copy gets the same name, and getBeschreibung is carried over on the next line.
		Formel createdFormel = super.getDataServer().getFormelManagement().createFormel(getName());
		createdFormel.setBeschreibung(getBeschreibung());
		// getFormel returns the text without line breaks and tabs, so the copy stores the stripped
		// text.
		createdFormel.setFormel(getFormel());
		for(FormelparameterFuerFormel formelparameterFuerFormel : getAllFormelparameterFuerFormeln()) {
			// Each parameter is copied, so the new formula does not share parameters with this
			// one; link rows without a parameter are skipped.
			if(formelparameterFuerFormel.getFormelparameter() == null) {
				continue;
			}
			Formelparameter formelparameter = formelparameterFuerFormel.getFormelparameter().getKopie();
			// Each copied parameter is tied to the new formula through a new link object.
			createdFormel.createFormelparameterFuerFormel(formelparameter);
		}

		return createdFormel;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// A formula has no logging targets.
		return Arrays.asList();
	}

}
