/*
 * Makes Education records editable as a single shared MLE category with a name and a description
 * attribute. Values are read through the Education getters, but edits and new objects write to the
 * FreieTexte entry for the logged-in person's language. The name gate in isCreationAllowed guards
 * createObject, and getNotCreationAllowedReason re-applies the same checks to explain a rejection.
 * Creation and deletion events for Education objects are passed on to the listeners kept by the
 * base class.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Education;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleBerufsausbildung extends AbstractCategory<Education> {

	/**
	 * Holds the one category object once getInstance has run.
	 */
	private static MleBerufsausbildung instance;
	
	private MleBerufsausbildung(Class<Education> c, LauncherInterface launcherInterface) {
		super(c, launcherInterface);
	}
	
	/**
	 * The first call decides the class and launcher; later calls return the stored instance
	 * whatever arguments they pass.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Education> c, LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleBerufsausbildung(c, launcherInterface);
		}
		return instance;
	}
	
    @Override
    public void initModulabbildId() {
        super.setEMPSModulAbbildId("M_MLE.F_MLE_Berufsausbildung");
    }
    
	@Override
	public String getName() {
		return super.getTranslator().translate("Berufsausbildung");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Berufsausbildung");
	}

	@Override
	public String getBereich() {
		return "POM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// Both keys below are matched literally across this class, so the list and every string
		// comparison must stay in step.
		return Arrays.asList(new String[]{"freie_texte_name", "freie_texte_beschreibung"});
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		// A key outside the list gets no label.
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Berufsausbildung");
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung der Berufsausbildung");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Null or foreign objects return null, because instanceof fails for both.
		if (!(object instanceof Education)) {
			return null;
		}
		Education educ = (Education) object;
		
		if ("freie_texte_name".equals(attribute)) {
			return educ.getName();
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return educ.getBeschreibung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		// Calls with null or non-Education objects do nothing.
		if (!(object instanceof Education)) {
			return;
		}
		
		Education educ = (Education) object;
		// The lookup uses the login person's language. When the Education lacks a text entry in
		// that language, the value is discarded and no error is raised.
		FreieTexte freierTexte = educ.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setName((String) value);
			}
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			if(freierTexte != null) {
				// A non-String value here raises ClassCastException; null is accepted by the cast.
				freierTexte.setBeschreibung((String) value);
			}
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		else {
			// The name is always mandatory, and the description defers to the base class.
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}

	@Override
	public List<Education> getAllData() {
		// All Education objects are fetched and then ordered with the language-aware comparator
		// before they are handed back.
		List<Education> allEMPSObjects = super.getDataServer().getAllEMPSObjects(Education.class, null);
		
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(
				super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Starts at -1 so that any key other than the two known ones returns -1.
		int i = -1;
		if ("freie_texte_name".equals(attribute)) {
			i = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Any Education is deletable, which is why the reason method below returns null.
		if(object instanceof Education) {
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
		// The name must be present as a String and non-empty. Null, a missing key or a non-String
		// falls into the else branch and returns false, and "" returns false inside. Whitespace
		// such as "  " is accepted.
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(
			Map<String, Object> attributeValueMap) {
		// Collects the reasons under the same conditions that isCreationAllowed rejects, so an
		// allowed map yields "".
		List<String> reasonList = new ArrayList<String>();
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
				}
			}
		} else {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		
		// Reasons are wrapped in html with a <br> after each. Two reasons would give
		// <html>a<br>b<br></html>.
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
	public Education createObject(Map<String, Object> attributeValueMap) {
		// A failed check returns null, and nothing is created on the data server.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		
		// The Education is created first; the name then goes into the existing text entry for the
		// login language, or into a new entry made with that name.
		Education createdEducation = super.getDataServer().createAndGetEducation();
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = createdEducation.getFreierTexte(sprache);
		if(freieTexte == null) {
			freieTexte = createdEducation.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}
		// The description is applied only when it is non-empty; null or "" leaves the entry's
		// current description.
		if(beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}
		return createdEducation;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Events for other types are ignored; Education events reach every listener in list order.
		if (theObject instanceof Education) {
			for(MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Education) {
			for(MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementDeleted(theObject);
			}
		}
	}


	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Any attribute, including an unknown one, reports String.
		return String.class;
	}

}
