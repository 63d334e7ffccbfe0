/*
 * Makes Title records a user-editable category with two text attributes in the logged-in person's
 * language: a required name ("freie_texte_name") and an optional description
 * ("freie_texte_beschreibung"). Through a shared instance it answers attribute metadata, reads
 * both values, and writes whichever key is given. It loads all Title objects through the data
 * server's generic lookup, sorted for the current language. createObject first passes the map
 * through isCreationAllowed, which checks only the name, then creates the record and fills in its
 * text entry. getNotCreationAllowedReason explains a rejection with the same checks. Create and
 * delete events for Title objects go to every registered tree listener.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleTitel extends AbstractCategory<Title> {

	/**
	 * The single shared instance, null until first requested.
	 */
	private static MleTitel INSTANCE = null;


	/**
	 * The constructor is private, so getInstance is the only way to obtain an object.
	 */
	private MleTitel(Class<Title> entityClass, LauncherInterface launcherInterface) {
		super(entityClass, launcherInterface);
	}

	/**
	 * Singleton
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Title> entityClass, final LauncherInterface launcherInterface) {
		// Built once on the first call. Later calls return that object and ignore their arguments.
		if(INSTANCE == null) {
			INSTANCE = new MleTitel(entityClass, launcherInterface);
		}
		return INSTANCE;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Titel");
	}

	@Override
	public List<Title> getAllData() {
		// Unlike the sibling categories, this uses the generic lookup keyed by Title.class, then
		// sorts the returned list in place by the comparator for the current language.
		List<Title> allEMPSObjects = super.getDataServer().getAllEMPSObjects(Title.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public String getAttributeBeschreibung(String attributKey) {
		if("freie_texte_name".equals(attributKey)) {
			return super.getTranslator().translate("Name des Titels");
		}
		if("freie_texte_beschreibung".equals(attributKey)) {
			return super.getTranslator().translate("Beschreibung des Titels");
		}
		return null;
	}

	@Override
	public List<String> getAttributeList() {
		// The order here is the order in which the two attributes are listed.
		return Arrays.asList("freie_texte_name","freie_texte_beschreibung");
	}

	@Override
	public String getAttributeName(String attributKey) {
		if("freie_texte_name".equals(attributKey)) {
			return super.getTranslator().translate("Name");
		}
		if("freie_texte_beschreibung".equals(attributKey)) {
			return super.getTranslator().translate("Beschreibung");
		}
		return null;
	}

	@Override
	public String getBereich() {
		return "POM";
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Titel");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Titel (z.B. Dr.)");
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public int getAttributeComponentType(String attributKey) {
		// Name maps to code 10, description to 11, and any other key to -1; the caller interprets
		// these codes.
		int i = -1;
		if("freie_texte_name".equals(attributKey)) {
			i = 10;
		} else if("freie_texte_beschreibung".equals(attributKey)) {
			i = 11;
		}
		return i;
	}

	@Override
	public Object getAttributeValueOfObject(String attributKey, IAbstractPersistentEMPSObject object) {
		// Objects of other types return null for every key.
		if(!(object instanceof Title)) {
			return null;
		}
		Title title = (Title) object;

		if("freie_texte_name".equals(attributKey)) {
			return title.getName();
		}
		if("freie_texte_beschreibung".equals(attributKey)) {
			return title.getBeschreibung();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attributKey, IAbstractPersistentEMPSObject object, Object attributeValue) {
		if(!(object instanceof Title)) {
			return;
		}
		Title title = (Title) object;

		// Both keys write to the one text entry for the login language. If that entry is missing,
		// neither write happens, and a non-String value throws on the cast only when an entry
		// exists. Unknown keys change nothing.
		FreieTexte freierTexte = title.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());
		
		if("freie_texte_name".equals(attributKey)) {
			if(freierTexte != null) {
				freierTexte.setName((String)attributeValue);
			}
		} else if("freie_texte_beschreibung".equals(attributKey)) {
			if(freierTexte != null) {
				freierTexte.setBeschreibung((String)attributeValue);
			}
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attributKey, IAbstractPersistentEMPSObject object) {
		// Only the name is mandatory; the description and other keys take the superclass answer.
		if("freie_texte_name".equals(attributKey)) {
			return true;
		}
		
		return super.isAttributePflichtfeldOfObject(attributKey, object);
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject modelElement) {
		// Every Title is deletable, so getNotDeletableReason returns null.
		if(modelElement instanceof Title) {
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject modelElement) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Only the name decides here; the description may be missing. For example,
		// {freie_texte_name="Dr."} gives true, while an empty, null, non-String or absent name
		// gives false.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String name = (String) attributeValueMap.get("freie_texte_name");
			if(name.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<>();
		// Repeats the isCreationAllowed tests, so a rejected map always gets at least one message.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String name = (String) attributeValueMap.get("freie_texte_name");
			if(name.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		// An allowed map gives "", not null. A rejected one gives the translated message followed
		// by <br>, wrapped in <html> tags.
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(String reasonString:reasonList) {
				reason.append(reasonString+"<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public Title createObject(Map<String, Object> attributeValueMap) {
		// Nothing is created and null is returned when the name check fails.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String name = (String) attributeValueMap.get("freie_texte_name");
		// The description is optional and may be null; a non-String value here throws on the cast.
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");

		Title createdTitle = super.getDataServer().createAndGetTitle();

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();

		// The name is written either to an existing text entry for this language or to a newly
		// created one, depending on what the fresh record already holds.
		FreieTexte freieTexte = createdTitle.getFreierTexte(sprache);
		if(freieTexte == null) {
			freieTexte = createdTitle.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}
		
		// The description is set only when non-null and non-empty. For example, "" leaves the
		// entry as it was created, while "Doktortitel" is stored.
		if(beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}

		return createdTitle;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only Title objects are announced to listeners.
		if(theObject instanceof Title) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Title) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}


	@Override
	public Class<? extends Object> getAttributeType(String attributeKey) {
		// Every key, including unknown ones, reports String as its value type.
		return String.class;
	}

}
