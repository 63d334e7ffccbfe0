/*
 * Presents Studium records as one shared category with a name and a description attribute. Values
 * are read from the Studium and written into its FreieTexte record for the logged-in person's
 * language. A Studium can only be created when a non-empty String is given under
 * "freie_texte_name"; isCreationAllowed, getNotCreationAllowedReason and createObject each apply
 * that same test. Deletion is allowed for any Studium and gives no reason text. Create and delete
 * events for Studium objects are passed on to the base class's tree listeners.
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
import de.belnevex.emps.server.dataModel.Studium;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleStudium extends AbstractCategory<Studium> {

	/**
	 * Holds the single category object handed out by getInstance; the private constructor means
	 * only getInstance can create it.
	 */
	private static MleStudium instance;

	private MleStudium(Class<Studium> classType, LauncherInterface launcherInterface) {
		super(classType, launcherInterface);
	}
	
	/**
	 * Creates the instance on the first call only; the arguments of any later call have no effect.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<Studium> classType, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleStudium(classType, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Studium");
	}
	
	@Override
	public List<Studium> getAllData() {
		// Loads every Studium from the data server and sorts the list in place by the category's
		// language before returning it.
		List<Studium> result = super.getDataServer().getAllEMPSObjects(Studium.class, null);
		Collections.sort(result, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return result;
	}

	@Override
	public String getAttributeBeschreibung(String attributeKey) {
		if ("freie_texte_name".equals(attributeKey)) {
			return super.getTranslator().translate("Name des Studiums");
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
			return super.getTranslator().translate("Beschreibung des Studiums");
		}
		return null;
	}
	
	@Override
	public List<String> getAttributeList() {
		// The same two keys drive the name, description, value, component-type and mandatory-field
		// methods; other keys fall through to null, -1 or the base class.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung");
	}
	
	@Override
	public String getAttributeName(String attributeKey) {
		if ("freie_texte_name".equals(attributeKey)) {
			return super.getTranslator().translate("Name");
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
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
		return super.getTranslator().translate("Studium");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Studium");
	}
	
	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}
	
	@Override
	public int getAttributeComponentType(String attributeKey) {
		// -1 marks an unknown key; the name gets 10 and the description 11.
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
    public Object getAttributeValueOfObject (String attributeKey, IAbstractPersistentEMPSObject theObject)
    {
        // Anything that is not a Studium yields null.
        if (!(theObject instanceof Studium)) {
			return null;
		}
        
        Studium studium = (Studium) theObject;
        if ("freie_texte_name".equals(attributeKey)) {
			return studium.getName();  
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
			return studium.getBeschreibung();
		}
        return null;
    }
	
	@Override
    public void setAttributeValueOfObject(String attributeKey, IAbstractPersistentEMPSObject theObject, Object theValue)
    {
        if (!(theObject instanceof Studium)) {
			return ;
		}
        
        Studium studium = (Studium) theObject;
        // If the Studium has no text record for the login language, the method returns before
        // touching either attribute, so the write is lost.
        FreieTexte freierTexte = studium.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
        if (freierTexte == null) {
			return ;
		}
		if ("freie_texte_name".equals(attributeKey)) {
			// A non-null value that is not a String throws ClassCastException.
			freierTexte.setName((String) theValue);  
		}
		else if ("freie_texte_beschreibung".equals(attributeKey)) {
			freierTexte.setBeschreibung((String) theValue);
		}
    }

	@Override
    public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject theObject) {
    	// The name is mandatory for every Studium; other attributes defer to the base category.
    	if ("freie_texte_name".equals(attribute)) {
    		return true;
    	}

    	return super.isAttributePflichtfeldOfObject(attribute, theObject);
    }

	@Override
	public boolean isDeletable(PersistentEMPSObject theObject) {
		// Any Studium may be deleted, so getNotDeletableReason below has nothing to report and
		// returns null.
		if (theObject instanceof Studium) {
			return true;
		}
		return false;
	}
	
	@Override
	public String getNotDeletableReason(PersistentEMPSObject theObject) {
	    return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing key or a null value fails instanceof and refuses creation. An empty String
		// also refuses it, e.g. "" gives false while "X" gives true.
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
		
		// Runs the same two tests as isCreationAllowed, so a reason is listed exactly when
		// creation is refused.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
           String name = (String) attributeValueMap.get("freie_texte_name");
           if (name.isEmpty()) {
        	   reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
      }
		
		// No reasons give ""; one reason gives "<html>" + text + "<br></html>".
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
	public Studium createObject(Map<String, Object> creationAttributeMap) {
		// Creation is refused by returning null rather than by throwing.
		if (!isCreationAllowed(creationAttributeMap)) {
			return null;
		}
		else {
			String name = (String) creationAttributeMap.get("freie_texte_name");
			String beschreibung = (String) creationAttributeMap.get("freie_texte_beschreibung");
			
			Studium createdStudium = super.getDataServer().createAndGetStudium();
			ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
			// The language text for the new Studium is renamed if present, otherwise created with
			// the name.
			FreieTexte freieTexte = createdStudium.getFreierTexte(sprache);
			if (freieTexte == null) {
				freieTexte = createdStudium.createFreierText(sprache, null, name, true);
			}
			else {
				freieTexte.setName(name);
			}
			
			// The description is only set when it is non-null and non-empty.
			if (beschreibung != null && !beschreibung.isEmpty()) {
				freieTexte.setBeschreibung(beschreibung);
			}
			return createdStudium;
		}
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only Studium events reach the listeners, which are called one after another from the
		// base-class list.
		if (theObject instanceof Studium) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Studium) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeKey) {
		// All attributes, and any unknown key, report String as their type.
		return String.class;
	}

}
