/*
 * Presents ProjectQueryRootCause records as a user category with two attributes, a name and a
 * description. Writes to both go into the free-text record of the logged-in person's language.
 * Values are read through the object's getName and getBeschreibung, and getAllData sorts the list
 * with the current language. Creation needs only a non-empty name; isCreationAllowed and
 * getNotCreationAllowedReason apply the same rule, and createObject checks it again before the
 * data server builds the record. Any record can be deleted, and names are not checked for
 * duplicates.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleGrundVonAenderungsVorgaengen extends AbstractCategory<ProjectQueryRootCause> {
	private static MleGrundVonAenderungsVorgaengen instance;

	protected MleGrundVonAenderungsVorgaengen(Class<ProjectQueryRootCause> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Builds the instance on the first call only; the arguments of any later call are ignored.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<ProjectQueryRootCause> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleGrundVonAenderungsVorgaengen(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		setEMPSModulAbbildId("M_MLE.F_MLE_GrundVonAenderungsVorgaengen");
	}

	@Override
	public String getName() {
		return getTranslator().translate("Grund von Änderungs-Vorgängen");
	}

	@Override
	public String getBeschreibung() {
		return getTranslator().translate("Enthält Ursachen oder Gründe, die den Änderungs-Vorgängen zugewiesen werden können.");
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
		return Arrays.asList(
				"freie_texte_name",
				"freie_texte_beschreibung"
		);
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return getTranslator().translate("Beschreibung");
		}
		
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return getTranslator().translate("Name des Grunds");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return getTranslator().translate("Beschreibung des Grunds");
		}
		
		return null;
	}

	/**
	 * Returns null for other object types and for unknown keys.
	 */
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof ProjectQueryRootCause)) {
			return null;
		}
		
		ProjectQueryRootCause projectQueryRootCause = (ProjectQueryRootCause)object;
		
		if ("freie_texte_name".equals(attribute)) {
			return projectQueryRootCause.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return projectQueryRootCause.getBeschreibung();
		}
		
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof ProjectQueryRootCause)) {
			return;
		}

		ProjectQueryRootCause projectQueryProduct = (ProjectQueryRootCause)object;
		
		// The free text is looked up once for the login language. If none exists, writes to either
		// key are dropped.
		FreieTexte freierTexte = projectQueryProduct.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
		
		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String)value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String)value);
			}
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
	public List<ProjectQueryRootCause> getAllData() {
		List<ProjectQueryRootCause> allEMPSObjects = getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null);
		
		// Sorts in place the list returned by the data server, and the comparator receives the
		// current language from getSprache().
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(getSprache(), true));
		
		return allEMPSObjects;
	}

	/**
	 * Returns -1 for any key other than the two attributes.
	 */
	@Override
	public int getAttributeComponentType(String attribute) {
		int t = -1;
		if ("freie_texte_name".equals(attribute)) {
			t = 4;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			t = 5;
		}
		return t;
	}

	/**
	 * Every ProjectQueryRootCause may be deleted, so getNotDeletableReason returns null.
	 */
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if (object instanceof ProjectQueryRootCause) {
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	/**
	 * The only rule is that freie_texte_name must be a non-empty String. A missing key or ''
	 * fails, but ' ' passes, since isEmpty does not trim. Duplicate names are accepted.
	 */
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				String name = (String) attributeValueMap.get("freie_texte_name");
				if (name.isEmpty()) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Applies the same rule as isCreationAllowed and yields at most one message, wrapped as
	 * <html>message<br></html>, or an empty string when creation is allowed.
	 */
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();

		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				String name = (String) attributeValueMap.get("freie_texte_name");
				if (name.isEmpty()) {
					reasonList.add(getTranslator().translate("Bitte geben Sie einen Namen ein."));
				}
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

	/**
	 * Returns null when the name check fails. The description goes to the data server as given,
	 * which is null if the map lacks it.
	 */
	@Override
	public ProjectQueryRootCause createObject(Map<String, Object> attributeValueMap) {
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		String name = (String)attributeValueMap.get("freie_texte_name");
		String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		
		return getDataServer().createProjectQueryRootCause(name, beschreibung);
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	/**
	 * Forwards only ProjectQueryRootCause objects to every tree listener. objectDeleted does the
	 * same for deletions.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjectQueryRootCause) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjectQueryRootCause) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

    /**
     * Reports String for every key, whether known or not.
     */
    @Override
    public Class<? extends Object> getAttributeType(String attribute) {
        return String.class;
    }
}
