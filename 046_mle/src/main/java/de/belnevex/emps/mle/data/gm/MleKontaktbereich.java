/*
 * Exposes contact-area records (CrmBereich) as an editable lookup table with a single name
 * attribute. A lazily built instance reads and edits that name in the logged-in person's language,
 * validates input, creates records and forwards create and delete events to tree listeners.
 * createObject first runs isCreationAllowed and returns null when it fails, and
 * getNotCreationAllowedReason builds the matching message. A valid name goes straight into the
 * data server's creation call.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleKontaktbereich extends AbstractCategory<CrmBereich> {

	/**
	 * Filled on the first getInstance call and returned unchanged by every later call.
	 */
	private static MleKontaktbereich instance;
	
    protected MleKontaktbereich(Class<CrmBereich> type, LauncherInterface launcherInterface) {
        super(type, launcherInterface);
    }

    /**
     * Only the first call's arguments are used; later calls ignore the type and launcher they
     * pass.
     */
    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<CrmBereich> type, LauncherInterface launcherInterface) {
    	if(instance == null) {
    		instance = new MleKontaktbereich(type, launcherInterface);
    	}
    	return instance;
    }
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_CRM_Bereich");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Kontaktbereich");
	}

	@Override
	public String getBeschreibung() {
		// The translated text must keep its %1$s placeholder, because String.format puts the
		// translated name of the KTM module there.
		String returnStr = super.getTranslator().translate("Kontakte werden in Bereiche zusammengefasst, Organisationselemente der eigenen Organisation bekommen eine Freigabe für Bereiche im %1$s");
		return String.format(returnStr, super.getLauncherInterface().translateModul("KTM"));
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
	    // This is the only attribute, so the other methods return null or -1, or do nothing, for
	    // any other key.
	    return Arrays.asList("freie_texte_name");
	}

    @Override
    public String getAttributeName(String attribute) {
        if ("freie_texte_name".equals(attribute)) {
            return super.getTranslator().translate("Name");
        } 
        return null;
    }

    @Override
	public String getAttributeBeschreibung(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Kontaktbereichs");
		} 
        return null;
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {		
		if("freie_texte_name".equals(attribute)) {
			return String.class;
		} 
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// A null object or one of another type yields null.
		if(!(object instanceof CrmBereich)) return null;
		CrmBereich crmBereich = (CrmBereich)object;
		if("freie_texte_name".equals(attribute)) {
			return crmBereich.getName();
		} 
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof CrmBereich)) return;
		CrmBereich crmBereich = (CrmBereich)object;
		// The name is written into the text record of the login language; when no such record
		// exists, the new name has no effect.
		FreieTexte freierTexte  = crmBereich.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());
		if("freie_texte_name".equals(attribute)) {
		    if(freierTexte != null) {
		        freierTexte.setName((String) value);
		    }
		} 
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// The name is always mandatory; every other attribute follows the base class rule.
		if("freie_texte_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<CrmBereich> getAllData() {
		// Fetches every record and sorts the returned list in place for the current language.
		List<CrmBereich> allEMPSObjects = super.getDataServer().getAllEMPSObjects(CrmBereich.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// -1 marks an unknown key; the name maps to its own fixed component code.
		int i = -1;
		if("freie_texte_name".equals(attribute)) {
			i=10;
		} 
		return i;
	}
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Every CrmBereich may be deleted, which is why getNotDeletableReason always returns null.
		if(object instanceof CrmBereich) {					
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
		// The name entry must be a non-empty String; a missing key, a null value, another type or
		// "" fails.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Mirrors isCreationAllowed. A valid map gives "", and a missing or empty name gives one
		// translated message wrapped as "<html>…<br></html>".
		List<String> reasonList = new ArrayList<String>();
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		
		return reason.toString();
	}

	@Override
	public CrmBereich createObject(Map<String, Object> attributeValueMap) {
		// Invalid input returns null before anything reaches the data server.
		if(!isCreationAllowed(attributeValueMap)) return null;
		String name = (String) attributeValueMap.get("freie_texte_name");
	
				
		// The validated name is passed directly to the server's creation call, which returns the
		// new record; no text record is touched in this class.
		return super.getDataServer().createAndGetCrmBereich(name, null);
		
	}

	@Override
	public boolean isCreationInterfaceImplemented() {	
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only CrmBereich events are forwarded, to each registered listener in list order.
		if(theObject instanceof CrmBereich) {
			for(MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deletions are forwarded the same way, again only for CrmBereich objects.
		if(theObject instanceof CrmBereich) {
			for(MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
		
	}
	
	
}
