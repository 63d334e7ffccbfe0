/*
 * Persistent formula entity that stores the formula text and is linked to its parameters through
 * FormelparameterFuerFormel link objects. PaamBaumelement elements refer to it through ten
 * separate id columns. Removal runs only on the server: it removes the linked parameters, clears
 * every referencing column on the elements, then removes the formula itself.
 * getAllUndoActionsForRemoveFromSystem builds the matching undo actions for those same steps.
 * Parameter lookups resolve the links, drop duplicates and bind a context object onto the
 * parameter instances. Copies are created through the data server's formula management, each with
 * fresh parameter copies.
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
		// On a client the call is forwarded to the server and nothing is done locally, so
		// everything below runs on the server only.
		if(!isServer()) {
			super.executeOnServer();
			return;
		}

		final List<PersistentEMPSObject> removeList = new ArrayList<PersistentEMPSObject>();

		// Passing null as context clears each parameter's context object before removal;
		// duplicates are already dropped, so each parameter is removed once.
		removeList.addAll(getAllFormelparameter(null));

		for (final PersistentEMPSObject persistentEMPSObject : removeList) {
			persistentEMPSObject.removeFromSystem();
		}

//		Objekte, die eine Referenz auf dieses Formel setzen
		List<PaamBaumelement> allParameter = null;

		// Each of the ten reference kinds is cleared on every element pointing here, so no element
		// keeps this formula's id once the formula is removed at the end. A new kind must be added
		// here, in getAllUndoActionsForRemoveFromSystem and in getAllReferenzen alike.
		allParameter = getAllParameterFormelnInternNachExtern();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelInternNachExtern(null);
		}

		allParameter = getAllParameterFormelnExternNachIntern();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelExternNachIntern(null);
		}

		allParameter = getAllParameterFormelnWert();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelWert(null);
		}

		allParameter = getAllParameterFormelnDefault();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelDefault(null);
		}

		allParameter = getAllParameterFormelnLokalerStandard();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelLokalerStandard(null);
		}

		allParameter = getAllParameterFormelnMaximum();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelMaximum(null);
		}

		allParameter = getAllParameterFormelnMinimum();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelMinimum(null);
		}

		allParameter = getAllParameterFormelnImportierterWert();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelImportierterWert(null);
		}

		allParameter = getAllParameterFormelnVordergrundfarbe();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelVordergrundfarbe(null);
		}

		allParameter = getAllParameterFormelnHintergrundfarbe();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			paamBaumelement.setParameterFormelHintergrundfarbe(null);
		}

		// Runs last, after the parameters and all references are gone.
		super.removeFromSystem();
	}

    public List<UndoAction> getAllUndoActionsForRemoveFromSystem() {
		final List<UndoAction> removeList = new ArrayList<>();

		// Deletion of the formula comes first, followed by the parameters' own undo actions and
		// one set-data action per referencing element and column.
		removeList.add(new UndoActionDeleteObject(this));

		for (final Formelparameter formelparameter : getAllFormelparameter(null)) {
			removeList.addAll(formelparameter.getAllUndoActionsForRemoveFromSystem());
		}

//		Objekte, die eine Referenz auf dieses Formel setzen
		List<PaamBaumelement> allParameter = null;

		allParameter = getAllParameterFormelnInternNachExtern();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			// The column name must be the one behind the matching setter in removeFromSystem and
			// the matching getter, here parameter_formel_intern_nach_extern_id; the same pairing
			// holds for the nine blocks below.
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_intern_nach_extern_id"));
		}

		allParameter = getAllParameterFormelnExternNachIntern();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_extern_nach_intern_id"));
		}

		allParameter = getAllParameterFormelnWert();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_wert_id"));
		}

		allParameter = getAllParameterFormelnDefault();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_default_id"));
		}

		allParameter = getAllParameterFormelnLokalerStandard();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_lokaler_standard_id"));
		}

		allParameter = getAllParameterFormelnMaximum();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_maximum_id"));
		}

		allParameter = getAllParameterFormelnMinimum();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_minimum_id"));
		}

		allParameter = getAllParameterFormelnImportierterWert();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_importierter_wert_id"));
		}

		allParameter = getAllParameterFormelnVordergrundfarbe();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_vordergrundfarbe_id"));
		}

		allParameter = getAllParameterFormelnHintergrundfarbe();
		for (final PaamBaumelement paamBaumelement : allParameter) {
			removeList.add(new UndoActionSetDataElement(paamBaumelement, "parameter_formel_hintergrundfarbe_id"));
		}

		return removeList;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		final ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
		// Adds the link type to the parent's inline dependencies; getInlineObjects supplies the
		// matching link objects.
		ret.add(getDependancy(FormelparameterFuerFormel.class));
		return ret;
	}

	@Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		final ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		ret.addAll(getAllFormelparameterFuerFormeln());
		return ret;
	}

	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		String oldFormel = null;
		if("formel".equals(attribute)){
			oldFormel = getFormel();
		}
		
		super.fireObjectChange(attribute, newValue);
	}
	
	@Override
    public void setFormel(final String formel) {
		super.setFormel(formel);
	}

	
	@Override
	public String getFormel(){
		String formel = super.getFormel();
		// Removes all line feeds and tabs but keeps spaces, e.g. "a +", a line feed, a tab and "b"
		// become "a +b"; null and empty text are returned unchanged.
		if(formel != null && !formel.isEmpty()){
			formel = formel.replace("\n", "").replace("\t", "");
		}
		return formel;	
	}
	
	public String getFormelWithWhiteSpace(){
		// Raw stored text, including the line feeds and tabs that getFormel strips.
		return super.getFormel();
	}
	
	/**
	 * Liefert alle Formelparameter
	 * <p>
	 * <b>Achtung!</b> Hier wird darauf geachtet, dass die Formelparameter keine Duplikate haben.
	 * Das heisst, wenn ein Formelparameter noch ein weiteres mal an dieser Formel haengt,
	 * so wird er nur einmal hier aufgefuehrt!
	 * </p>
	 * @return List<Formelparameter> Liste der Formelparameter die dieser Formel zugewiesen sind
	 */
	public List<Formelparameter> getAllFormelparameter(final Object contextObject) {
		final List<Formelparameter> allFormelparameter = new ArrayList<>();

		final List<FormelparameterFuerFormel> allFormelparameterFuerFormeln = getAllFormelparameterFuerFormeln();

		for (final FormelparameterFuerFormel formelparameterFuerFormel : allFormelparameterFuerFormeln) {

			final Formelparameter formelparameter = formelparameterFuerFormel.getFormelparameter();

			// Links whose parameter cannot be resolved are skipped.
			if(formelparameter == null) {
				continue;
			}

			// The context is set on the parameter instance itself and stays there after the call;
			// this also happens for a duplicate, before the check below.
			formelparameter.setContextObject(contextObject);

			// Duplicates are detected with contains, which relies on Formelparameter.equals and
			// scans the result list once per link.
			if(!allFormelparameter.contains(formelparameter)) {

				// A self-referencing parameter takes the context object as its object, only on its
				// first occurrence.
				if(formelparameter.isReferenceToItself()) {
					formelparameter.setObject(contextObject);
				}

				allFormelparameter.add(formelparameter);
			}

		}

		return allFormelparameter;
	}

	/**
	 * Only widens the element type; content and side effects are those of getAllFormelparameter.
	 */
	public List<FormelparameterInterface> getAllFormelparameterInterface(final Object contextObject) {
		final List<FormelparameterInterface> retFormelparameter = new ArrayList<>();
		final List<Formelparameter> allFormelparameter = getAllFormelparameter(contextObject);
		for (final Formelparameter formelparameter : allFormelparameter) {
			retFormelparameter.add(formelparameter);
		}
		return retFormelparameter;
	}

	public List<AdmileoFormelparameterInterface> getAllAdmileoFormelparameterInterface(final Object contextObject) {
		final List<AdmileoFormelparameterInterface> retFormelparameter = new ArrayList<>();
		final List<Formelparameter> allFormelparameter = getAllFormelparameter(contextObject);
		for (final Formelparameter formelparameter : allFormelparameter) {
			retFormelparameter.add(formelparameter);
		}

		return retFormelparameter;
	}

	public List<FormelparameterFuerFormel> getAllFormelparameterFuerFormeln(){
		// Loads every FormelparameterFuerFormel that depends on this formula.
		return super.getGreedyList(FormelparameterFuerFormel.class, super.getDependants(FormelparameterFuerFormel.class));
	}

