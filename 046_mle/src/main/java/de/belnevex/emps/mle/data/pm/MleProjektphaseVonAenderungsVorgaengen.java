/*
 * Describes project phases that can be assigned to change processes to the generic category
 * framework. Name and description are kept in per-language texts, and three further keys map to
 * the phase's COPQ report fields. Each attribute method picks its branch by comparing the key
 * strings from getAttributeList. New phases are created from name and description only, and the
 * COPQ keys are hidden in the creation dialog. Created and deleted phases are passed on to the
 * registered tree listeners.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.aam.Projektphase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Metadatenobjekt für Projektphasen für Änderungs-Vorgängen
 */
public class MleProjektphaseVonAenderungsVorgaengen extends AbstractCategory<Projektphase> {

	// ****************************************************
	// * I N S T A N Z
	// ****************************************************

	private static MleProjektphaseVonAenderungsVorgaengen instance;

	protected MleProjektphaseVonAenderungsVorgaengen(Class<Projektphase> classObject, LauncherInterface launcherInterface) {
		super(classObject, launcherInterface);
	}

	/**
	 * Creates one shared instance on the first call; later calls return that same object, and
	 * their arguments are not used.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Projektphase> classObject,LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleProjektphaseVonAenderungsVorgaengen(classObject, launcherInterface);
		}
		return instance;
	}

	// ****************************************************
	// * M E T A D A T E N-BLOCK
	// ****************************************************

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_ProjektphaseVonAenderungsVorgaengen");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Projektphase von Änderungs-Vorgängen");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enthält Projektphasen, die den Änderungs-Vorgängen zugewiesen werden können.");
	}

	@Override
	public String getBereich() {
		return "PJM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// Each key here is matched by string in the label, value, setter, mandatory and
		// component-type methods; a key without matching branches gets null and -1.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung","copq_name","copq_order","copq_82");
	}

	@Override
	public String getAttributeName(String attribute) {
		// Stays null for any key not in getAttributeList.
		String name = null;
		if ("freie_texte_name".equals(attribute)) {
			name = super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			name = super.getTranslator().translate("Beschreibung");
		} else if ("copq_name".equals(attribute)) {
			name = super.getTranslator().translate("Name im COPQ-Bericht");
		} else if ("copq_order".equals(attribute)) {
			name = super.getTranslator().translate("Reihenfolge im COPQ-Bericht");
		} else if ("copq_82".equals(attribute)) {
			name = super.getTranslator().translate(".82-Projektelemente im COPQ-Bericht aufnehmen");
		}
		return name;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		String beschreibung = null;
		if ("freie_texte_name".equals(attribute)) {
			beschreibung = super.getTranslator().translate("Name der Projektphase");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			beschreibung = super.getTranslator().translate("Beschreibung der Projektphase");
		} else if ("copq_name".equals(attribute)) {
			beschreibung = super.getTranslator().translate("Name im COPQ-Bericht");
		} else if ("copq_order".equals(attribute)) {
			beschreibung = super.getTranslator().translate("Reihenfolge im COPQ-Bericht");
		} else if ("copq_82".equals(attribute)) {
			beschreibung = super.getTranslator().translate(".82-Projektelemente im COPQ-Bericht aufnehmen");
		}
		return beschreibung;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,IAbstractPersistentEMPSObject object) {
		// Any other object type, including null, yields null instead of failing at the cast.
		if (!(object instanceof Projektphase)) {
			return null;
		}
		Projektphase projektphase = (Projektphase) object;

		if ("freie_texte_name".equals(attribute)) {
			return projektphase.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return projektphase.getBeschreibung();
		} else if ("copq_name".equals(attribute)) {
			return projektphase.getCopqName();
		} else if ("copq_order".equals(attribute)) {
			return projektphase.getCopqOrder();
		} else if ("copq_82".equals(attribute)) {
			return projektphase.getCopq82();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,IAbstractPersistentEMPSObject object, Object attributeValue) {
		if (!(object instanceof Projektphase)) {
			return;
		}
		Projektphase projektphase = (Projektphase) object;

		// Name and description are stored in a FreieTexte looked up by the logged-in person's
		// language; without one, writes to these two keys do nothing.
		FreieTexte freierTexte = projektphase.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String) attributeValue);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) attributeValue);
			}
		} else if ("copq_name".equals(attribute)) {
			projektphase.setCopqName((String) attributeValue);
		} else if ("copq_order".equals(attribute)) {
			// The order value must be an Integer and the flag a Boolean; other types throw
			// ClassCastException at the cast.
			projektphase.setCopqOrder((Integer) attributeValue);
		} else if ("copq_82".equals(attribute)) {
			projektphase.setCopq82((Boolean) attributeValue);
		}

	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,IAbstractPersistentEMPSObject object) {
		// Name, COPQ order and the copq_82 flag are mandatory; other keys use the superclass rule.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		} else if("copq_order".equals(attribute)) {
			return true;
		} else if("copq_82".equals(attribute)) {
			return true;
		} else {
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}

	@Override
	public List<Projektphase> getAllData() {
		// Loads all phases and sorts them with ComparatorPersistentEMPSObject for the current
		// language.
		List<Projektphase> objectList = super.getDataServer().getAllEMPSObjects(Projektphase.class, null);

		Collections.sort(objectList, new ComparatorPersistentEMPSObject(super.getSprache(), true));

		return objectList;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Unknown keys keep -1; the known keys return fixed numeric component codes unchanged.
		int type = -1;

		if ("freie_texte_name".equals(attribute)) {
			type = 4;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			type = 5;
		} else if ("copq_name".equals(attribute)) {
			type = 0;
		} else if ("copq_order".equals(attribute)) {
			type = 6;
		} else if ("copq_82".equals(attribute)) {
			type = 2;
		}

		return type;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Any Projektphase can be deleted, so getNotDeletableReason has nothing to explain and
		// returns null.
		if (object instanceof Projektphase) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributes) {
		// The name must be a non-empty String: a missing name or "" gives false, while " " passes
		// because only isEmpty is checked.
		if (!(attributes.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if ((attributes.get("freie_texte_name") instanceof String)) {
			String keurtzel = (String) attributes.get("freie_texte_name");
			if (keurtzel.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributes) {
		// Uses the same rule as isCreationAllowed; an accepted map gives an empty string,
		// otherwise the translated prompt wrapped in html with a trailing br.
		List<String> reasonList = new ArrayList<String>();

		if (!(attributes.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if ((attributes.get("freie_texte_name") instanceof String)) {
			String keurtzel = (String) attributes.get("freie_texte_name");
			if (keurtzel.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String tmpText : reasonList) {
				reason.append(tmpText + "<br>");
			}
			reason.append("</html>");
		}

		return reason.toString();
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attributeName) {
		// All three COPQ keys are left out of the creation dialog, which matches createObject
		// reading only name and description.
		if("copq_name".equals(attributeName)) {
			return false;
		} else if("copq_order".equals(attributeName)) {
			return false;
		} else if("copq_82".equals(attributeName)) {
			return false;
		} else {
			return super.isAttributVisibleAtCreationDialog(attributeName);
		}
	}

	@Override
	public Projektphase createObject(Map<String, Object> attributes) {
		// Returns null instead of creating when the name check fails.
		if (!isCreationAllowed(attributes)) {
			return null;
		}

		String name = (String) attributes.get("freie_texte_name");
		String beschreibung = (String) attributes.get("freie_texte_beschreibung");

		// The description is null when absent from the map; COPQ values are not passed at
		// creation.
		return super.getDataServer().createProjektphase(name, beschreibung);
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Projektphase) {

			// Passes a created phase to every registered tree listener; objects of other types are
			// ignored.
			for (MleTreeStructureListener tmpTreeStructureListener : super.getListenerList()) {
				tmpTreeStructureListener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Projektphase) {

			// Same filtering as objectCreated, for deletions.
			for (MleTreeStructureListener tmpTreeStructureListener : super.getListenerList()) {
				tmpTreeStructureListener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeName) {
		// Every key, known or unknown, reports String.class here.
		return String.class;
	}
}
