/*
 * Exposes stored ProjectQueryProductCategory entries as a user-editable category in the "PJM"
 * area, with a name, a description and a flag marking one element as the default. The flag drives
 * several rules together: default elements are underlined, their flag cannot be edited once set,
 * they cannot be deleted and a reason is given instead, and the flag is hidden in the creation
 * dialog. Creation is validated by isCreationAllowed before createObject passes name and
 * description to the data server. Creations and deletions of matching objects are passed on to the
 * tree listeners from the superclass. One shared instance is kept in a static field.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MleProduktKategorieVonAenderungsVorgaengen extends AbstractCategory<ProjectQueryProductCategory> {

	/**
	 * Shared instance, created on the first getInstance call and kept for the life of the class.
	 */
	private static MleProduktKategorieVonAenderungsVorgaengen instance;

	protected MleProduktKategorieVonAenderungsVorgaengen(Class<ProjectQueryProductCategory> theClass, LauncherInterface loader) {
		super(theClass, loader);
	}

	/**
	 * Later calls return the existing instance and ignore both arguments.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<ProjectQueryProductCategory> theClass, LauncherInterface loader) {
		if (instance == null) {
			instance = new MleProduktKategorieVonAenderungsVorgaengen(theClass, loader);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_ProduktKategorieVonAenderungsVorgaengen");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Produkt-Kategorie von Änderungs-Vorgängen");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enthält Produkt-Kategorien von Änderungs-Vorgängen, die die Kategorie Produkt von Änderungs-Vorgängen kategorisieren.");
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
	 * Attribute keys in display order; each method below matches them by string.
	 */
	@Override
	public List<String> getAttributeList() {
		return Arrays.asList(
				"freie_texte_name"
				, "freie_texte_beschreibung"
				, "is_default"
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
		else if ("is_default".equals(theAttribut)) {
			return super.getTranslator().translate("Standard-Element");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String theAttribut) {
		if ("freie_texte_name".equals(theAttribut)) {
			return super.getTranslator().translate("Name der Produkt-Kategorie");
		}
		else if ("freie_texte_beschreibung".equals(theAttribut)) {
			return super.getTranslator().translate("Beschreibung der Produkt-Kategorie");
		}
		else if( "is_default".equals(theAttribut) ) {
			return super.getTranslator().translate("Ist dieses Element ein Standard-Element?");
		}
		return null;
	}

	/**
	 * Returns null for objects of another type and for unknown keys.
	 */
	@Override
	public Object getAttributeValueOfObject(String theAttribut, IAbstractPersistentEMPSObject ot) {
		if (!(ot instanceof ProjectQueryProductCategory)) {
			return null;
		}
		ProjectQueryProductCategory projectQueryProductCategory = (ProjectQueryProductCategory)ot;

		if ("freie_texte_name".equals(theAttribut)) {
			return projectQueryProductCategory.getName();
		}
		else if ("freie_texte_beschreibung".equals(theAttribut)) {
			return projectQueryProductCategory.getBeschreibung();
		}
		else if ("is_default".equals(theAttribut)) {
			return projectQueryProductCategory.getIsDefault();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String theAttribut, IAbstractPersistentEMPSObject ot, Object theNewValue) {
		if (!(ot instanceof ProjectQueryProductCategory)) {
			return;
		}
		ProjectQueryProductCategory projectQueryProductCategory = (ProjectQueryProductCategory) ot;
		// Name and description are edited in the free-text record for the logged-in person's
		// language; without such a record those edits are dropped.
		FreieTexte freierText = projectQueryProductCategory.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(theAttribut)) {
			if( freierText != null ) {
				freierText.setName( (String)theNewValue );
			}
		}
		else if ("freie_texte_beschreibung".equals(theAttribut)) {
			if( freierText != null ) {
				freierText.setBeschreibung( (String)theNewValue );
			}
		}
		else if ("is_default".equals(theAttribut)) {
			// The new value is cast to Boolean, so any other type throws ClassCastException.
			projectQueryProductCategory.setIsDefault( (Boolean)theNewValue );
		}
	}

	@Override
	public boolean isUnderline(PersistentEMPSObject object) {
		if( object instanceof ProjectQueryProductCategory ) {
			ProjectQueryProductCategory pqpc = (ProjectQueryProductCategory)object;
			if( pqpc.getIsDefault() ) {
				return true;
			}
		}

		return super.isUnderline(object);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String theAttributName, IAbstractPersistentEMPSObject ot) {
		if ("freie_texte_name".equals(theAttributName)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(theAttributName, ot);
	}
	@Override
	public boolean getAttributeValueIsEditable(String theAttribut, IAbstractPersistentEMPSObject ot) {
		if( ot instanceof ProjectQueryProductCategory) {
			ProjectQueryProductCategory projectQueryProductCategory = (ProjectQueryProductCategory)ot;
			if( "is_default".equals(theAttribut) && projectQueryProductCategory.getIsDefault() ) {
				return false;
			}
		}

		return true;
	}

	@Override
	public List<ProjectQueryProductCategory> getAllData() {
		// Loads all product categories and sorts that list in place by a comparator built from the
		// current language.
		List<ProjectQueryProductCategory> data = super.getDataServer().getAllEMPSObjects(ProjectQueryProductCategory.class, null);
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
		else if( "is_default".equals(theAttributName) ) {
			type = 2;
		}
		return type;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject ot) {
		if (ot instanceof ProjectQueryProductCategory) {
			ProjectQueryProductCategory projectQueryProductCategory = (ProjectQueryProductCategory)ot;
			if( !projectQueryProductCategory.getIsDefault() ) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject ot) {
		if (ot instanceof ProjectQueryProductCategory) {
			ProjectQueryProductCategory projectQueryProductCategory = (ProjectQueryProductCategory)ot;
			if( projectQueryProductCategory.getIsDefault() ) {
				// The message tells the user to make another element the default first, which
				// matches the deletion rule above.
				return "<html>" + super.getTranslator().translate("Das ist das Standard-Element. Das Standard-Element kann nich gelöscht werden. Machen Sie ein anderes Element zum Standard-Element, um dieses Element löschen zu können.") + "</html>";
			}
		}
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if( !(attributeValueMap.get( "freie_texte_name" ) instanceof String) ) {
			return false;
		}
		if( attributeValueMap.get( "freie_texte_name" ) instanceof String ) {
			String name = (String)attributeValueMap.get( "freie_texte_name" );
			if( name.isEmpty() ) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Builds the same check as isCreationAllowed into a message list; valid input gives an
		// empty string, a missing name gives "<html>" plus the translated message, "<br>" and
		// "</html>".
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
	public ProjectQueryProductCategory createObject(Map<String, Object> attributeValueMap) {
		// Refused input yields null instead of an exception.
		if( !isCreationAllowed( attributeValueMap ) ) {
			return null;
		}

		String name = (String) attributeValueMap.get( "freie_texte_name" );
		// The description is optional; the default flag is not taken from the map at all, matching
		// its absence from the creation dialog.
		String beschreibung = (String) attributeValueMap.get( "freie_texte_beschreibung" );

		return super.getDataServer().createProjectQueryProductCategory( name, beschreibung );
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String theAttribut) {
		if( "is_default".equals(theAttribut) ) {
			return false;
		}

		return true;
	}

	/**
	 * Forwards only ProjectQueryProductCategory objects, to every registered listener in list
	 * order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if( theObject instanceof ProjectQueryProductCategory ) {
			for (MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementCreated(theObject);
			}
		}
	}

	/**
	 * Mirrors objectCreated for deletions, with the same type filter.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if( theObject instanceof ProjectQueryProductCategory ) {
			for (MleTreeStructureListener l  : super.getListenerList()) {
				l.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends java.lang.Object> getAttributeType(String theAttribut) {
		return String.class;
	}

}