//	Referenzen

	public List<PaamBaumelement> getAllParameterFormelnInternNachExtern() {
		// Elements whose parameter_formel_intern_nach_extern_id column points at this formula; the
		// nine getters below do the same for the other columns.
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_intern_nach_extern_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnExternNachIntern() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_extern_nach_intern_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnWert() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_wert_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnDefault() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_default_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnLokalerStandard() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_lokaler_standard_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnMaximum() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_maximum_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnMinimum() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_minimum_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnImportierterWert() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_importierter_wert_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnVordergrundfarbe() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_vordergrundfarbe_id"));
	}

	public List<PaamBaumelement> getAllParameterFormelnHintergrundfarbe() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_formel_hintergrundfarbe_id"));
	}

	public List<PersistentEMPSObject> getAllReferenzen() {
		// Plain concatenation without deduplication: an element using this formula in two columns,
		// say as minimum and maximum, appears twice.
		final List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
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
	 * Gibt es Referenzen die mehr als einmal auf diese Formel verweisen?
	 */
    public boolean isMehrfachZugewiesen() {
		// Clients get the answer computed on the server.
		if(!isServer()) {
			return (Boolean) super.executeOnServer();
		}

		// Counts references over all ten columns, so in the example above a single element already
		// yields size 2 and true; zero or one reference gives false.
		return getAllReferenzen().size() > 1;
	}

	/**
	 * Erzeugt einen Formelparameter fuer eine Formel.
	 */
	public FormelparameterFuerFormel createFormelparameterFuerFormel(final Formelparameter formelparameter) {

		// A null parameter creates no link and yields null.
		if(formelparameter == null) {
			return null;
		}

		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("formel_id", getId());
		map.put("formelparameter_id", formelparameter.getId());

		// The link row is created from the two ids and then loaded as an object.
		return (FormelparameterFuerFormel) super.getObject(super.createObject(FormelparameterFuerFormel.class, map));
	}

	/**
	 * Erstellt eine Kopie der Formel
	 */
	public Formel getKopie() {
		// The copy keeps the name and description; its formula text comes from getFormel, so it
		// loses the original's line feeds and tabs.
		final Formel createdFormel = super.getDataServer().getFormelManagement().createFormel(this.getName());
		createdFormel.setBeschreibung(this.getBeschreibung());
		createdFormel.setFormel(this.getFormel());

		// Iterates the raw links, not the deduplicated list, so a parameter linked twice is copied
		// twice and each copy gets its own link; unresolvable links are skipped.
		for (final FormelparameterFuerFormel formelparameterFuerFormel : this.getAllFormelparameterFuerFormeln()) {
			final Formelparameter originalFormelparameter = formelparameterFuerFormel.getFormelparameter();
			if(originalFormelparameter == null) {
				continue;
			}
			final Formelparameter formelparameter = originalFormelparameter.getKopie();

			createdFormel.createFormelparameterFuerFormel(formelparameter);
		}

		return createdFormel;
	}

}
