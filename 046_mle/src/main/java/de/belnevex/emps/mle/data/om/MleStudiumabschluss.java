/*
 * Presents degree types (StudiumAbschluss) as a user-editable category whose name and description
 * live in language-dependent FreieTexte records. Values are read from the degree itself, while
 * writes go through the FreieTexte for the logged-in person's language. getAllData sorts the data
 * server's list with a language-aware comparator. createObject first checks the map, then has the
 * data server create the degree, then fills or creates the text record for the login language.
 * Every StudiumAbschluss can be deleted, and created or deleted degrees are forwarded to the tree
 * listeners.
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
import de.belnevex.emps.server.dataModel.StudiumAbschluss;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleStudiumabschluss extends AbstractCategory<StudiumAbschluss> {
    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static MleStudiumabschluss instance;

    protected MleStudiumabschluss(Class<StudiumAbschluss> type, LauncherInterface launcherInterface) {
        super(type, launcherInterface);
    }

    /**
     * Builds the instance lazily, so the arguments of the first call win and later arguments are
     * ignored.
     */
    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<StudiumAbschluss> type, LauncherInterface launcherInterface) {
        if (instance == null) {
            instance = new MleStudiumabschluss(type, launcherInterface);
        }
        return instance;
    }
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Studiumabschluss");
	}
	@Override
	public String getName() {
		return super.getTranslator().translate("Studiumabschluss");
	}
	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Grad mit dem das Studium beendet wurde (z.B. Master)");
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
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung");
	}
	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		return null;
	}
	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Abschlusses");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Abschlusses");
		}
		return null;
	}
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof StudiumAbschluss)) {
			return null;
		}
		StudiumAbschluss studiumAbschluss = (StudiumAbschluss) object;
		if ("freie_texte_name".equals(attribute)) {
			// Reads go through the degree's own getters and do not look up a text record here.
			return studiumAbschluss.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return studiumAbschluss.getBeschreibung();
		}
		return null;
	}
	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof StudiumAbschluss)) {
			return;
		}
		StudiumAbschluss studiumAbschluss = (StudiumAbschluss) object;
		// Looks up the text record for the login language once, for both attributes. If none
		// exists for that language, setting the name or description changes nothing. A non-String
		// value throws ClassCastException at the casts below.
		FreieTexte freierTexte = studiumAbschluss.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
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
		// Only the name is required; the description and any other key defer to the superclass.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	@Override
	public List<StudiumAbschluss> getAllData() {
		List<StudiumAbschluss> allEMPSObjects = super.getDataServer().getAllEMPSObjects(StudiumAbschluss.class, null);
		// The list is sorted in place, so the list from getAllEMPSObjects must be modifiable. The
		// comparator gets the current language and the flag true.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return allEMPSObjects;
	}
	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if ("freie_texte_name".equals(attribute)) {
			// The name maps to 10 and the description to 11, the same codes MleStundenkonto uses;
			// unknown keys keep -1.
			i = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		}
		return i;
	}
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(object instanceof StudiumAbschluss){
			return true;
		}
		return false;
	}
	@Override
	public String getNotDeletableReason(PersistentEMPSObject studiumAbschluss) {
		return null;
	}
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing, null, non-String or empty name refuses creation. The description is never
		// checked, so {"freie_texte_name": "Master"} alone is enough.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) return false;
		if(attributeValueMap.get("freie_texte_name") instanceof String){
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) return false;
		}
		return true;
	}
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Reasons are collected first, then wrapped as HTML with one line per reason.
		List<String> reasonList = new ArrayList<>();
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		else if(attributeValueMap.get("freie_texte_name") instanceof String){
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()){
			reason.append("<html>");
			for(String string : reasonList){
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		// If creation is allowed, the list is empty and an empty string, not null, comes back. For
		// example, {"freie_texte_name": ""} gives "<html>" + translated message + "<br></html>".
		return reason.toString();
	}
	@Override
	public StudiumAbschluss createObject(Map<String, Object> attributeValueMap) {
		// Checking first ensures the name cast below yields a non-empty String; an invalid map
		// returns null before anything is created.
		if(!isCreationAllowed(attributeValueMap)) return null;
		String name = (String)attributeValueMap.get("freie_texte_name");
		String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		StudiumAbschluss createdStudiumAbschluss = super.getDataServer().createAndGetStudiumAbschluss();
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		// The new degree may already carry a text record for the login language. If so, only its
		// name is overwritten; otherwise a new record is created holding the name.
		FreieTexte freieTexte = createdStudiumAbschluss.getFreierTexte(sprache);
		if(freieTexte == null){
			freieTexte = createdStudiumAbschluss.createFreierText(sprache, null, name, true);
		}
		else{
			freieTexte.setName(name);
		}
		// The description is written only when it is non-null and non-empty. An empty entry
		// therefore leaves the record's current description untouched.
		if(beschreibung != null && !beschreibung.isEmpty()) freieTexte.setBeschreibung(beschreibung);
		return createdStudiumAbschluss;
	}
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	/**
	 * Only StudiumAbschluss objects reach the listeners; other types are ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof StudiumAbschluss){
			for(MleTreeStructureListener listener : super.getListenerList()){
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof StudiumAbschluss){
			for(MleTreeStructureListener listener : super.getListenerList()){
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Every key, known or not, reports String.
		return String.class;
	}
}
