/*
 * Exposes stored ProjectQueryPrio entries as a user-editable category in the "PJM" area, with
 * three attributes: name, description and sort order. Each attribute key is matched by string in
 * every method, so the labels, help texts, component types, value types, getters, setters and
 * mandatory checks all have to agree on the same three keys. New entries pass through
 * isCreationAllowed before createObject asks the data server to build them, and
 * getNotCreationAllowedReason repeats those checks to explain a refusal. Creations and deletions
 * of matching objects are passed on to the tree listeners held by the superclass. One shared
 * instance is kept in a static field.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MlePrioritaetVonAenderungsVorgaengen extends AbstractCategory<ProjectQueryPrio> {

	/**
	 * Shared instance, created on the first getInstance call and returned unchanged afterwards.
	 */
	private static MlePrioritaetVonAenderungsVorgaengen instance;

	protected MlePrioritaetVonAenderungsVorgaengen(Class<ProjectQueryPrio> theClass, LauncherInterface loader) {
		super(theClass, loader);
	}

	/**
	 * Builds the instance only when none exists yet; on later calls both arguments are ignored and
	 * the existing instance is returned.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<ProjectQueryPrio> theClass, LauncherInterface loader) {
		if (instance == null) {
			instance = new MlePrioritaetVonAenderungsVorgaengen(theClass, loader);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_PrioritaetVonAenderungsVorgaengen");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Priorität von Änderungs-Vorgängen");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enthält Prioritäten, die den Änderungs-Vorgängen zugewiesen werden können.");
	}

	@Override
	public String getBereich() {
		return "PJM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	/**
	 * Fixed order of attribute keys; unknown keys produce null or -1 in the lookups below.
	 */
	@Override
	public List<String> getAttributeList() {
		return Arrays.asList(
				"freie_texte_name"
				, "freie_texte_beschreibung"
				, "order_num"
				);
	}

	@Override
	public String getAttributeName(String theAttribut) {
		if ("freie_texte_name".equals(theAttribut)) {
			return super.getTranslator().translate("Name");
		}
		else if ("freie_texte_beschreibung".equals(theAttribut)) {
			return super.getTranslator().translate("Beschreibung");
		}
		else if ("order_num".equals(theAttribut)) {
			return super.getTranslator().translate("Sortierung");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String theAttribut) {
		if ("freie_texte_name".equals(theAttribut)) {
			return super.getTranslator().translate("Name der Priorität");
		}
		else if ("freie_texte_beschreibung".equals(theAttribut)) {
			return super.getTranslator().translate("Beschreibung der Priorität");
		}
		else if ("order_num".equals(theAttribut)) {
			return super.getTranslator().translate("Sortierung der Priorität");
		}
		return null;
	}

	/**
	 * Returns null for objects of any other type and for unknown keys; the sort order is returned
	 * as stored, the texts through the object's own getters.
	 */
	@Override
	public Object getAttributeValueOfObject(String theAttribut, IAbstractPersistentEMPSObject ot) {
		if (!(ot instanceof ProjectQueryPrio)) {
			return null;
		}
		ProjectQueryPrio projectQueryProductCategory = (ProjectQueryPrio)ot;

		if ("freie_texte_name".equals(theAttribut)) {
			return projectQueryProductCategory.getName();
		}
		else if ("freie_texte_beschreibung".equals(theAttribut)) {
			return projectQueryProductCategory.getBeschreibung();
		}
		else if ("order_num".equals(theAttribut)) {
			return projectQueryProductCategory.getOrderNum();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String theAttribut, IAbstractPersistentEMPSObject ot, Object theNewValue) {
		if (!(ot instanceof ProjectQueryPrio)) {
			return;
		}
		ProjectQueryPrio projectQueryProductCategory = (ProjectQueryPrio) ot;
		// Texts are edited in the free-text record for the logged-in person's language, so a
		// change only affects that language.
		FreieTexte freierText = projectQueryProductCategory.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(theAttribut)) {
			// If no record exists for that language, the new name is dropped without notice.
			if( freierText != null ) {
				freierText.setName( (String)theNewValue );
			}
		}
		else if ("freie_texte_beschreibung".equals(theAttribut)) {
			if( freierText != null ) {
				freierText.setBeschreibung( (String)theNewValue );
			}
		}
		else if ("order_num".equals(theAttribut)) {
			// The value must be an Integer (or null); any other type makes the cast throw
			// ClassCastException.
			projectQueryProductCategory.setOrderNum( (Integer)theNewValue );
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String theAttributName, IAbstractPersistentEMPSObject ot) {
		// Name and sort order are always mandatory; the description is left to the superclass
		// rule.
		if ("freie_texte_name".equals(theAttributName)) {
			return true;
		}
		else if ("order_num".equals(theAttributName)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(theAttributName, ot);
	}

	@Override
	public List<ProjectQueryPrio> getAllData() {
		// Loads every stored priority and sorts that list in place with a language-aware
		// comparator before returning it.
		List<ProjectQueryPrio> data = super.getDataServer().getAllEMPSObjects(ProjectQueryPrio.class, null);
		java.util.Collections.sort(data, new ComparatorPersistentEMPSObject(super.getSprache(), true));

		return data;
	}

	@Override
	public int getAttributeComponentType(String theAttributName) {
		// Unknown attribute names keep -1.
		int type = -1;
		if ("freie_texte_name".equals(theAttributName)) {
			type = 4;
		}
		else if ("freie_texte_beschreibung".equals(theAttributName)) {
			type = 5;
		}
		else if ("order_num".equals(theAttributName)) {
			type = 13;
		}
		return type;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject ot) {
		// Any priority can be deleted, so there is never a reason to give below.
		if (ot instanceof ProjectQueryPrio) {
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject ot) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing or null name fails instanceof and blocks creation; a name such as " " passes,
		// because isEmpty only rejects length zero.
		if( !(attributeValueMap.get( "freie_texte_name" ) instanceof String) ) {
			return false;
		}
		if( attributeValueMap.get( "freie_texte_name" ) instanceof String ) {
			String name = (String)attributeValueMap.get( "freie_texte_name" );
			if( name.isEmpty() ) {
				return false;
			}
		}

		// The sort order must already be an Integer in the map; a numeric String such as "3" is
		// refused.
		if( !(attributeValueMap.get( "order_num" ) instanceof Integer) ) {
			return false;
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Repeats the checks of isCreationAllowed, collecting messages instead of stopping at the
		// first one. With no name and no sort order the result is "<html>" plus both translated
		// messages, each followed by "<br>", plus "</html>"; with valid input it is an empty
		// string.
		List<String> reasonList = new ArrayList<String>();

		if( !(attributeValueMap.get( "freie_texte_name" ) instanceof String) ) {
			reasonList.add( super.getTranslator().translate("Bitte geben Sie einen Namen ein.") );
		}
		else if( attributeValueMap.get( "freie_texte_name" ) instanceof String ) {
			String name = (String)attributeValueMap.get( "freie_texte_name" );
			if( name.isEmpty() ) {
				reasonList.add( super.getTranslator().translate("Bitte geben Sie einen Namen ein.") );
			}
		}

		if( !(attributeValueMap.get( "order_num" ) instanceof Integer) ) {
			reasonList.add( super.getTranslator().translate("Bitte geben Sie die Sortierung an.") );
		}

		StringBuffer reason = new StringBuffer();
		if( !reasonList.isEmpty() ) {
			reason.append( "<html>" );
			for (String string : reasonList) {
				reason.append(string+ "<br>");
			}
			reason.append( "</html>" );
		}
		return reason.toString();
	}

	@Override
	public ProjectQueryPrio createObject(Map<String, Object> attributeValueMap) {
		// Creation is refused with null rather than an exception when validation fails.
		if( !isCreationAllowed( attributeValueMap ) ) {
			return null;
		}

		String name = (String) attributeValueMap.get( "freie_texte_name" );
		// The description is optional and may be absent; a present non-String value would make the
		// cast throw.
		String beschreibung = (String) attributeValueMap.get( "freie_texte_beschreibung" );
		Integer orderNum = (Integer) attributeValueMap.get( "order_num" );

		return super.getDataServer().createProjectQueryPrio( name, beschreibung, orderNum );
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	/**
	 * Only ProjectQueryPrio objects are forwarded, to every registered listener in list order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if( theObject instanceof ProjectQueryPrio ) {
			for (MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementCreated(theObject);
			}
		}
	}

	/**
	 * Mirrors objectCreated for deletions, with the same type filter.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if( theObject instanceof ProjectQueryPrio ) {
			for (MleTreeStructureListener l  : super.getListenerList()) {
				l.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends java.lang.Object> getAttributeType(String theAttribut) {
		if ("order_num".equals(theAttribut)) {
			return Integer.class;
		}

		return String.class;
	}
}
