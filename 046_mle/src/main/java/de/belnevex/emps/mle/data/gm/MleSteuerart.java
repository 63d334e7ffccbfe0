/*
 * Presents Steuerart records as a flat editable category with two attributes, a translated name
 * and a reference number. Records are fetched from the data server and sorted, names are written
 * to the entry for the login person's language, and creation asks the data server for a new record
 * before naming it. No child list is kept: objectCreated and objectDeleted pass matching records
 * straight to the tree listeners.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.projekte.Steuerart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleSteuerart extends AbstractCategory<Steuerart> {

	/**
	 * Shared instance; the arguments from the first getInstance call are the ones kept.
	 */
	private static MleSteuerart instance;

	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private MleSteuerart(Class<Steuerart> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Steuerart> type,
			LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleSteuerart(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Steuerart");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Steuerart");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Steuerart");
	}

	@Override
	public String getBereich() {
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		return Arrays.asList("freie_texte_name", "referenz_nummer");
	}

	@Override
	public String getAttributeName(String attribute) {

		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("referenz_nummer".equals(attribute)) {
			return super.getTranslator().translate("Referenznummer");
		}

		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Steuerart");
		} else if ("referenz_nummer".equals(attribute)) {
			return super.getTranslator().translate("Referenznummer der Steuerart");
		}

		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof Steuerart)) {
			return null;
		}

		Steuerart steuerart = (Steuerart) object;

		if ("freie_texte_name".equals(attribute)) {
			return steuerart.getName();
		} else if ("referenz_nummer".equals(attribute)) {
			// Returned in its String form, so a number 42 becomes "42".
			return String.valueOf(steuerart.getReferenzNummer());
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof Steuerart)) {
			return;
		}

		Steuerart steuerart = (Steuerart) object;

		// Looks up the entry by language alone, with no text type; when it is null, a name edit is
		// dropped.
		FreieTexte freierTexte = steuerart.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		} else if ("referenz_nummer".equals(attribute)) {
			// The cast requires a Long; in the form the field is read-only and hidden at creation.
			steuerart.setReferenzNummer((Long) value);
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<Steuerart> getAllData() {
		// Sorted in place using getSprache, where the status category uses the data server's real
		// language.
		List<Steuerart> allEMPSObjects = super.getDataServer().getAllSteuerarten();

		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));

		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// UI component type code of the attribute's form field, -1 if unknown
		int i = -1;

		// The name uses code 4, as in the status category, and the reference number code 0.
		if ("freie_texte_name".equals(attribute)) {
			i = 4;
		} else if ("referenz_nummer".equals(attribute)) {
			i = 0;
		}

		return i;
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		if ("referenz_nummer".equals(attribute)) {
			return false;
		}

		return super.getAttributeValueIsEditable(attribute, object);
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Any Steuerart may be deleted, so getNotDeletableReason has no reason to give; objects of
		// other types are refused.
		if (object instanceof Steuerart) {
			return true;
		}

		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// The same name rule as the status category applies: it must be a non-empty String. It is
		// the only creation check.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Builds the same HTML message list as the status category, or the empty string when
		// creation is allowed.
		List<String> reasonList = new ArrayList<String>();
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}

		return reason.toString();
	}

	@Override
	public Steuerart createObject(Map<String, Object> attributeValueMap) {
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String name = (String) attributeValueMap.get("freie_texte_name");

		// The record is created first. Its free text for the login person's language is then
		// created with the name, or renamed if one already exists. No reference number is set
		// here.
		Steuerart createdSteuerart = super.getDataServer().createAndGetSteuerart();

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = createdSteuerart.getFreierTexte(sprache);

		if (freieTexte == null) {
			freieTexte = createdSteuerart.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}

		return createdSteuerart;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// The reference number is hidden at creation; every other key defers to the superclass.
		if ("referenz_nummer".equals(attribute)) {
			return false;
		}


		return super.isAttributVisibleAtCreationDialog(attribute);
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Steuerart) {
			// Forwards the record itself, with no wrapper and no cached list to update, so nothing
			// needs deduplicating.
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Steuerart) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// The name is reported as String and the reference number as Long.
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		} else if ("referenz_nummer".equals(attribute)) {
			return Long.class;
		}

		return null;
	}

}
