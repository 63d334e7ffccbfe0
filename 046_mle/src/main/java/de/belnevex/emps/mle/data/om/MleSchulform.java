/*
 * Exposes all Schule records as one shared category whose two text attributes, name and
 * description, carry translated labels. The attributes are read from the Schule itself but written
 * into its FreieTexte record for the logged-in person's language. Creation is gated by
 * isCreationAllowed, which requires a non-empty String under "freie_texte_name".
 * getNotCreationAllowedReason repeats the same test to build an HTML message, and createObject
 * repeats it before building a Schule through the data server. objectCreated and objectDeleted
 * pass Schule events on to the listeners held by the base class.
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
import de.belnevex.emps.server.dataModel.Schule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleSchulform extends AbstractCategory<Schule> {

	/**
	 * Filled on the first getInstance call and kept afterwards, so every later caller gets the
	 * same category.
	 */
	private static MleSchulform instance;

	protected MleSchulform(Class<Schule> classType, LauncherInterface launcherInterface) {
		super(classType, launcherInterface);
	}

	/**
	 * Only the arguments of the first call are used; later calls return the stored instance and
	 * ignore classType and launcherInterface.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<Schule> classType, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleSchulform(classType, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Schulform");
	}
	
	@Override
	public String getName() {
		return super.getTranslator().translate("Schulform");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Schulform");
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
		// These two keys are the ones every attribute method below tests for; any other key gets
		// null, -1 or the base-class answer.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung");
	}

	@Override
	public String getAttributeName(String attributeKey) {
		if ("freie_texte_name".equals(attributeKey)) {
			return super.getTranslator().translate("Schulform");
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
			return super.getTranslator().translate("Beschreibung");
		}
		return null;
	}
	
	@Override
	public String getAttributeBeschreibung(String attributeKey) {
		if ("freie_texte_name".equals(attributeKey)) {
			return super.getTranslator().translate("Name der Schulform");
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
			return super.getTranslator().translate("Beschreibung der Schulform");
		}
		return null;
	}

	@Override
    public Object getAttributeValueOfObject (String attributeKey, IAbstractPersistentEMPSObject theObject)
    {
        // A wrong object type yields null, and so does an unknown key further down.
        if (!(theObject instanceof Schule)) {
			return null;
		}
        
        Schule schule = (Schule) theObject;
        if ("freie_texte_name".equals(attributeKey)) {
			return schule.getName();  
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
			return schule.getBeschreibung();
		}
        return null;
    }
    
	@Override
    public void setAttributeValueOfObject(String attributeKey, IAbstractPersistentEMPSObject theObject, Object theValue)
    {
        if (!(theObject instanceof Schule)) {
			return ;
		}
        
        Schule schule = (Schule) theObject;
        // The text record is looked up once for the login language; if the Schule has none for
        // that language, writes to either attribute are silently dropped.
        FreieTexte freierTexte = schule.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
		if ("freie_texte_name".equals(attributeKey)) {
			if (freierTexte != null) {
				// A non-null value that is not a String throws ClassCastException here.
				freierTexte.setName((String) theValue);
			}  
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) theValue);
			}
		}
    }
    
    @Override
    public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject theObject) {
    	// Only the name is forced to be mandatory; the description falls back to whatever the base
    	// category decides.
    	if ("freie_texte_name".equals(attribute)) {
    		return true;
    	}

    	return super.isAttributePflichtfeldOfObject(attribute, theObject);
    }

	@Override
	public List<Schule> getAllData() {
		List<Schule> result = super.getDataServer().getAllEMPSObjects(Schule.class, null);
		// Sorts the fetched list in place with the category's language before handing it out.
		Collections.sort(result, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return result;
	}
	
	@Override
	public int getAttributeComponentType(String attributeKey) {
		// Unknown keys keep -1; the name maps to 10 and the description to 11.
		int result = -1;
	    if ("freie_texte_name".equals(attributeKey)) {
	    	result = 10;
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
			result = 11;
		}
		return result;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject theObject) {
		// Any Schule may be deleted; this method does not inspect the object any further.
		if (theObject instanceof Schule) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing key or a null value also fails instanceof, so an absent name refuses creation
		// just like a non-String one. For example, {"freie_texte_name": ""} gives false and
		// {"freie_texte_name": "X"} gives true. The else-if test is always true once reached.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		else if (attributeValueMap.get("freie_texte_name") instanceof String) {
	           String name = (String) attributeValueMap.get("freie_texte_name");
	           if (name.isEmpty()) {
				return false;
			}
        }
		
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		
		// Mirrors the tests in isCreationAllowed, so a message is produced exactly when creation
		// would be refused.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
           String name = (String) attributeValueMap.get("freie_texte_name");
           if (name.isEmpty()) {
        	   reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
      }
		
		// With no reasons the result is the empty string; otherwise each reason is followed by
		// <br> and the whole is wrapped in <html>…</html>.
		StringBuffer reason =  new StringBuffer();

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
	public Schule createObject(Map<String, Object> creationAttributeMap) {
		// Refused input returns null instead of throwing; callers can ask
		// getNotCreationAllowedReason why.
		if (!isCreationAllowed(creationAttributeMap)) {
			return null;
		}
		else {
			String name = (String) creationAttributeMap.get("freie_texte_name");
			String beschreibung = (String) creationAttributeMap.get("freie_texte_beschreibung");
			
			Schule createdSchule = super.getDataServer().createAndGetSchule();
			ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
			// The new Schule's text for the login language is reused if it exists and renamed;
			// otherwise it is created with the given name.
			FreieTexte freieTexte = createdSchule.getFreierTexte(sprache);
			if (freieTexte == null) {
				freieTexte = createdSchule.createFreierText(sprache, null, name, true);
			}
			else {
				freieTexte.setName(name);
			}
			
			// A null or empty description is not written, leaving the text record's description as
			// it was.
			if (beschreibung != null && !beschreibung.isEmpty()) {
				freieTexte.setBeschreibung(beschreibung);
			}
			return createdSchule;
		}
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Events for other object types are ignored; each registered listener is told in list
		// order.
		if (theObject instanceof Schule) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Schule) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeKey) {
		// Every key, even an unknown one, reports String.
		return String.class;
	}
	
}
